/*
 * Shows one trading record on a screen with a header. Callers launch it through start, which puts
 * the record bean into the Intent. initValue reads the bean back and fills the seven text views,
 * so it relies on initViews having bound them first.
 */
package com.telbetra.pinbao.wallet.record;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.telbetra.library.base.activity.BaseHeadActivity;
import com.telbetra.pinbao.wallet.R;
import com.telbetra.pinbao.wallet.response.TradingRecordBean;
import com.telbetra.pinbao.wallet.util.DateUtils;

public class TradingRecordDetailActivity extends BaseHeadActivity {

    /**
     * Extra key used by both start and initValue; the bean only round-trips when the two keys
     * match.
     */
    private static final String KEY_TRADING_RECORD_BEAN = "key_trading_record_bean";

    private TextView mTvMoneyType = null;
    private TextView mTvMoney = null;
    private TextView mTvType = null;
    private TextView mTvObject = null;
    private TextView mTvTransferTime = null;
    private TextView mTvFlowNumber = null;
    private TextView mTvRemarks = null;

    public static void start(Activity activity, TradingRecordBean.DataBean bean) {
        Intent intent = new Intent(activity, TradingRecordDetailActivity.class);
        intent.putExtra(KEY_TRADING_RECORD_BEAN, bean);
        activity.startActivity(intent);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_trading_record_detail;
    }

    @Override
    public void initViews() {
        super.initViews();
        mTvMoneyType = findViewById(R.id.tv_money_type);
        mTvMoney = findViewById(R.id.tv_money);
        mTvType = findViewById(R.id.tv_type);
        mTvObject = findViewById(R.id.tv_object);
        mTvTransferTime = findViewById(R.id.tv_transfer_time);
        mTvFlowNumber = findViewById(R.id.tv_flow_number);
        mTvRemarks = findViewById(R.id.tv_remarks);
    }


    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("交易详情");
        if (getIntent() != null) {
            TradingRecordBean.DataBean bean = getIntent().getParcelableExtra(KEY_TRADING_RECORD_BEAN);
            // A missing bean leaves every field blank rather than failing.
            if (bean != null) {
                // Symbol 2 means money coming in, and every other value is shown as spent. For
                // example, symbol 2 with amountstr "5.00" shows "入账金额" and "+5.00", while symbol 1
                // shows "支出金额" and "-5.00".
                mTvMoneyType.setText(bean.getSymbol() == 2 ? "入账金额" : "支出金额");
                mTvMoney.setText((bean.getSymbol() == 2 ? "+" : "-").concat(bean.getAmountstr()));
                mTvType.setText(bean.getTradename());
                mTvObject.setText(bean.getTradeobjname());
                // The detail screen uses longToDate, while list rows use longToDate2 for the same
                // timestamp.
                mTvTransferTime.setText(DateUtils.longToDate(bean.getTradetime()));
                mTvFlowNumber.setText(bean.getTransid());
                mTvRemarks.setText(bean.getMemo());
            }

        }
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }
}
