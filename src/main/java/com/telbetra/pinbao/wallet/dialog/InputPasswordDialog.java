/*
 * Shows a payment password prompt: a caption built from a type, an amount and an optional fee,
 * plus a PasswordInputView whose text is handed to an OnDialogListener once it reaches six
 * characters. Callers chain setType, setMoney, setServiceFee and setOnDialogListener before the
 * values are applied, because those fields are read only in initValue. Closing through the
 * fragment's dismiss empties the input, and the inner Dialog's own dismiss lowers the soft
 * keyboard. release closes the dialog if it is showing and drops the caption data and the
 * listener.
 */
package com.telbetra.pinbao.wallet.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.telbetra.library.base.IRelease;
import com.telbetra.library.base.dialog.BaseDialogFragment;
import com.telbetra.library.utils.helper.TextChangedHelper;
import com.telbetra.pinbao.wallet.R;
import com.telbetra.pinbao.wallet.util.DataUtil;
import com.telbetra.pinbao.wallet.widget.PasswordInputView;

public class InputPasswordDialog extends BaseDialogFragment implements View.OnClickListener, IRelease {

    private TextView mTvType;
    private TextView mTvServiceFee;
    private PasswordInputView mPasswordInputView;
    /**
     * Caption parts and fee come from the setters and stay null until set.
     */
    private String mType = null;
    private String mMoney = null;
    private String mServiceFee = null;
    // 监听器
    private OnDialogListener mListener = null;

    @Override
    public int bindLayoutId() {
        return R.layout.dialog_input_password;
    }

    @Override
    public void initViews() {
        mTvType = (TextView) mRootView.findViewById(R.id.tv_type);
        mTvServiceFee = (TextView) mRootView.findViewById(R.id.tv_service_fee);
        mPasswordInputView = (PasswordInputView) mRootView.findViewById(R.id.password_input_view);
    }

    /**
     * 创建对话框，关闭时先收起软键盘
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The anonymous subclass hides the keyboard before the window closes; getDialog() here is
        // the fragment's method and returns this same dialog, and only a focused TextView
        // (EditText included) triggers the hide.
        Dialog dialog = new Dialog(getContext(), getDialogStyleId()) {
            @Override
            public void dismiss() {
                View focusView = getDialog().getCurrentFocus();
                if (focusView instanceof TextView) {
                    InputMethodManager imm = (InputMethodManager)
                            focusView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
                    }
                }
                super.dismiss();
            }
        };
        // One cancelable() value governs both back-key and outside-touch cancelling.
        dialog.setCancelable(cancelable());
        dialog.setCanceledOnTouchOutside(cancelable());
        return dialog;
    }

    @Override
    public void initEvents() {
        mRootView.findViewById(R.id.iv_dismiss).setOnClickListener(this);
        // 输入完成后，自动回调listener
        mPasswordInputView.addTextChangedListener(new TextChangedHelper(){
            @Override
            public void afterTextChanged(Editable s) {
                if (mListener != null) {
                    // Fires on every change that leaves exactly six characters, so deleting one
                    // and retyping it calls the listener again; clearing the text in dismiss drops
                    // the length to 0 and fires nothing.
                    if (s.length() == 6) {
                        mListener.onInputPasswordFinish(s.toString());
                    }
                }
            }
        });
    }

    @Override
    public void initValue() {
        // Relies on initViews having set mTvType; with type A and money 100 the caption reads
        // A100元, and an unset type or money shows as the text null through string concatenation.
        mTvType.setText(mType + mMoney + "元");
        // isEmpty is checked first so formatDouble never receives a null or empty fee; the fee
        // line is hidden when the fee is empty or its formatDouble value is zero or below.
        if (TextUtils.isEmpty(mServiceFee) || DataUtil.formatDouble(mServiceFee) <= 0) {
            mTvServiceFee.setVisibility(View.GONE);
        } else {
            mTvServiceFee.setVisibility(View.VISIBLE);
            mTvServiceFee.setText("手续费：" + mServiceFee + "元");
        }
    }

    @Override
    public void dismiss() {
        if (mPasswordInputView != null) {
            // Clearing before closing means a reused dialog opens with an empty field and no stale
            // partial password.
            mPasswordInputView.getText().clear();
        }
        super.dismiss();
    }

    @Override
    public void release() {
        // Dismisses only when a dialog exists and is showing; nulling mListener afterwards means a
        // later text change reaches no callback.
        if (getDialog() != null && getDialog().isShowing()) {
            dismiss();
        }
        if (mType != null) {
            mType = null;
        }
        if (mMoney != null) {
            mMoney = null;
        }
        if (mServiceFee != null) {
            mServiceFee = null;
        }
        if (mListener != null) {
            mListener = null;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_dismiss) {
            dismiss();
        }
    }

    /**
     * Returns null until initViews has run.
     */
    public PasswordInputView getPasswordInputView() {
        return mPasswordInputView;
    }

    // -------------------------------- 公开API --------------------------------
    public InputPasswordDialog setOnDialogListener(OnDialogListener listener) {
        mListener = listener;
        return this;
    }

    public InputPasswordDialog setType(String type) {
        this.mType = type;
        return this;
    }

    public InputPasswordDialog setMoney(String money) {
        this.mMoney = money;
        return this;
    }

    public InputPasswordDialog setServiceFee(String serviceFee) {
        this.mServiceFee = serviceFee;
        return this;
    }


    // ---------------------------------- 监听器接口 ----------------------------------
    public interface OnDialogListener {
        void onInputPasswordFinish(String password);
    }
}
