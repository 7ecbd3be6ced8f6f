/*
 * Bottom-anchored comment box built on the shared dialog fragment hooks. The layout's edit text
 * takes focus, the window keeps the soft keyboard visible, and a tap on send hands the trimmed
 * text to the listener.
 */
package com.telbetra.library.widget.dialog;

import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.telbetra.library.R;
import com.telbetra.library.base.commonevents.OnCommonCallBackListener;
import com.telbetra.library.base.dialog.BaseDialogFragment;

/**
 * 底部评论输入框。点击发送把输入内容交给监听者，由监听者校验、提交并在成功后关闭对话框。
 */
public class CommentDialog extends BaseDialogFragment {

    private EditText et_content;
    private TextView tv_send;
    /**
     * Optional; while it is null, a tap on send does nothing.
     */
    private OnCommonCallBackListener listener = null;

    public void setOnAdapterItemClickListener(OnCommonCallBackListener listener) {
        this.listener = listener;
    }

    @Override
    public int bindLayoutId() {
        return R.layout.dialog_comment;
    }

    @Override
    public void initViews() {
        et_content = findViewById(R.id.et_content);
        tv_send = findViewById(R.id.tv_send);
    }

    @Override
    public void initEvents() {
        tv_send.setOnClickListener(v -> {
            if (listener != null) {
                // The code is always 0 and the text is trimmed, so blank input arrives as an empty
                // string rather than being blocked here.
                listener.onCallBack(0, et_content.getText().toString().trim());
            }
        });
    }

    @Override
    public void initValue() {
        et_content.requestFocus();
    }

    @Override
    protected float getScreentCompared() {
        return 1f;
    }

    @Override
    protected void setWindow() {
        // Super runs first, so the gravity and soft input mode set below replace whatever the base
        // window setup set for them.
        super.setWindow();
        // 贴在屏幕底部，并随对话框弹出软键盘
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }
}
