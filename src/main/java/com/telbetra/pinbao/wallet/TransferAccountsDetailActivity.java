/*
 * Displays the result of a transfer: the payee's user name and the amount, both passed in the
 * launching Intent. The only action is the finish button, which closes the screen.
 */
package com.telbetra.pinbao.wallet;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telbetra.library.base.activity.BaseHeadActivity;

public class TransferAccountsDetailActivity extends BaseHeadActivity implements View.OnClickListener {

    private static final String KEY_ACCOUNT_NAME = "key_account_Name";
    private static final String KEY_MONEY = "key_money";

    /**
     * Callers should launch the screen through this method, because it puts both extras under the
     * keys that getAccountName and getMoney read back.
     */
    public static void start(Activity activity, String username, String money) {
        Intent intent = new Intent(activity, TransferAccountsDetailActivity.class);
        intent.putExtra(KEY_ACCOUNT_NAME, username);
        intent.putExtra(KEY_MONEY, money);
        activity.startActivity(intent);
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_transfer_accounts_detail;
    }

    @Override
    public void initEvents() {
        super.initEvents();
        findViewById(R.id.btn_finish).setOnClickListener(this);
    }

    @Override
    public void initValue() {
        super.initValue();
        // The amount is shown exactly as the string was passed in, wrapped with a currency sign in
        // front and a unit after it; no number formatting is applied.
        setHeadTitle("转账详情");
        ((TextView) findViewById(R.id.tv_account_name)).setText(getAccountName());
        ((TextView) findViewById(R.id.tv_money)).setText("¥" + getMoney() + "元");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_finish) {
            finish();
        }
    }

    /**获取收款人用户名*/
    private String getAccountName() {
        // Returns null when the extra is absent, and the TextView shows whatever is returned.
        if (getIntent() != null) {
            return getIntent().getStringExtra(KEY_ACCOUNT_NAME);
        }
        return null;
    }

    /**获取转账金额*/
    private String getMoney() {
        if (getIntent() != null) {
            return getIntent().getStringExtra(KEY_MONEY);
        }
        return null;
    }
}
