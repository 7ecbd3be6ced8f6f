/*
 * Screen where the user receives and enters an SMS code to confirm a fast payment, a withdrawal or
 * a transfer. A static start overload packs the task type (as an enum ordinal), the phone and that
 * task's parcelable bean into the intent, and every later getter reads them back from the intent.
 * Opening the screen sends the first code. A successful send starts the resend countdown and
 * stores the order id or verifyno from the response, and Next submits the code together with that
 * stored value. When a task completes, the screen posts an EventBus message, opens the matching
 * result screen and finishes.
 */
package com.telbetra.pinbao.wallet.verification;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.library.base.entity.event_bus.MessageEvent;
import com.telbetra.library.utils.RegexpUtil;
import com.telbetra.library.utils.TimeCount;
import com.telbetra.library.utils.helper.TextChangedHelper;
import com.telbetra.pinbao.wallet.R;
import com.telbetra.pinbao.wallet.TransferAccountsDetailActivity;
import com.telbetra.pinbao.wallet.dialog.NoSmsHintDialog;
import com.telbetra.pinbao.wallet.recharge.RechargeSuccessActivity;
import com.telbetra.pinbao.wallet.response.FastPayVerifyCodeBean;
import com.telbetra.pinbao.wallet.response.FastPaymentBean;
import com.telbetra.pinbao.wallet.response.TransferAccountsBean;
import com.telbetra.pinbao.wallet.response.TransferAccountsResultBean;
import com.telbetra.pinbao.wallet.response.VerifyNoSendBean;
import com.telbetra.pinbao.wallet.response.WithdrawDepositBean;
import com.telbetra.pinbao.wallet.response.WithdrawDepositResultBean;
import com.telbetra.pinbao.wallet.util.DateUtils;
import com.telbetra.pinbao.wallet.withdraw.WithdrawDepositDetailActivity;

import org.greenrobot.eventbus.EventBus;

public class VerificationCodeActivity extends BaseMvpActivity<IVerificationCode.IPresenter> implements IVerificationCode.IView, View.OnClickListener {

    /**
     * 任务类型
     */
    public enum TASK_TYPE {
        /**
         * 快捷支付
         */
        FAST_PAYMENT,
        /**
         * 提现
         */
        WITHDRAW_DEPOSIT,
        /**
         * 转账
         */
        TRANSFER_ACCOUNTS
    }

    /**
     * These intent extra keys are shared by the start overloads and the getters. Each start call
     * stores exactly one of the three bean keys, so the other two bean getters return null.
     */
    private static final String KEY_TASK_TYPE = "key_task_type";
    private static final String KEY_PHONE = "key_phone";
    private static final String KEY_FAST_PAYMENT_BEAN = "key_fast_payment_bean";
    private static final String KEY_WITHDRAW_DEPOSIT_BEAN = "key_withdraw_deposit_bean";
    private static final String KEY_TRANSFER_ACCOUNTS_BEAN = "key_transfer_accounts_bean";

    public static void start(Activity context, FastPaymentBean bean) {
        Intent intent = new Intent(context, VerificationCodeActivity.class);
        // The type is stored as its ordinal, which getTaskType maps back through
        // TASK_TYPE.values(). The bean must be non-null because getPhone() is called on it here.
        intent.putExtra(KEY_TASK_TYPE, TASK_TYPE.FAST_PAYMENT.ordinal());
        intent.putExtra(KEY_PHONE, bean.getPhone());
        intent.putExtra(KEY_FAST_PAYMENT_BEAN, bean);
        context.startActivity(intent);
    }

    public static void start(Activity context, WithdrawDepositBean bean) {
        Intent intent = new Intent(context, VerificationCodeActivity.class);
        intent.putExtra(KEY_TASK_TYPE, TASK_TYPE.WITHDRAW_DEPOSIT.ordinal());
        intent.putExtra(KEY_PHONE, bean.getPhone());
        intent.putExtra(KEY_WITHDRAW_DEPOSIT_BEAN, bean);
        context.startActivity(intent);
    }

    public static void start(Activity context, TransferAccountsBean bean) {
        Intent intent = new Intent(context, VerificationCodeActivity.class);
        intent.putExtra(KEY_TASK_TYPE, TASK_TYPE.TRANSFER_ACCOUNTS.ordinal());
        intent.putExtra(KEY_PHONE, bean.getPhone());
        intent.putExtra(KEY_TRANSFER_ACCOUNTS_BEAN, bean);
        context.startActivity(intent);
    }

    private TextView mTvPhone;
    private EditText mEtInputCode;
    private Button mBtnSendCode;
    private Button btnNext;
    /**
     * startTimeCount creates this lazily and reuses it for every resend; onDestroy cancels it and
     * clears the reference.
     */
    private TimeCount mTimeCount = null;// 倒数计时器
    /**
     * Holds the order id returned by the fast-payment send. It stays empty if no response carried
     * data, and in that case an empty string goes to the result screen.
     */
    private String mOrderNumer = ""; //订单号
    //task_type = WITHDRAW_DEPOSIT、TRANSFER_ACCOUNTS
    private String verifyno = null;

    @Override
    protected IVerificationCode.IPresenter createPresenter() {
        return new VerificationCodePresenter(this);
    }

    @Override
    protected void onDestroy() {
        if (mOrderNumer != null) {
            mOrderNumer = null;
        }
        // The countdown is cancelled before super.onDestroy() so it does not keep running after
        // the activity is destroyed.
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
        super.onDestroy();
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_verification_code;
    }

    @Override
    public void initViews() {
        super.initViews();
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mEtInputCode = (EditText) findViewById(R.id.et_input_code);
        mBtnSendCode = (Button) findViewById(R.id.btn_send_code);
        btnNext = findViewById(R.id.btn_next);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        mBtnSendCode.setOnClickListener(this);
        // btn_next is the same view as btnNext, so Next clicks also go through onClick.
        findViewById(R.id.btn_next).setOnClickListener(this);
        mEtInputCode.addTextChangedListener(new TextChangedHelper() {
            @Override
            public void afterTextChanged(Editable s) {
                // Next is enabled by raw length, so a code made only of spaces enables it; onClick
                // trims the input and rejects that case.
                btnNext.setEnabled(s.length() > 0);
            }
        });
        findViewById(R.id.tv_code_prompt).setOnClickListener(v -> {
            new NoSmsHintDialog().show(getSupportFragmentManager(), NoSmsHintDialog.class.getName());
        });
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("验证码");
        // The phone from the intent is passed through RegexpUtil.string2Asterisk before it is
        // displayed.
        mTvPhone.setText("接收验证码：" + RegexpUtil.string2Asterisk(getPhone()));
        // The first code is requested as soon as the screen's values are set, without waiting for
        // a tap.
        startPresenter();
    }

    private void startPresenter() {
        TASK_TYPE task_type = getTaskType();
        // If the intent has no valid task type, the screen stays idle and no code is sent.
        if (task_type == null) {
            return;
        }
        if (task_type == TASK_TYPE.FAST_PAYMENT) {
            mPresenter.sendFastPaymentVerificationCode();
        } else if (task_type == TASK_TYPE.WITHDRAW_DEPOSIT) {
            mPresenter.sendWithdrawDepositCode();
        } else if (task_type == TASK_TYPE.TRANSFER_ACCOUNTS) {
            mPresenter.sendTransferAccountsCode();
        }
    }

    @Override
    public TASK_TYPE getTaskType() {
        if (getIntent() != null) {
            // -1 is the default when the extra is missing. Together with the upper-bound check
            // (for example, value 3 with three constants), any out-of-range number yields null
            // instead of an ArrayIndexOutOfBoundsException.
            int value = getIntent().getIntExtra(KEY_TASK_TYPE, -1);
            if (value >= 0 && value < TASK_TYPE.values().length) {
                return TASK_TYPE.values()[value];
            }
        }
        return null;
    }

    @Override
    public String getPhone() {
        if (getIntent() != null) {
            return getIntent().getStringExtra(KEY_PHONE);
        }
        return null;
    }

    @Override
    public FastPaymentBean getFastPaymentBean() {
        if (getIntent() != null) {
            return getIntent().getParcelableExtra(KEY_FAST_PAYMENT_BEAN);
        }
        return null;
    }

    @Override
    public WithdrawDepositBean getWithdrawDepositBean() {
        if (getIntent() != null) {
            return getIntent().getParcelableExtra(KEY_WITHDRAW_DEPOSIT_BEAN);
        }
        return null;
    }

    @Override
    public TransferAccountsBean getTransferAccountsBean() {
        if (getIntent() != null) {
            return getIntent().getParcelableExtra(KEY_TRANSFER_ACCOUNTS_BEAN);
        }
        return null;
    }

    @Override
    public String getEtInputCode() {
        // The input is trimmed, so " 1234 " is submitted as "1234" and input of only spaces counts
        // as empty.
        return mEtInputCode.getText().toString().trim();
    }

    @Override
    public void sendFastPaymentVerificationCode2View(FastPayVerifyCodeBean.DataBean data) {
        // Every successful send shows the success toast and restarts the countdown, even when data
        // is null.
        startTimeCount();
        // Without data, the previous order id is kept; it is empty on the first send.
        if (data != null)
            mOrderNumer = data.getOrderid();
    }

    @Override
    public void fastPayment2View() {
        // Listeners on the default EventBus receive a MessageEvent carrying this class's name
        // before the result screen opens; finish() then removes this screen.
        EventBus.getDefault().post(MessageEvent.newInstance(VerificationCodeActivity.class.getName()));
        FastPaymentBean bean = getFastPaymentBean();
        // If the bean is missing, the amount falls back to "0.00". The time shown is the current
        // clock formatted by DateUtils.longToDate.
        RechargeSuccessActivity.start(this, bean != null ? bean.getAmt() : "0.00", mOrderNumer, "快捷支付", DateUtils.longToDate(System.currentTimeMillis()));
        finish();
    }

    @Override
    public void sendWithdrawDepositCode2View(VerifyNoSendBean.DataBean data, String exception) {
        startTimeCount();
        if (data != null) {
            // This verifyno is what Next later sends with the code; if no send ever returned data,
            // it is still null.
            verifyno = data.getVerifyno();
        }
    }

    @Override
    public void withdrawDepositSecond2View(WithdrawDepositResultBean data) {
        EventBus.getDefault().post(MessageEvent.newInstance(VerificationCodeActivity.class.getName()));
        WithdrawDepositBean bean = getWithdrawDepositBean();
        // The amount and fee come from the server result and the bank info from the starting bean,
        // each with a fallback when absent.
        WithdrawDepositDetailActivity.start(this, data != null ? data.getAmt() : "0.00", data != null ? data.getFee() : "0.00", bean != null ? bean.getBankInfo() : "");
        finish();
    }

    @Override
    public void sendTransferAccountsCode2View(VerifyNoSendBean.DataBean data, String exception) {
        // Same handling as the withdrawal send: restart the countdown and remember verifyno.
        startTimeCount();
        if (data != null) {
            verifyno = data.getVerifyno();
        }
    }

    @Override
    public void transferAccountsSecond2View(TransferAccountsResultBean data) {
        EventBus.getDefault().post(MessageEvent.newInstance(VerificationCodeActivity.class.getName()));
        TransferAccountsBean bean = getTransferAccountsBean();
        // The payee label joins the account name and totjid, so name "A" and totjid "42" give
        // "A(42)". The amount comes from the result and defaults to "0.00".
        TransferAccountsDetailActivity.start(this, bean != null ? bean.getAccountName() + "(" + bean.getTotjid() + ")" : "", data != null ? data.getAmt() : "0.00");
        finish();
    }

    private void startTimeCount() {
        showToast("短信发送成功！");
        if (mTimeCount == null)
            mTimeCount = new TimeCount(60 * 1000, 1000, mBtnSendCode);
        mTimeCount.start();//倒计时重发验证码
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_send_code) {
            // Resend repeats the same task-specific send that ran when the screen opened.
            startPresenter();
        } else if (id == R.id.btn_next) {
            // When the trimmed code is empty, for example input of only spaces, a toast is shown
            // and no request is made.
            if (TextUtils.isEmpty(getEtInputCode())) {
                showToast("请输入验证码");
                return;
            }
            btnNextPresenter();
        }
    }

    private void btnNextPresenter() {
        TASK_TYPE task_type = getTaskType();
        if (task_type == null) {
            return;
        }
        if (task_type == TASK_TYPE.FAST_PAYMENT) {
            // Fast payment takes no argument here, while withdrawal and transfer pass the verifyno
            // stored from their last successful send.
            mPresenter.fastPayment();
        } else if (task_type == TASK_TYPE.WITHDRAW_DEPOSIT) {
            mPresenter.withdrawDepositSecond(verifyno);
        } else if (task_type == TASK_TYPE.TRANSFER_ACCOUNTS) {
            mPresenter.transferAccountsSecond(verifyno);
        }
    }

    @Override
    protected boolean isExistHead() {
        // Returning true tells BaseMvpActivity this screen has a header, and initValue sets its
        // title.
        return true;
    }
}
