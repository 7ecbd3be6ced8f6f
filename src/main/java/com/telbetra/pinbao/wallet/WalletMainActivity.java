/*
 * Wallet home screen, reachable through the router path "/wallet/main", showing the account
 * balance and whether a bank card is bound. initValue requests both values, and EventBus messages
 * from other wallet screens trigger the matching reload. queryBindStatus2View stores mBindCarBean,
 * which every click reads. Until that answer arrives the bean is null, so recharge and withdraw
 * stay locked behind the pay-password dialog.
 */
package com.telbetra.pinbao.wallet;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.library.base.entity.event_bus.MessageEvent;
import com.telbetra.library.utils.FastUtil;
import com.telbetra.library.widget.dialog.CustomDialog;
import com.telbetra.pinbao.wallet.bankcard.MyBankCardActivity;
import com.telbetra.pinbao.wallet.bankcard.UnbindBankCardActivity;
import com.telbetra.pinbao.wallet.recharge.RechargeActivity;
import com.telbetra.pinbao.wallet.record.TradingRecordListActivity;
import com.telbetra.pinbao.wallet.response.AccountBalanceBean;
import com.telbetra.pinbao.wallet.response.BindCarBean;
import com.telbetra.pinbao.wallet.verification.VerificationCodeActivity;
import com.telbetra.pinbao.wallet.withdraw.WithdrawDepositActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/wallet/main")
public class WalletMainActivity extends BaseMvpActivity<IWalletMain.IPresenter> implements IWalletMain.IView, View.OnClickListener {

    private TextView mTvMoney;
    private TextView mTvState;
    private BindCarBean.DataBean mBindCarBean = null;

    @Override
    protected IWalletMain.IPresenter createPresenter() {
        return new WalletMainPresenter(this);
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the bind-card dialog if it is still showing, so it does not outlive the
        // activity's window.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onRightClick(View v) {
        startActivity(new Intent(this, TradingRecordListActivity.class));
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_wallet_main;
    }

    @Override
    public void initViews() {
        super.initViews();
        mTvMoney = findViewById(R.id.tv_money);
        mTvState = findViewById(R.id.tv_state);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        findViewById(R.id.tv_recharge).setOnClickListener(this);
        findViewById(R.id.tv_withdraw).setOnClickListener(this);
        findViewById(R.id.rl_bankcard).setOnClickListener(this);
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("余额").setRightText("交易记录").setBgColor(Color.TRANSPARENT);
        mPresenter.queryAccountBalance();
        mPresenter.queryBindStatus();
    }

    @Override
    public boolean isExistEventBus() {
        return true;
    }

    /**
     * The event tag decides what to reload. Password input, card changes, unbinding and password
     * setup refresh bind status. Recharge and verification refresh the balance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if (FastUtil.isItTAG(event, InputPasswordActivity.class)
                || FastUtil.isItTAG(event, "bank_data_change")
                || FastUtil.isItTAG(event, UnbindBankCardActivity.class)) {
            mPresenter.queryBindStatus();
        } else if (FastUtil.isItTAG(event, RechargeActivity.class)
                || FastUtil.isItTAG(event, VerificationCodeActivity.class)) {
            mPresenter.queryAccountBalance();
        } else if (TextUtils.equals(event.getTAG(), "setting_pay_password_success")) {
            mPresenter.queryBindStatus();
        }
    }

    @Override
    public void onClick(View v) {
        // Every click is gated here, including the bank card row. A null bean, meaning the answer
        // has not arrived or the query failed, counts as no password set.
        if (!isPayPasswordSet()) return;
        int id = v.getId();
        if (id == R.id.tv_recharge) { //充值
            // Recharge and withdraw both need a bound card; otherwise the user is pointed to the
            // bank card screen.
            if (mBindCarBean != null && mBindCarBean.isIsbind()) {
                startActivity(new Intent(this, RechargeActivity.class));
            } else {
                showUnBindBandCardDialog();
            }
        } else if (id == R.id.tv_withdraw) { //提现
            if (mBindCarBean != null && mBindCarBean.isIsbind()) {
                startActivity(new Intent(this, WithdrawDepositActivity.class));
            } else {
                showUnBindBandCardDialog();
            }
        } else if (id == R.id.rl_bankcard) {
            startActivity(new Intent(this, MyBankCardActivity.class));
        }
    }

    /**
     * Has a side effect: a false result also opens the set-password dialog, so callers just
     * return.
     */
    private boolean isPayPasswordSet() {
        if (mBindCarBean == null || mBindCarBean.getIsdefaultpass()) {
            showSettingPasswordDialog();
            return false;
        }
        return true;
    }

    /**
     * Only the bind-card dialog is kept here. The set-password AlertDialog is not stored, so
     * onDestroy cannot dismiss it.
     */
    private CustomDialog mDialog;

    private void showUnBindBandCardDialog() {
        // Each call builds a new dialog and overwrites the field. The negative button dismisses
        // through the field, so it acts on the latest dialog.
        mDialog = new CustomDialog.Builder(this)
                .setTitle("提示")
                .setMessage("您目前还没有绑定的银行卡，这将会影响您的充值和提现操作，建议您添加银行卡")
                .setNegativeButton("立即绑定", R.color.colorAccent, (dialog, which) -> {
                    mDialog.dismiss();
                    startActivity(new Intent(this, MyBankCardActivity.class));
                })
                .setPositiveButton("稍后操作", R.color.colorTextGray, null)
                .create();
        mDialog.show();
    }


    private void showSettingPasswordDialog() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("您目前还没有设置支付密码，这将会影响您的充值、提现和转账，建议您设置支付密码")
                .setPositiveButton("立即设置", (dialog, which) -> {
                    // Opens the SMS verification screen through the router with type "1001". A
                    // later "setting_pay_password_success" event makes onEventMainThread reload
                    // the bind status.
                    ARouter.getInstance().build("/pinbao/sms/verification").withString("type", "1001").navigation();
                })
                .setNegativeButton("稍后操作", null)
                .show();
    }

    /*  ☆☆☆☆☆☆☆☆☆☆☆ callback ☆☆☆☆☆☆☆☆☆☆☆  */

    @Override
    public void queryBindStatus2View(BindCarBean.DataBean bean) {
        // Stores null as well, which puts isPayPasswordSet back into blocking every click.
        mBindCarBean = bean;
        if (bean != null && bean.isIsbind()) {
            mTvState.setText("已绑定");
            mTvState.setTextColor(ContextCompat.getColor(this, R.color.text_gray_color));
        } else {
            mTvState.setText("未绑定");
            mTvState.setTextColor(ContextCompat.getColor(this, R.color.app_theme_color));
        }
    }

    @Override
    public void queryAccountBalance2View(AccountBalanceBean.DataBean data) {
        // A null payload leaves the previously shown balance in place.
        if (data != null) {
            mTvMoney.setText(data.getBalance());
        }
    }
}
