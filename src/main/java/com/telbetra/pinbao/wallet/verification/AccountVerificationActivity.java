/*
 * Second step of binding a bank account. The screen shows the account holder, account number and
 * bank name passed in as intent extras, then takes the small confirmation amount the user saw
 * arrive in that account. After a confirmation dialog it hands that amount and the identify extra
 * to the presenter. Results come back through the *2View methods, and on success the screen posts
 * two EventBus messages, opens the bind-success screen and closes itself. initEvents and initValue
 * use the views that initViews looks up, so they must run after it.
 */
package com.telbetra.pinbao.wallet.verification;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.library.base.entity.event_bus.MessageEvent;
import com.telbetra.pinbao.wallet.R;
import com.telbetra.pinbao.wallet.bankcard.BindBankSuccessActivity;
import com.telbetra.pinbao.wallet.response.BindCarBean;
import com.telbetra.pinbao.wallet.util.DataUtil;
import com.telbetra.pinbao.wallet.util.InputDecimalsFilter;
import com.telbetra.pinbao.refactor.util.SpannableStringFactory;

import org.greenrobot.eventbus.EventBus;

public class AccountVerificationActivity extends BaseMvpActivity<IAccountVerification.IPresenter> implements IAccountVerification.IView, View.OnClickListener {
    /**
     * Intent extra keys shared by start and the private getters. If one side changes without the
     * other, the matching getter returns null.
     */
    private static final String KEY_NAME = "key_name";
    private static final String KEY_BANK_NUMBER = "key_bank_number";
    private static final String KEY_BANK_NAME = "key_bank_name";
    private static final String KEY_IDENTIFY = "key_identify";
    private TextView mTvHintMsg;
    private TextView mTvName;
    private TextView mTvAccountNumber;
    private TextView mTvBankName;
    private EditText mEtMoney;
    private String identify = "";

    /**
     * Puts all four extras that the getters later read, so callers should launch the screen
     * through this helper.
     */
    public static void start(Activity activity, String name, String bankNumber, String bankName, String identify) {
        Intent intent = new Intent(activity, AccountVerificationActivity.class);
        intent.putExtra(KEY_NAME, name);
        intent.putExtra(KEY_BANK_NUMBER, bankNumber);
        intent.putExtra(KEY_BANK_NAME, bankName);
        intent.putExtra(KEY_IDENTIFY, identify);
        activity.startActivity(intent);
    }

    @Override
    protected IAccountVerification.IPresenter createPresenter() {
        return new AccountVerificationPresenter(this);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_account_verification;
    }

    @Override
    public void initViews() {
        super.initViews();
        mTvHintMsg = (TextView) findViewById(R.id.tv_hint_msg);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvAccountNumber = (TextView) findViewById(R.id.tv_account_number);
        mTvBankName = (TextView) findViewById(R.id.tv_bank_name);
        mEtMoney = (EditText) findViewById(R.id.et_money);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        findViewById(R.id.btn_submit).setOnClickListener(this);
        findViewById(R.id.btn_finish).setOnClickListener(this);

        // The money field takes decimals capped at 0.50 and carries the 0.01~0.50 range hint.
        // setFilters replaces any filters set in the layout.
        mEtMoney.setFilters(new InputFilter[]{
                new InputDecimalsFilter().setMAX_VALUE(0.50d).setHintMessage("确认金额0.01~0.50")
        });
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("账户验证");

        mTvHintMsg.setText(SpannableStringFactory.jointStringColor("云帆账户已向您以下银行账号转入一笔随机数目的确认金额，请查询银行收支明细后正确填写。",
                "请勿随意填写金额，输入错误5次，该银行账号24小时内将无法继续验证。"
                , "", Color.parseColor("#F45252")));

        // The labels start from the launch extras, and queryInfo2View can later overwrite them
        // with server data.
        mTvName.setText(getCompanyName());
        mTvAccountNumber.setText(getBankNumber());
        mTvBankName.setText(getBankName());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_submit) {
            // The check uses the normalised amount from getEtMoney rather than the raw text, the
            // same value that the dialog and the request use.
            if (TextUtils.isEmpty(getEtMoney())) {
                showToast("请输入银行卡收到的金额");
                return;
            }
            showHintDialog();
        } else if (id == R.id.btn_finish) {
            finish();
        }
    }

    private void showHintDialog() {
        // Cancel sends nothing. Only the positive button starts the request, and it reads the
        // amount from the field again at that moment along with the identify intent extra.
        new AlertDialog.Builder(this)
                .setMessage("确认金额输入错误5次，该银行账号24小时内将不能继续认证，请仔细核对金额后再提交！\n\n确认金额：" + getEtMoney() + "元")
                .setPositiveButton("确定", (dialogInterface, i) -> mPresenter.bindBankCardSecondSmallAuthentication(getEtMoney(), getIdentify()))
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Each of these getters returns an empty string only when there is no intent. A missing extra
     * still comes back as null from getStringExtra.
     */
    private String getCompanyName() {
        if (getIntent() != null) {
            return getIntent().getStringExtra(KEY_NAME);
        }
        return "";
    }

    private String getBankNumber() {
        if (getIntent() != null) {
            return getIntent().getStringExtra(KEY_BANK_NUMBER);
        }
        return "";
    }

    private String getBankName() {
        if (getIntent() != null) {
            return getIntent().getStringExtra(KEY_BANK_NAME);
        }
        return "";
    }

    private String getIdentify() {
        if (getIntent() != null) {
            return getIntent().getStringExtra(KEY_IDENTIFY);
        }
        return "";
    }

    private String getEtMoney() {
        // Trims the input before DataUtil.handleDouble1 processes it. Every use of the amount in
        // this class goes through here.
        return DataUtil.handleDouble1(this.mEtMoney.getText().toString().trim());
    }

    @Override
    public void queryInfo2View(BindCarBean.DataBean dataBean) {
        // A null bean leaves the labels showing the intent extras.
        if (dataBean != null) {
            mTvName.setText(dataBean.getAccountname());
            mTvAccountNumber.setText(dataBean.getAccountno());
            mTvBankName.setText(dataBean.getBankname());
        }
    }

    @Override
    public void bindBankCardFirst2View(String identify, String message) {
        this.identify = identify;
        showToast(message);
    }

    @Override
    public void bindBankCardSecondSmallAuthentication2View() {
        // Broadcasts bank_data_change and add_company_bank_finish on the default EventBus, then
        // replaces this screen with the success screen.
        EventBus.getDefault().post(MessageEvent.newInstance("bank_data_change"));
        EventBus.getDefault().post(MessageEvent.newInstance("add_company_bank_finish"));

        startActivity(new Intent(this, BindBankSuccessActivity.class));
        finish();
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }
}
