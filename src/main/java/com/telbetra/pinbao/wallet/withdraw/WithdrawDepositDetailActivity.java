/*
 * Result screen for a withdrawal. The static start method puts the amount, the service charge and
 * the bank name into Intent extras. initValue reads them back and fills three TextViews, wrapping
 * amount and charge as "¥" + value + "元". The finish button closes the screen.
 */
package com.telbetra.pinbao.wallet.withdraw;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telbetra.library.base.activity.BaseHeadActivity;
import com.telbetra.pinbao.wallet.R;

/**
 * 提现结果
 */
public class WithdrawDepositDetailActivity extends BaseHeadActivity implements View.OnClickListener {

    @Override
    protected boolean isExistHead() {
        return true;
    }

    private static final String KEY_MONEY = "key_money";
    private static final String KEY_SERVICE_CHARGE = "key_service_charge";
    private static final String KEY_BANK_NAME = "key_bank_name";

    /**
     * The strings are stored unchanged; callers pass already formatted values.
     */
    public static void start(Activity activity, String money, String serviceCharge, String bankName) {
        Intent intent = new Intent(activity, WithdrawDepositDetailActivity.class);
        intent.putExtra(KEY_MONEY, money);
        intent.putExtra(KEY_SERVICE_CHARGE, serviceCharge);
        intent.putExtra(KEY_BANK_NAME, bankName);
        activity.startActivity(intent);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_withdraw_deposit_detail;
    }

    @Override
    public void initEvents() {
        super.initEvents();
        findViewById(R.id.btn_finish).setOnClickListener(this);
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("提现结果");

        // A missing extra is concatenated as the text "null", e.g. "¥null元".
        String temp = "¥" + getMoney() + "元";
        ((TextView) findViewById(R.id.tv_money)).setText(temp);
        temp = "¥" + getServiceCharge() + "元";
        ((TextView) findViewById(R.id.tv_service_charge)).setText(temp);

        ((TextView) findViewById(R.id.tv_bank_name)).setText(getBankName());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_finish) {
            finish();
        }
    }

    /**
     * Returns null when there is no Intent or no such extra; the other two getters work the same
     * way.
     */
    private String getMoney() {
        if (getIntent() != null) {
            return getIntent().getStringExtra(KEY_MONEY);
        }
        return null;
    }

    private String getServiceCharge() {
        if (getIntent() != null) {
            return getIntent().getStringExtra(KEY_SERVICE_CHARGE);
        }
        return null;
    }

    private String getBankName() {
        if (getIntent() != null) {
            return getIntent().getStringExtra(KEY_BANK_NAME);
        }
        return null;
    }

}
