/*
 * Screen with a header titled 绑定银行卡 and a right-hand 完成 button that closes it; it keeps no state
 * and makes no requests.
 */
package com.telbetra.pinbao.wallet.bankcard;

import android.view.View;

import com.telbetra.library.base.activity.BaseHeadActivity;
import com.telbetra.pinbao.wallet.R;

public class BindBankSuccessActivity extends BaseHeadActivity {

    @Override
    public int bindLayoutId() {
        return R.layout.activity_bind_bank_success;
    }

    @Override
    public void initEvents() {
        super.initEvents();
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("绑定银行卡").setRightText("完成");
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    public void onRightClick(View v) {
        finish();
    }
}
