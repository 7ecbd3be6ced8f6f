/*
 * Bottom popup with take-photo, album, save-picture and cancel rows. The popup handles its own
 * clicks: the three action rows go to its listener as positions 0, 1 and 2, and cancel dismisses.
 */
package com.telbetra.pinbao.refactor.widget;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BottomPopupView;
import com.telbetra.pinbao.R;

/**
 * 编辑头像底部弹窗：0 拍照，1 从相册选择，2 保存图片；取消只关闭弹窗
 */
public class ModifyAvatarPopupWindow extends BottomPopupView implements View.OnClickListener {

    /**
     * This is the nested OnClickListener type, not View.OnClickListener; it may stay null.
     */
    private OnClickListener onClickListener;

    public ModifyAvatarPopupWindow(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_window_modify_avatar;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_take_photo).setOnClickListener(this);
        findViewById(R.id.tv_album).setOnClickListener(this);
        findViewById(R.id.tv_save_picture).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancel is checked before the null test, so it closes the popup even when no listener is
        // set.
        if (id == R.id.tv_cancel) {
            dismiss();
            return;
        }
        if (onClickListener == null) {
            return;
        }
        // The action rows leave the popup open; the listener has to dismiss it.
        if (id == R.id.tv_take_photo) {
            onClickListener.onClick(0);
        } else if (id == R.id.tv_album) {
            onClickListener.onClick(1);
        } else if (id == R.id.tv_save_picture) {
            onClickListener.onClick(2);
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onClick(int position);
    }
}
