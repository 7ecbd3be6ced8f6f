/*
 * Screen where the user receives and enters an SMS code before setting a payment password or
 * resetting a forgotten one. The task type travels in the intent as an enum ordinal.
 * startPresenter and btnNextPresenter dispatch on it to the presenter's First call (send code) or
 * Second call (next step). First-step callbacks start a resend countdown on the send button, and
 * second-step callbacks open the password-entry screen with the returned identify and close this
 * one. For SET_PAYMENT_PASSWORD a code is requested as soon as the screen opens.
 */
package com.telbetra.pinbao.wallet.verification;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.library.utils.RegexpUtil;
import com.telbetra.library.utils.TimeCount;
import com.telbetra.pinbao.wallet.InputPasswordActivity;
import com.telbetra.pinbao.wallet.R;
import com.telbetra.pinbao.wallet.response.VerifySmsCodeBean;

public class SMSVerificationActivity extends BaseMvpActivity<ISMSVerification.IPresenter> implements ISMSVerification.IView, View.OnClickListener {
    private static final String KEY_TASK_TYPE = "key_task_type";
    private static final String KEY_PHONE = "key_phone";
    private TextView mTvPhone;
    private EditText mEtInputCode;
    private Button mBtnSendCode;

    /**
     * Created on the first successful send, reused for later sends and cleared in onDestroy.
     */
    private TimeCount mTimeCount = null;

    /**
     * Stored in the intent by ordinal, so reordering these constants changes what intents that
     * were already built mean.
     */
    public enum TASK_TYPE {
        SET_PAYMENT_PASSWORD,
        FORGET_PASSWORD
    }

    /**
     * Puts the ordinal into the extra rather than the enum, and getTaskType maps it back.
     */
    public static void setPaymentPasswordstart(Activity activity, String phone) {
        Intent intent = new Intent(activity, SMSVerificationActivity.class);
        intent.putExtra(KEY_TASK_TYPE, TASK_TYPE.SET_PAYMENT_PASSWORD.ordinal());
        intent.putExtra(KEY_PHONE, phone);
        activity.startActivity(intent);
    }

    public static void forgetPasswordstart(Activity activity, String phone) {
        Intent intent = new Intent(activity, SMSVerificationActivity.class);
        intent.putExtra(KEY_TASK_TYPE, TASK_TYPE.FORGET_PASSWORD.ordinal());
        intent.putExtra(KEY_PHONE, phone);
        activity.startActivity(intent);
    }

    @Override
    protected ISMSVerification.IPresenter createPresenter() {
        return new SMSVerificationPresenter(this);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_bind_card_sms_verification;
    }

    @Override
    public void initViews() {
        super.initViews();
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mEtInputCode = (EditText) findViewById(R.id.et_input_code);
        mBtnSendCode = (Button) findViewById(R.id.btn_send_code);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        mBtnSendCode.setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("验证码");

        // Shows the phone number through RegexpUtil.string2Asterisk instead of in full.
        mTvPhone.setText("接收验证码：" + RegexpUtil.string2Asterisk(getPhone()));

        TASK_TYPE taskType = getTaskType();
        // A missing or out-of-range type stops setup once the phone label is set.
        if (taskType == null) {
            return;
        }

        // Only this type asks for a code automatically when the screen opens.
        if (taskType == TASK_TYPE.SET_PAYMENT_PASSWORD) {
            mPresenter.setPaymentPasswordFirst();
        } else if (taskType == TASK_TYPE.FORGET_PASSWORD) {

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_send_code) {
            startPresenter();
        } else if (id == R.id.btn_next) {
            // Blocks the next step when the trimmed code is empty, so the presenter's Second calls
            // only run with some input.
            if (TextUtils.isEmpty(getEtInputCode())) {
                showToast("请输入验证码");
                return;
            }
            btnNextPresenter();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown before the activity is destroyed so it no longer runs against this
        // screen's button.
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
        super.onDestroy();
    }

    @Override
    public TASK_TYPE getTaskType() {
        if (getIntent() != null) {
            // The default is -1 when the extra is absent, and the range check turns that, or any
            // ordinal past the enum, into null. For example, 1 gives FORGET_PASSWORD and 2 gives
            // null.
            int ordinal = getIntent().getIntExtra(KEY_TASK_TYPE, -1);
            if (ordinal >= 0 && ordinal < TASK_TYPE.values().length) {
                return TASK_TYPE.values()[ordinal];
            }
        }

        return null;
    }

    @Override
    public String getPhone() {
        if (getIntent() != null) {
            return getIntent().getStringExtra(KEY_PHONE);
        }
        // Returns null, not an empty string, when there is no intent.
        return null;
    }

    @Override
    public String getEtInputCode() {
        return mEtInputCode.getText().toString().trim();
    }

    @Override
    public void setPaymentPasswordFirst2View() {
        startTimeCount();
    }


    @Override
    public void setPaymentPasswordSecond2View(VerifySmsCodeBean.DataBean smsCodeBean) {
        // A null bean leaves the user on this screen.
        if (smsCodeBean != null) {
            InputPasswordActivity.setPaymentPasswordstart(SMSVerificationActivity.this, smsCodeBean.getIdentify());
            finish();
        }
    }

    @Override
    public void forgetPasswordFirst2View() {
        startTimeCount();
    }

    @Override
    public void forgetPasswordSecond2View(VerifySmsCodeBean.DataBean smsCodeBean) {
        if (smsCodeBean != null) {
            InputPasswordActivity.forgetPasswordstart(SMSVerificationActivity.this, smsCodeBean.getIdentify());
            finish();
        }
    }

    private void startPresenter() {
        TASK_TYPE taskType = getTaskType();
        if (taskType == null) {
            return;
        }

        if (taskType == TASK_TYPE.SET_PAYMENT_PASSWORD) {
            mPresenter.setPaymentPasswordFirst();
        } else if (taskType == TASK_TYPE.FORGET_PASSWORD) {
            mPresenter.forgetPasswordFirst();
        }
    }

    private void btnNextPresenter() {
        TASK_TYPE taskType = getTaskType();
        if (taskType == null) {
            return;
        }

        if (taskType == TASK_TYPE.SET_PAYMENT_PASSWORD) {
            mPresenter.setPaymentPasswordSecond();
        } else if (taskType == TASK_TYPE.FORGET_PASSWORD) {
            mPresenter.forgetPasswordSecond();
        }
    }

    private void startTimeCount() {
        if (mTimeCount == null) {
            // Built once with 1000 * 60 and 1000 and the send button as its arguments. Later sends
            // reuse the same object and call start again.
            mTimeCount = new TimeCount(1000 * 60, 1000, mBtnSendCode);
        }
        mTimeCount.start();
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }
}
