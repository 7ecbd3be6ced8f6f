/*
 * Account balance screen built on the MVP base. createPresenter supplies an
 * AccountBalancePresenter. initViews finds the balance label, and initValue sets up a transparent
 * header and asks the presenter for the balance. The presenter hands the result back through
 * queryAccountBalance2View, which writes it into the label. That callback depends on tv_balance
 * having been assigned in initViews.
 */
package com.telbetra.pinbao.refactor.ui.account;

import android.graphics.Color;
import android.widget.TextView;

import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.library.utils.ViewUtil;
import com.telbetra.library.utils.helper.StatusBarHelper;
import com.telbetra.library.widget.HeadLayout;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.network.entity.gson.main.AccountBalanceBean;
import com.telbetra.pinbao.refactor.ui.account.mvp.AccountBalancePresenter;
import com.telbetra.pinbao.refactor.ui.account.mvp.IAccountBalance;

public class AccountBalanceActivity extends BaseMvpActivity<IAccountBalance.IPresenter> implements IAccountBalance.IView {

    private TextView tv_balance;

    @Override
    protected IAccountBalance.IPresenter createPresenter() {
        return new AccountBalancePresenter(this);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_account_balance;
    }

    @Override
    public void initViews() {
        super.initViews();
        tv_balance = (TextView) findViewById(R.id.tv_balance);
    }

    @Override
    public void initValue() {
        super.initValue();
        // Sets the header title, makes its background transparent and hides its divider line, so
        // the header shows whatever is drawn under the translucent status bar.
        setHeadTitle("余额").setBgColor(Color.TRANSPARENT).setIsShowLine(false);
        ViewUtil.setHeadViewHeight((HeadLayout) getHeadLayout());
        mPresenter.queryAccountBalance();
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    protected void initStatusBar() {
        // 透明状态栏
        StatusBarHelper.setTranslucentStatus(this);
        StatusBarHelper.setRootViewFitsSystemWindows(this, false);
        // 设置状态栏深色字体，如果不支持修改则修改状态栏颜色
        if (!StatusBarHelper.setStatusBarDarkTheme(this, true)) {
            StatusBarHelper.setStatusBarColor(this, 0x55000000);
        }
    }

    @Override
    public void queryAccountBalance2View(AccountBalanceBean bean) {
        tv_balance.setText(bean.getBalance());
    }
}
