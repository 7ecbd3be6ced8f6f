/*
 * Offers three security actions: pay password, phone binding and login password. The phone entry
 * opens its screen directly. The two password entries first ask the presenter for account state,
 * and the answers in queryIsFirstUpdatePassword2View and queryInfo2View decide whether SMS
 * verification comes first.
 */
package com.telbetra.pinbao.refactor.ui.personal;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.network.entity.gson.main.RoleInfoBean;
import com.telbetra.pinbao.refactor.ui.main.UpdateLoginPasswordActivity;
import com.telbetra.pinbao.refactor.ui.main.VerifyOldMobileActivity;
import com.telbetra.pinbao.refactor.ui.personal.mine.SecuritySettingsPaypasswordActivity;
import com.telbetra.pinbao.refactor.ui.personal.mvp.IsFirstPassWordPresenter;
import com.telbetra.pinbao.refactor.ui.personal.mvp.IsFirstPasswordinfo;

/**
 *安全設置
 */
public class SecuritySettingsActivity extends BaseMvpActivity<IsFirstPasswordinfo.IPresenter> implements View.OnClickListener, IsFirstPasswordinfo.IView {
    TextView tvPayPassword;
    TextView tvBindPhone;//綁定手機號
    TextView tvLoginPassword;//更改登錄密碼

    @Override
    protected IsFirstPasswordinfo.IPresenter createPresenter() {
        return new IsFirstPassWordPresenter(this);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_security_settings;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }


    @Override
    public void initViews() {
        super.initViews();
        tvPayPassword = (TextView) findViewById(R.id.tv_paypassword);
        tvBindPhone = (TextView) findViewById(R.id.tv_bindphone);
        tvLoginPassword = (TextView) findViewById(R.id.tv_loginpassword);
        tvPayPassword.setOnClickListener(this);
        tvBindPhone.setOnClickListener(this);
        tvLoginPassword.setOnClickListener(this);
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("安全设置");
    }


    @Override
    public void onClick(View v) {
        // Ids other than the three listed fall through with no action.
        switch (v.getId()) {
            case R.id.tv_paypassword:
                // The answer arrives in queryInfo2View, which picks the next screen.
                mPresenter.queryInfo();
                break;
            case R.id.tv_bindphone://綁定手機號
                startActivity(new Intent(SecuritySettingsActivity.this, VerifyOldMobileActivity.class));
                break;
            case R.id.tv_loginpassword://更改登錄密碼
                // The answer arrives in queryIsFirstUpdatePassword2View.
                mPresenter.queryIsFirstUpdatePassword();
                break;
        }
    }

    @Override
    public void queryIsFirstUpdatePassword2View(boolean isFirst) {
        // A true answer sends the user to SMS verification with type "6"; false opens the
        // change-password screen with false.
        if (isFirst) {//未設置登陸密碼，先短信驗證
            ARouter.getInstance().build("/pinbao/sms/verification")
                    .withString("type", "6")
                    .navigation();
        } else {
            // 更改登陸密碼界面
            UpdateLoginPasswordActivity.start(this, false);
        }
    }

    @Override
    public void queryInfo2View(RoleInfoBean userInfoBean) {
        // A null result or isdefaultpass equal to 1 leads to SMS verification with type "1001";
        // any other value, e.g. 0, opens the new pay password screen with null.
        if (userInfoBean != null && userInfoBean.getIsdefaultpass() != 1) {
            //进入输入新密码界面
            SecuritySettingsPaypasswordActivity.start(this, null);
        } else {
            ARouter.getInstance().build("/pinbao/sms/verification")
                    .withString("type", "1001")
                    .navigation();
        }

    }

    @Override
    public void IsFirstPasswordIView(String msg, String object) {

    }
}
