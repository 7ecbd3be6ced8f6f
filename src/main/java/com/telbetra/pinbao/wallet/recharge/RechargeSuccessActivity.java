/*
 * Displays payment details passed as intent extras: start puts four strings under private keys,
 * and initValue reads them back, each after a fixed label. The head's right button, labelled 完成,
 * finishes the page.
 */
package com.telbetra.pinbao.wallet.recharge;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telbetra.library.base.activity.BaseHeadActivity;
import com.telbetra.pinbao.wallet.R;

/**
 * Result page: shows the amount, order number, type and time that start() passes.
 */
public class RechargeSuccessActivity extends BaseHeadActivity {
    /**
     * The keys are private, so within this code only start fills them; any extra passed as null
     * reads back as null and its label then shows the text null.
     */
    private static final String KEY_MONEY = "key_money";                    // 金额
    private static final String KEY_ORDER_NUMBER = "key_order_number";          // 订单号
    private static final String KEY_TYPE = "key_type";      // 类型
    private static final String KEY_TIME = "key_time";          // 日期
    public static void start(Activity activity, String money,
                             String orderNumber,
                             String type,
                             String time) {
        Intent intent = new Intent(activity, RechargeSuccessActivity.class);
        intent.putExtra(KEY_MONEY,money);
        intent.putExtra(KEY_ORDER_NUMBER,orderNumber);
        intent.putExtra(KEY_TYPE,type);
        intent.putExtra(KEY_TIME,time);
        activity.startActivity(intent);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_recharge_success;
    }


    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("付款详情").setRightText("完成");
        ((TextView) findViewById(R.id.tv_money)).setText("金额：" + getIntent().getStringExtra(KEY_MONEY));
        ((TextView) findViewById(R.id.tv_order_number)).setText("订单号：" + getIntent().getStringExtra(KEY_ORDER_NUMBER));
        ((TextView) findViewById(R.id.tv_type)).setText("类型：" + getIntent().getStringExtra(KEY_TYPE));
        ((TextView) findViewById(R.id.tv_time)).setText("日期：" + getIntent().getStringExtra(KEY_TIME));

    }

    @Override
    public void onRightClick(View v) {
        // Only this page closes here; RechargeActivity already finishes itself right after
        // starting it.
        finish();
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

}
