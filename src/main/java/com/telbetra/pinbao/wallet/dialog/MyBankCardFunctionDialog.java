/*
 * Bottom sheet offered for a bound bank card: newInstance stores the card in the arguments bundle
 * under BindCardBean and keeps the callback in a field. Tapping tv_unbundle closes the sheet and
 * reports code 1 with the card read back from the arguments, while tv_cancel only closes it.
 * setWindow pins the window full width to the bottom of the screen with the configured dim.
 */
package com.telbetra.pinbao.wallet.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.telbetra.library.base.commonevents.OnCommonCallBackListener;
import com.telbetra.library.base.dialog.BaseDialogFragment;
import com.telbetra.library.utils.DrawableUtil;
import com.telbetra.library.utils.ResourcesUtil;
import com.telbetra.pinbao.wallet.R;
import com.telbetra.pinbao.wallet.response.BindCardBean;

/**
 * Desc: 我的银行卡页, 点击已绑定银行卡item弹出的对话框
 */
public class MyBankCardFunctionDialog extends BaseDialogFragment {

    private OnCommonCallBackListener listener = null;

    public static MyBankCardFunctionDialog newInstance(BindCardBean bean, OnCommonCallBackListener listener) {
        MyBankCardFunctionDialog dialog = new MyBankCardFunctionDialog();
        // A null listener or bean is simply not stored; with no bean no arguments are set, and
        // getBindCardBean later yields null.
        if (listener != null) {
            dialog.setOnCallBackListenerListener(listener);
        }
        if (bean != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("BindCardBean", bean);
            dialog.setArguments(bundle);
        }
        return dialog;
    }

    @Override
    public int bindLayoutId() {
        return R.layout.dialog_my_bank_card_function;
    }

    @Override
    public void initEvents() {
        findViewById(R.id.tv_cancel).setOnClickListener(view -> {
            dismiss();
        });
    }

    @Override
    public void initViews() {}

    @Override
    public void initValue() {
        TextView tv_unbundle = (TextView) findViewById(R.id.tv_unbundle);
        tv_unbundle.setOnClickListener(view -> {
            // dismiss runs before the callback, so the sheet is already closing when the listener
            // acts on code 1.
            dismiss();
            if (listener != null) {
                listener.onCallBack(1, getBindCardBean());
            }
        });
        int radius = ResourcesUtil.getDimensionPixelOffsetRes(R.dimen.dp8);
        // The radius array holds the dp8 offset in pixels twice followed by two zeros, drawn with
        // a white fill.
        tv_unbundle.setBackground(DrawableUtil.getDrawable(new float[]{radius, radius, 0, 0}, Color.WHITE));
    }

    public void setOnCallBackListenerListener(OnCommonCallBackListener listener) {
        this.listener = listener;
    }

    private BindCardBean getBindCardBean() {
        // Reads the same BindCardBean key that newInstance wrote; null when no arguments exist.
        if (getArguments() != null) {
            return getArguments().getParcelable("BindCardBean");
        }
        return null;
    }

    /**
     * Set the default window
     */
    @Override
    protected void setWindow() {
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
                window.setDimAmount(getDimAmount());
                // An animation id of 0 leaves the window's default animation untouched.
                if (getAnimations() != 0) {
                    window.setWindowAnimations(getAnimations());
                }
            }
        }
    }
}
