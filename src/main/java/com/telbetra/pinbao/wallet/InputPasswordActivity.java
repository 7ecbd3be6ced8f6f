/*
 * Collects a payment password on an on-screen keypad for one of three flows chosen by the
 * launching intent: setting a password, changing it after verifying the old one, or recovering a
 * forgotten one. Each completed entry arrives in onInputFinished and is sent to the presenter. The
 * presenter's results come back through the 2View callbacks, which set isValidation, isFirst and
 * the stored first entry, so the next entry moves to the next step. A matching confirmation entry
 * is submitted through settingNewPassword, and the screen then finishes.
 */
package com.telbetra.pinbao.wallet;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.library.base.entity.event_bus.MessageEvent;
import com.telbetra.library.base.entity.gson.BaseResponse;
import com.telbetra.library.utils.helper.ToastHelper;
import com.telbetra.pinbao.wallet.response.ValidateOldPassBean;
import com.telbetra.pinbao.wallet.widget.Keyboard;
import com.telbetra.pinbao.wallet.widget.PayEditText;

import org.greenrobot.eventbus.EventBus;

public class InputPasswordActivity extends BaseMvpActivity<IInputPassword.IPresenter> implements IInputPassword.IView, PayEditText.OnInputFinishedListener {
    /**
     * The keyboard lays these twelve labels out as positions 0 to 11. The listener in initEvents
     * decides by position, not by label, so this order must stay in step with that listener.
     */
    private static final String[] KEY_NUMBER = {
            "1", "2", "3",
            "4", "5", "6",
            "7", "8", "9",
            "<<", "0", "<<"
    };

    /**
     * The task type travels as the enum ordinal and is read back by getTaskType.
     */
    private static final String KEY_TASK_TYPE = "key_task_type";
    private static final String KEY_IDENTIFY = "key_identify";


    private TextView mTvHint;
    private PayEditText mPayEditText;
    private Keyboard mKeyboard;
    private TextView mTvHint2;

    /**
     * Becomes true once the server accepts the strength of the first entry; from then on every
     * entry is treated as a confirmation and compared with mFirstInput.
     */
    private boolean isFirst;
    private String mFirstInput;
    private String mSecondInput;
    /**
     * Used only in the change flow. It becomes true after the old password is verified, and
     * mChangePasswordIdentify then holds the identify returned by that verification.
     */
    private boolean isValidation;
    private String mChangePasswordIdentify = "";

    /**
     * The declaration order is the ordinal written by the start methods, so reordering these
     * constants changes which flow an intent selects.
     */
    public enum TASK_TYPE {
        SET_PAYMENT_PASSWORD,
        CHANGE_PASSWORD,
        FORGET_PASSWORD
    }


    public static void setPaymentPasswordstart(Activity activity, String identify) {
        Intent intent = new Intent(activity, InputPasswordActivity.class);
        intent.putExtra(KEY_TASK_TYPE, TASK_TYPE.SET_PAYMENT_PASSWORD.ordinal());
        intent.putExtra(KEY_IDENTIFY, identify);
        activity.startActivity(intent);
    }

    /**
     * Passes no identify; the change flow gets one from the old-password verification instead.
     */
    public static void changePasswordstart(Activity activity) {
        Intent intent = new Intent(activity, InputPasswordActivity.class);
        intent.putExtra(KEY_TASK_TYPE, TASK_TYPE.CHANGE_PASSWORD.ordinal());
        activity.startActivity(intent);
    }

    public static void forgetPasswordstart(Activity activity, String identify) {
        Intent intent = new Intent(activity, InputPasswordActivity.class);
        intent.putExtra(KEY_TASK_TYPE, TASK_TYPE.FORGET_PASSWORD.ordinal());
        intent.putExtra(KEY_IDENTIFY, identify);
        activity.startActivity(intent);
    }

    @Override
    protected IInputPassword.IPresenter createPresenter() {
        return new InputPasswordPresenter(this);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_input_password;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }


    @Override
    public void initViews() {
        super.initViews();
        mTvHint = findViewById(R.id.tv_hint);
        mTvHint2 = findViewById(R.id.tv_hint2);
        mPayEditText = findViewById(R.id.pay_edit_text);
        mKeyboard = findViewById(R.id.key_board);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        mKeyboard.setOnClickKeyboardListener((position, keyValue) -> {
            // Positions 0 to 8 and 10 add a digit and clear the error line. Position 11 deletes
            // the last digit. Position 9 matches neither branch, so pressing it does nothing.
            if (position < 11 && position != 9) {  //点击0-9按钮
                mTvHint2.setText("");
                mPayEditText.add(keyValue);
            } else if (position == 11) {      //点击删除键
                mPayEditText.remove();
            }
        });
        mPayEditText.setOnInputFinishedListener(this);
    }

    @Override
    public void initValue() {
        super.initValue();
        // Both strings come from the task type and are null when the intent has no valid type.
        setHeadTitle(getTypeTitle());
        mTvHint.setText(getTypeHint());
        mKeyboard.setKeyboardKeys(KEY_NUMBER);
    }

    @Override
    public TASK_TYPE getTaskType() {
        if (getIntent() != null) {
            int taskType = getIntent().getIntExtra(KEY_TASK_TYPE, -1);
            // A missing extra defaults to -1, and an out-of-range ordinal also fails this check,
            // so both give null. Every caller then returns early or shows nothing.
            if (taskType >= 0 && taskType < TASK_TYPE.values().length) {
                return TASK_TYPE.values()[taskType];
            }
        }
        return null;
    }

    @Override
    public String getTypeTitle() {
        TASK_TYPE taskType = getTaskType();
        if (taskType == null) {
            return null;
        } else if (taskType == TASK_TYPE.SET_PAYMENT_PASSWORD) {
            return "设置支付密码";
        } else if (taskType == TASK_TYPE.CHANGE_PASSWORD) {
            return "身份验证";
        } else if (taskType == TASK_TYPE.FORGET_PASSWORD) {
            return "找回支付密码";
        }
        return null;
    }

    @Override
    public String getTypeHint() {
        TASK_TYPE taskType = getTaskType();
        if (taskType == null) {
            return null;
        } else if (taskType == TASK_TYPE.SET_PAYMENT_PASSWORD) {
            return "请设置新密码 用于支付验证";
        } else if (taskType == TASK_TYPE.CHANGE_PASSWORD) {
            return "请输入原支付密码";
        } else if (taskType == TASK_TYPE.FORGET_PASSWORD) {
            return "请设置新密码 用于支付验证";
        }
        return null;
    }

    @Override
    public String getIdentify() {
        // Gives "" only when there is no intent; if the extra is missing, getStringExtra returns
        // null.
        if (getIntent() != null) {
            return getIntent().getStringExtra(KEY_IDENTIFY);
        }
        return "";
    }

    @Override
    public void onFailed(String code, String msg) {
        // Clears the partial entry and shows the message under the field. The flags stay
        // unchanged, so the next entry retries the same step.
        super.onFailed(code, msg);
        mPayEditText.removeAll();
        mTvHint2.setText(msg);
    }

    @Override
    public void settingNewPassword2View(BaseResponse response) {
        // Set and forget post an event carrying this class name; change posts nothing. Every
        // non-null task type finishes the screen, while a null type returns before finish.
        ToastHelper.show(response.getMessages());
        TASK_TYPE taskType = getTaskType();
        if (taskType == null) {
            return;
        } else if (taskType == TASK_TYPE.SET_PAYMENT_PASSWORD) {
            //更新页面
            EventBus.getDefault().post(MessageEvent.newInstance(InputPasswordActivity.class.getName()));
        } else if (taskType == TASK_TYPE.CHANGE_PASSWORD) {
        } else if (taskType == TASK_TYPE.FORGET_PASSWORD) {
            //更新页面
            EventBus.getDefault().post(MessageEvent.newInstance(InputPasswordActivity.class.getName()));
        }

        finish();
    }

    @Override
    public void verifyOldPassword2View(ValidateOldPassBean.DataBean data) {
        // When data is null, isValidation stays false, so the next entry is sent for verification
        // again.
        if (data != null) {
            this.mChangePasswordIdentify = data.getIdentify();
            this.isValidation = true;
            setHeadTitle("设置支付密码");
            mTvHint.setText("请设置新密码 用于支付验证");
            mPayEditText.removeAll();
        } else {
            mPayEditText.removeAll();
            mTvHint2.setText("数据请求错误，重新请求");
        }
    }

    @Override
    public void checkPasswordStrength2View(String data) {
        // Stores the password this screen submitted, which the presenter passes back, not anything
        // from the server.
        this.isFirst = true;
        this.mFirstInput = data;
        mTvHint.setText("请再次输入，确认密码");
        mPayEditText.removeAll();
    }

    @Override
    public void onInputFinished(String pass) {
        TASK_TYPE taskType = getTaskType();
        if (taskType == null) {
            return;
        } else if (taskType == TASK_TYPE.SET_PAYMENT_PASSWORD) {
            // For example, the first entry is sent for a strength check. On success isFirst
            // becomes true, and the second entry is compared with the first before anything is
            // saved.
            if (!isFirst) { //第一次输入，先检测密码强度
                mPresenter.checkPasswordStrength(pass);
                return;
            }
            //第二次输入密码
            mSecondInput = pass;
            // On a mismatch, isFirst and mFirstInput stay as they are, so the next entry is
            // compared with the same first password.
            if (TextUtils.equals(mFirstInput, mSecondInput)) {
                // Set and forget send type "1" with the identify from the intent; change sends "2"
                // with the identify from verification.
                mPresenter.settingNewPassword("1", getIdentify(), mSecondInput);
            } else {
                mPayEditText.removeAll();
                mTvHint2.setText("两次支付密码输入不一致");
            }
        } else if (taskType == TASK_TYPE.CHANGE_PASSWORD) {
            if (!isValidation) {    //验证原支付密码
                mPresenter.verifyOldPassword(pass);
                return;
            }
            // 验证新密码
            if (!isFirst) { //第一次输入，先检测密码强度
                mPresenter.checkPasswordStrength(pass);
                return;
            }
            //第二次输入密码
            mSecondInput = pass;
            if (TextUtils.equals(mFirstInput, mSecondInput)) {
                mPresenter.settingNewPassword("2", this.mChangePasswordIdentify, mSecondInput);
            } else {
                mPayEditText.removeAll();
                mTvHint2.setText("两次支付密码输入不一致");
            }
        } else if (taskType == TASK_TYPE.FORGET_PASSWORD) {
            if (!isFirst) { //第一次输入，先检测密码强度
                mPresenter.checkPasswordStrength(pass);
                return;
            }
            //第二次输入密码
            mSecondInput = pass;
            if (TextUtils.equals(mFirstInput, mSecondInput)) {
                mPresenter.settingNewPassword("1", getIdentify(), mSecondInput);
            } else {
                mPayEditText.removeAll();
                mTvHint2.setText("两次支付密码输入不一致");
            }
        }
    }
}
