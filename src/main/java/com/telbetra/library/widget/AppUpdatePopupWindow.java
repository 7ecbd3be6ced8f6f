/*
 * Shows a centered XPopup dialog announcing a new app version. onCreate inflates the update
 * layout, fills the title and changelog from the VersionBean given at construction, and routes
 * both buttons to onClick. onClick then forwards each tap to the OnClickListener set through
 * setOnClickListener. A type of 1 hides the ignore button, leaving only the update button.
 */
package com.telbetra.library.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.telbetra.library.R;
import com.telbetra.library.base.entity.gson.VersionBean;

public class AppUpdatePopupWindow extends CenterPopupView implements View.OnClickListener {

    private VersionBean mVersionBean;
    /**
     * Only the value 1 changes behaviour, by hiding the ignore button; the two shorter
     * constructors leave it at 0, so ignore stays visible.
     */
    private int mType;

    public AppUpdatePopupWindow(@NonNull Context context) {
        super(context);
    }

    public AppUpdatePopupWindow(@NonNull Context context, VersionBean versionBean) {
        super(context);
        mVersionBean = versionBean;
    }

    public AppUpdatePopupWindow(@NonNull Context context, VersionBean versionBean, int type) {
        super(context);
        mVersionBean = versionBean;
        mType = type;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_window_app_update;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        initEvent();
    }

    private void initEvent() {
        findViewById(R.id.tv_update).setOnClickListener(this);
        findViewById(R.id.tv_ignore).setOnClickListener(this);
    }

    private void initView() {
        TextView textTitle = findViewById(R.id.text_title);
        TextView tvUpdateMessage = findViewById(R.id.tv_update_message);
        TextView tvIgnore = findViewById(R.id.tv_ignore);

        // Without a VersionBean, the layout's own title, message and ignore-button visibility stay
        // as inflated.
        if (mVersionBean != null) {
            if (!TextUtils.isEmpty(mVersionBean.getVersion())) {
                // For example, version "2.1.0" gives the title "发现新版本 2.1.0"; an empty version
                // keeps the layout's default title.
                textTitle.setText(("发现新版本 ").concat(mVersionBean.getVersion()));
            }
            if (!TextUtils.isEmpty(mVersionBean.getChangelog())) {
                tvUpdateMessage.setText(mVersionBean.getChangelog());
            }

            if (mType == 1) {
                tvIgnore.setVisibility(View.GONE);
            } else {
                tvIgnore.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Neither button dismisses the popup here; closing it is left to the listener.
        if (id == R.id.tv_update) {
            // Taps made before a listener is set are dropped.
            if (onClickListener != null) {
                onClickListener.onUpdateClick();
            }
        } else if (id == R.id.tv_ignore) {
            if (onClickListener != null) {
                onClickListener.onIgnoreClick();
            }
        }
    }

    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onUpdateClick();

        void onIgnoreClick();
    }

}
