/*
 * Screen for binding a personal bank card. On start it asks its presenter for the user's real name
 * and shows the result, then collects a card number and a phone number. Pressing next checks that
 * both fields are non-empty, opens the SMS verification screen with them and closes this screen;
 * no bind request is made from here.
 */
package com.telbetra.pinbao.wallet.bankcard;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.pinbao.wallet.R;
import com.telbetra.pinbao.wallet.response.IdCardInfoEntity;

/**
 * 绑定个人银行卡
 */
public class BindBankCardPersonActivity extends BaseMvpActivity<IBindBankCardPerson.IPresenter> implements IBindBankCardPerson.IView, View.OnClickListener {


    private Button mBtNext;
    private TextView mTvBankCardName;
    private EditText mEtBankCardPhone;
    private EditText mEtBankCardNumber;


    @Override
    protected IBindBankCardPerson.IPresenter createPresenter() {
        return new BindBankCardPersonPresenter(this);
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_bind_bank_card_person;
    }

    @Override
    public void initViews() {
        super.initViews();
        mEtBankCardNumber = (EditText) findViewById(R.id.et_bank_card_number);
        mTvBankCardName = (TextView) findViewById(R.id.tv_bank_card_name);
        mEtBankCardPhone = (EditText) findViewById(R.id.et_bank_card_phone);
        mBtNext = (Button) findViewById(R.id.bt_next);
        mBtNext.setOnClickListener(this);

    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("绑定银行卡");
        // Starts the real-name request; the presenter calls getName back on the main thread when
        // the reply arrives.
        mPresenter.getRealName();
    }


    @Override
    public String getEtAccountName() {
        return mEtBankCardNumber.getText().toString().trim();
    }

    @Override
    public String getEtPhone() {
        return mEtBankCardPhone.getText().toString().trim();
    }

    @Override
    public void getName(IdCardInfoEntity mIdCardInfoEntity) {
        // Assumes the reply carries data; the name is only displayed and is not passed on to
        // verification.
        mTvBankCardName.setText(mIdCardInfoEntity.getName());

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.bt_next) {
            if (TextUtils.isEmpty(getEtAccountName())) {
                showToast("请输入银行卡号");
                return;
            }
            if (TextUtils.isEmpty(getEtPhone())) {
                showToast("请输入手机号");
                return;
            }
            // The first argument is an empty string here, while BindCardCompanyActivity passes the
            // identify value from its bind reply; finish() keeps this form off the back stack.
            BindCardSMSVerificationActivity.start(this, "", getEtPhone(), getEtAccountName());
            finish();
        }
    }

}
