/*
 * Bottom popup with edit, delete and cancel rows. Edit and delete report 0 or 1 to the listener,
 * and cancel dismisses the popup. When style is 1 the edit row is hidden, so only delete remains.
 */
package com.telbetra.pinbao.refactor.widget;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.telbetra.pinbao.R;

/**
 * 文章操作底部弹窗：0 编辑，1 删除。style 为 1（已下架）时只能删除
 */
public class ContentOptionPopupWindow extends BottomPopupView {

    private final int style;
    /**
     * May stay null, in which case edit and delete clicks do nothing.
     */
    private OnOptionClickListener listener;

    public ContentOptionPopupWindow(@NonNull Context context, int style) {
        super(context);
        this.style = style;
    }

    public void setOnClickListener(OnOptionClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_window_content_option;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        View tvEdit = findViewById(R.id.tv_edit);
        // Any style other than 1 shows the edit row.
        tvEdit.setVisibility(style == 1 ? View.GONE : View.VISIBLE);
        // Neither option dismisses the popup; that is left to the listener.
        tvEdit.setOnClickListener(v -> onOption(0));
        findViewById(R.id.tv_delete).setOnClickListener(v -> onOption(1));
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    private void onOption(int type) {
        if (listener != null) {
            listener.onOptionClick(type);
        }
    }

    public interface OnOptionClickListener {
        void onOptionClick(int type);
    }
}
