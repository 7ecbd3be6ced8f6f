/*
 * Collects the SMS code that finishes binding a bank card and submits it through the presenter.
 * When started with an identify extra, the code has already been sent, so the screen only starts
 * the resend countdown. Otherwise it asks the presenter to send a first-bind code, and
 * bindBankCardFirst2View stores the returned identify and starts the countdown. The identify field
 * must hold that value before Next submits it with the entered code. A successful submission posts
 * two EventBus events, opens the success screen and finishes this one.
 */
package com.telbetra.pinbao.wallet.bankcard;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.library.base.entity.event_bus.MessageEvent;
import com.telbetra.library.utils.RegexpUtil;
import com.telbetra.library.utils.TimeCount;
import com.telbetra.pinbao.wallet.R;
import com.telbetra.pinbao.wallet.dialog.NoSmsHintDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * Desc: 绑定银行卡二次 短信验证码
 */
public class BindCardSMSVerificationActivity extends BaseMvpActivity<IBindCardSMSVerification.IPresenter> implements
        IBindCardSMSVerification.IView, View.OnClickListener {

    /**
     * Created on the first countdown and reused after that; onDestroy cancels it and clears the
     * field.
     */
    private TimeCount                              mTimeCount        = null;
    private EditText                               mEtInputCode;
    private TextView                               mTvPhone;
    private Button                                 mBtnSendCode;
    /**
     * Binding id sent with the code on submit; it stays empty until it comes from the intent or
     * from a first-bind response.
     */
    private String                                 identify = "";


    /** 启动 */
    public static void start(Activity activity, String identify, String mobile, String accountno) {
        Intent intent = new Intent(activity, BindCardSMSVerificationActivity.class);
        // initValue checks only that this key exists, so even a null identify makes the new screen
        // skip the first send and just start counting down.
        intent.putExtra("key_identify", identify);
        intent.putExtra("key_mobile", mobile);
        intent.putExtra("key_accountno", accountno);
        activity.startActivity(intent);
    }


    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    protected IBindCardSMSVerification.IPresenter createPresenter() {
        return new BindCardSMSVerificationPresenter(this);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_bind_card_sms_verification;
    }

    @Override
    public void initViews() {
        super.initViews();
        mTvPhone = findViewById(R.id.tv_phone);
        mEtInputCode = findViewById(R.id.et_input_code);
        mBtnSendCode = findViewById(R.id.btn_send_code);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        mBtnSendCode.setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
        findViewById(R.id.tv_no_sms).setOnClickListener(view -> new NoSmsHintDialog().show(getSupportFragmentManager(), NoSmsHintDialog.class.getName()));
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("验证码");
        mTvPhone.setText("接收验证码：" + RegexpUtil.string2Asterisk(getMobile()));
        if (getIntent().hasExtra("key_identify")) {
            identify = getIntent().getStringExtra("key_identify");
            startTimeCount();
        } else {
            // 首次绑卡验证码发送
            startPresenter();
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Resending repeats the first-bind request, and its response replaces identify and
        // restarts the countdown.
        if (id == R.id.btn_send_code) { // 重新发送验证码
            startPresenter();
        } else if (id == R.id.btn_next) { // 下一步
            if (TextUtils.isEmpty(getEtInputCode())) {
                showToast("请输入验证码");
                return;
            }
            // Only the trimmed length is checked, so an input like 12345 gets the six-digit hint
            // while any six characters pass.
            if (getEtInputCode().length() != 6) {
                showToast("请输入6位验证码");
                return;
            }
            btnNextPresenter();
        }
    }


    @Override
    protected void onDestroy() {
        // Cancels the countdown so it does not outlive the screen, and clears the field so nothing
        // reuses it.
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
        super.onDestroy();
    }

    @Override
    public String getEtInputCode() {
        return mEtInputCode.getText().toString().trim();
    }

    @Override
    public void bindBankCardFirst2View(String identify, String message) {
        this.identify = identify;
        startTimeCount();
        showToast(message);
    }

    @Override
    public void bindBankCardSecondSMSVerification2View() {
        // bank_data_change makes MyBankCardActivity reload its card list; the class-name tag goes
        // to any other subscriber of this event type.
        EventBus.getDefault().post(MessageEvent.newInstance("bank_data_change"));
        EventBus.getDefault().post(MessageEvent.newInstance(BindCardSMSVerificationActivity.class.getName()));
        startActivity(new Intent(this, BindBankSuccessActivity.class));
        // Finishing removes the verification screen, so Back from the success screen does not
        // return to it.
        finish();
    }



    private String getMobile() {
        // Returns empty only when there is no intent; a missing extra still yields null.
        if (getIntent() != null) {
            return getIntent().getStringExtra("key_mobile");
        } else {
            return "";
        }
    }

    private String getAccountno() {
        if (getIntent() != null) {
            return getIntent().getStringExtra("key_accountno");
        } else {
            return "";
        }
    }

    /**
     * 首次绑定请求
     */
    private void startPresenter() {
        mPresenter.bindBankCardFirst(getMobile(), getAccountno());
    }

    private void btnNextPresenter() {
        mPresenter.bindBankCardSecondSMSVerification(identify, getEtInputCode());
    }

    /**
     * 开始倒计时
     */
    private void startTimeCount() {
        // Later calls reuse the same TimeCount and start it again.
        if (mTimeCount == null) {
            mTimeCount = new TimeCount(60000, 1000, mBtnSendCode);
        }
        mTimeCount.start();
    }
}
