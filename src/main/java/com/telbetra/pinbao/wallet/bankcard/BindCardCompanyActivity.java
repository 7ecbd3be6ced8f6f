/*
 * Screen for binding a bank card for a person or a company, chosen by the type extra passed to
 * start. It fetches and shows the holder's name, and it looks up the bank while the card number is
 * typed or when the done key is pressed. The user can also pick a bank in SelectBankNameActivity.
 * Next checks the card number, phone and bank name, then asks the presenter to begin binding, and
 * the reply's certtype chooses SMS or account verification. EventBus messages bring the chosen
 * bank back and close the screen.
 */
package com.telbetra.pinbao.wallet.bankcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.library.base.entity.event_bus.MessageEvent;
import com.telbetra.library.utils.FastUtil;
import com.telbetra.library.utils.helper.ToastHelper;
import com.telbetra.pinbao.wallet.R;
import com.telbetra.pinbao.wallet.SelectBankNameActivity;
import com.telbetra.pinbao.wallet.app.ConsPool;
import com.telbetra.pinbao.wallet.pojo.BankCardInfo;
import com.telbetra.pinbao.wallet.response.BankBean;
import com.telbetra.pinbao.wallet.util.BankCardTextWatcher;
import com.telbetra.pinbao.wallet.verification.AccountVerificationActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 绑定银行卡（个人或公司）
 */
public class BindCardCompanyActivity extends BaseMvpActivity<IBindCardCompany.IPresenter> implements IBindCardCompany.IView, View.OnClickListener, TextView.OnEditorActionListener {
    // 类型 1 是个人,2是公司
    private static final String KEY_TYPE = "key_type";
    private Button mBtNext;
    private TextView mTvBankCardName;
    private EditText mEtBankCardPhone;
    private TextView mTvHint;
    private TextView bankName;
    private EditText mEtBankCardNumber;
    private TextView mTvXm;

    /**
     * type should be "1" for a person or "2" for a company; any other value falls back to the
     * person wording and loads no name (see initValue).
     */
    public static void start(Activity activity, String type) {
        Intent intent = new Intent(activity, BindCardCompanyActivity.class);
        intent.putExtra(KEY_TYPE, type);
        activity.startActivity(intent);
    }


    @Override
    protected IBindCardCompany.IPresenter createPresenter() {
        return new BindCardCompanyPresenter(this);
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    public boolean isExistEventBus() {
        return true;
    }

    @Override

    public int bindLayoutId() {
        return R.layout.activity_bind_card_company;
    }

    @Override
    public void initViews() {
        super.initViews();
        mEtBankCardNumber = (EditText) findViewById(R.id.et_bank_card_number);
        mTvBankCardName = (TextView) findViewById(R.id.tv_bank_card_name);
        mEtBankCardPhone = (EditText) findViewById(R.id.et_bank_card_phone);
        mTvHint = (TextView) findViewById(R.id.tv_hint);
        mBtNext = (Button) findViewById(R.id.bt_next);
        bankName = (TextView) findViewById(R.id.et_bank);
        mTvXm = (TextView) findViewById(R.id.tv_xm);

        bankName.setOnClickListener(this);
        mBtNext.setOnClickListener(this);
        mEtBankCardNumber.setOnEditorActionListener(this);
        // The watcher is built with the card field and 4, and its own handling runs through super
        // before the lookup check.
        mEtBankCardNumber.addTextChangedListener(new BankCardTextWatcher(mEtBankCardNumber, 4) {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                super.beforeTextChanged(charSequence, i, i1, i2);
                // beforeTextChanged sees the text as it was before the current edit, so the lookup
                // uses the earlier value: typing the 11th digit queries with the first 10. Every
                // later keystroke sends another query, and numbers shorter than 10 characters send
                // none.
                if (!TextUtils.isEmpty(getEtAccountName()) && getEtAccountName().length() >= 10) {
                    mPresenter.queryCardInfo();
                }
            }
        });
    }

    /**
     * Returns "" when the screen was opened without the extra, and initValue then loads neither a
     * person name nor a company name.
     */
    private String getType() {
        if (getIntent() != null && getIntent().hasExtra(KEY_TYPE)) {
            return getIntent().getStringExtra(KEY_TYPE);
        }
        return "";
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("绑定银行卡");
        // Only "2" switches to the company wording; any other type, "" included, shows the person
        // hint and the 姓名 label.
        mTvHint.setText(TextUtils.equals(getType(), "2") ?
                "请绑定认证公司的账户银行卡" : "请绑定持卡人本人的银行卡");
        mTvXm.setText(TextUtils.equals(getType(), "2") ? "公司名称" : "姓名");
        if (TextUtils.equals("1", getType())) {
            mPresenter.getPersonName();
        } else if (TextUtils.equals("2", getType())) {
            mPresenter.getCompanyName();
        }
    }


    @Override
    public String getEtAccountName() {
        // Spaces are removed as well as trimmed, so "6222 0000 1111" becomes "622200001111"; this
        // is the value used for both the lookup and the bind request.
        return mEtBankCardNumber.getText().toString().trim().replace(" ", "");
    }

    @Override
    public String getEtPhone() {
        return mEtBankCardPhone.getText().toString().trim();
    }

    public String getBankName() {
        return bankName.getText().toString().trim();
    }

    @Override
    public void bindBankCardFirst2View(String accountAuth, String message, int auth) {
        if (auth == 1) {
            BindCardSMSVerificationActivity.start(this, accountAuth, getEtPhone(), getEtAccountName());
            showToast(message);
        } else if (auth == 2) {
            AccountVerificationActivity.start(this, mTvBankCardName.getText().toString().trim(), getEtAccountName(), getBankName(), accountAuth);
        } else if (auth == 0) {
            ToastHelper.show("未知的绑卡验证方式，请联系客服处理。");
        }
    }

    @Override
    public void getCardInfoForView(BankCardInfo mBankCardInfo) {
        // A null result leaves the field unchanged, while a result with an empty bank name clears
        // it, so the user must then pick a bank before next succeeds.
        if (mBankCardInfo != null) {
            bankName.setText(!TextUtils.isEmpty(mBankCardInfo.getBankname()) ? mBankCardInfo.getBankname() : "");
        }
    }

    @Override
    public void onFailedHint() {
        showToast("未找到对应的银行卡信息,请选择开户行");
    }

    @Override
    public void getCompanyName2View(String names) {
        mTvBankCardName.setText(names);

    }

    @Override
    public void getPersonName2View(String names) {
        mTvBankCardName.setText(names);

    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.bt_next) {
            if (TextUtils.isEmpty(getEtAccountName())) {
                showToast("请输入银行卡号");
                return;
            }
            if (TextUtils.isEmpty(getEtPhone())) {
                showToast("请输入手机号");
                return;
            }
            // The bank name shown here is what gets sent as the bankcode argument of the bind
            // request.
            if (TextUtils.isEmpty(getBankName())) {
                showToast("请选择开户行");
                return;
            }
            mPresenter.bindBankCardFirst(getEtPhone(), getEtAccountName(), getBankName());
        } else if (i == R.id.et_bank) {
            startActivity(new Intent(this, SelectBankNameActivity.class));
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Returning false leaves the done key's default handling to the system.
        if (i == EditorInfo.IME_ACTION_DONE) {
            mPresenter.queryCardInfo();
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        //验证完银行卡后关闭本页
        if (FastUtil.isItTAG(event, BindCardSMSVerificationActivity.class) ||
                FastUtil.isItTAG(event, ConsPool.EventBusConstants.ADD_COMPANY_BANK_FINISH)) {
            finish();
        }
        if (FastUtil.isItTAG(event, SelectBankNameActivity.class)) {
            // The bank picked in SelectBankNameActivity arrives as a Parcelable under
            // key_bank_bean; if the bean is missing, the current bank name stays as it was.
            Bundle bundle = event.getBundle();
            BankBean.DataBean bankBean = bundle.getParcelable("key_bank_bean");
            if (bankBean!=null){
                bankName.setText(bankBean.getBankname());
            }

        }
    }

}
