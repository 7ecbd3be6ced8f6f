/*
 * Version-update prompt shown as a plain Dialog: the caller fills in the message, version,
 * download URL and whether an ignore button appears, then shows it. Message, version and the
 * ignore flag are read only once, in initView during onCreate, so changing them after the first
 * show does not change the visible text. Clicks go to onClick. Ignore and cancel call optional
 * listeners, and confirm hands the URL and version to VersionUpdateConfig to start the download
 * before the dialog closes.
 */
package com.telbetra.pinbao.refactor.ui.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.telbetra.pinbao.R;
import com.telbetra.pinbao.versionupdate.entity.VersionUpdateConfig;

public class UpdateDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private String msgInfo;
    private String downloadUrl;
    private String version;
    /**
     * This flag controls only whether the ignore button is visible; it is unrelated to whether the
     * dialog is showing.
     */
    boolean isShow;

    public UpdateDialog(Context context) {
        super(context, R.style.dialog);
        this.mContext = context;
    }

    TextView messageTv;
    TextView versionTv;
    TextView tvIgnore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_update, null);
        setContentView(view);
        messageTv = view.findViewById(R.id.tv_update_message);
        versionTv = view.findViewById(R.id.tv_app_version);
        tvIgnore = view.findViewById(R.id.tv_ignore);
        tvIgnore.setOnClickListener(this);
        view.findViewById(R.id.tv_update_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_update_sure).setOnClickListener(this);
        messageTv.setText(getMsgInfo());
        // A null version shows up as the literal text null after the label.
        versionTv.setText("版本号：" + getVersion());
        if(isShow()){
            tvIgnore.setVisibility(View.VISIBLE);
        }else {
            tvIgnore.setVisibility(View.GONE);
        }
        getWindow().setGravity(Gravity.CENTER);//设置dialog居中显示

        Display display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The width is the screen width in pixels minus 80 pixels, which leaves 40 on each side
        // when centered; for example, a 1080-pixel display gives a 1000-pixel dialog.
        lp.width = display.getWidth() - 80;
        getWindow().setAttributes(lp);
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getMsgInfo() {
        return msgInfo;
    }

    public void setMsgInfo(String msgInfo) {
        this.msgInfo = msgInfo;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ignore:
                // The dialog stays open when no ignore listener is set, unlike cancel, which
                // dismisses either way.
                if (ignoreListener != null){
                    ignoreListener.onClickListener();
                    dismiss();
                }
                break;
            case R.id.tv_update_cancel:
                if (cancelListener != null)
                    cancelListener.onClickListener();
                dismiss();
                break;
            case R.id.tv_update_sure:
                //下载apk

                VersionUpdateConfig.getInstance()
                        .setContext(mContext)
                        .setDownLoadURL(getDownloadUrl())
                        .setNewVersion(getVersion())
                        .setNotificationIconRes(R.drawable.ic_launcher)
                        .setNotificationSmallIconRes(R.drawable.ic_launcher)
                        .setNotificationTitle("拼包版本升级")
                        .startDownLoad();
                dismiss();
                break;
            default:
                break;

        }
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    /**
     * The two listener types are optional; a null cancel listener still lets the cancel button
     * close the dialog.
     */
    public interface IgnoreListener {
        void onClickListener();
    }
    IgnoreListener ignoreListener;

    public interface CancelListener {
        void onClickListener();
    }
    CancelListener cancelListener;

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setIgnoreListener(IgnoreListener ignoreListener) {
        this.ignoreListener = ignoreListener;
    }
}
