/*
 * Form to change the login password. start passes "key_is_first". When it is true, as from SMS
 * verification, the old-password row is hidden and an empty old password is sent. onRightClick
 * checks the fields in order and stops at the first failure, then calls updateLoginPassword. On
 * success it opens the confirmation page and finishes. The forget link opens
 * RetrievePasswordActivity with the stored tjid and closes this form.
 */
package com.telbetra.pinbao.refactor.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.library.utils.ResourcesUtil;
import com.telbetra.library.utils.helper.ToastHelper;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.ui.main.mvp.IUpdateLoginPassword;
import com.telbetra.pinbao.refactor.ui.main.mvp.UpdateLoginPasswordPresenter;
import com.telbetra.pinbao.refactor.ui.personal.mine.SecuritySettingsLogPwOkActivity;
import com.telbetra.pinbao.refactor.util.DataUtil;
import com.telbetra.pinbao.refactor.util.filter.LimitedSpaceFilter;

public class UpdateLoginPasswordActivity extends BaseMvpActivity<IUpdateLoginPassword.IPresener> implements IUpdateLoginPassword.IView {
    private LinearLayout ll_old_password;
    private EditText et_old_password;
    private EditText et_password_first;
    private EditText et_password_second;

    public static void start(Activity activity, boolean isFirst) {
        Intent intent = new Intent(activity, UpdateLoginPasswordActivity.class);
        // SMSVerificationActivity passes true after type "6" verification, which removes the need
        // for the old password.
        intent.putExtra("key_is_first", isFirst);
        activity.startActivity(intent);
    }

    @Override
    protected IUpdateLoginPassword.IPresener createPresenter() {
        return new UpdateLoginPasswordPresenter(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        ll_old_password = findViewById(R.id.ll_old_password);
        et_old_password = findViewById(R.id.et_old_password);
        et_password_first = findViewById(R.id.et_password_first);
        et_password_second = findViewById(R.id.et_password_second);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        findViewById(R.id.tv_forget_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RetrievePasswordActivity.start(UpdateLoginPasswordActivity.this, CommonUsePojo.getInstance().getTjid());
                finish();
            }
        });

        // Only the two new-password fields get LimitedSpaceFilter; the old-password field has
        // none.
        et_password_first.setFilters(new InputFilter[]{
                new LimitedSpaceFilter()
        });
        et_password_second.setFilters(new InputFilter[]{
                new LimitedSpaceFilter()
        });

    }

    @Override
    public void initValue() {
        super.initValue();
        // The header's left side shows "取消" in place of an icon. The right "完成" text triggers
        // onRightClick.
        setHeadTitle("修改登录密码")
                .setLeftDrawable(null)
                .setLeftText("取消")
                .setRightText("完成")
                .setRightTextColor(ResourcesUtil.getColorRes(R.color.app_theme_color));

        if (isFirst()) {
            ll_old_password.setVisibility(View.GONE);
        } else {
            ll_old_password.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRightClick(View v) {
        // Read in both modes, but the value is used only when isFirst is false.
        String oldPassword = et_old_password.getText().toString().trim();
        if (!isFirst()) {
            if (TextUtils.isEmpty(oldPassword)) {
                ToastHelper.show("请输入旧密码");
                return;
            }
        }

        String firstPassword = et_password_first.getText().toString().trim();
        String secondPassword = et_password_second.getText().toString().trim();
        if (TextUtils.isEmpty(firstPassword)) {
            ToastHelper.show("请输入新密码");
            return;
        }
        // This line rejects lengths below 8. Everything else, such as the upper limit and allowed
        // characters, depends on DataUtil.verifyLoginPassWord; "abc123", for example, fails here
        // on length alone.
        if (firstPassword.length() < 8 || !DataUtil.verifyLoginPassWord(firstPassword)) {
            ToastHelper.show("请输入8-20位的数字，字母的新密码");
            return;
        }
        if (TextUtils.isEmpty(secondPassword)) {
            ToastHelper.show("请输入确认密码");
            return;
        }
        // Both values are trimmed, so "abcd1234 " and "abcd1234" count as equal.
        if (!TextUtils.equals(firstPassword, secondPassword)) {
            ToastHelper.show("两次密码输入不一致");
            return;
        }

        // In first mode the old password is sent as an empty string.
        mPresenter.updateLoginPassword(isFirst() ? "" : oldPassword, firstPassword);
    }

    @Override
    public void updateLoginPassword2View() {
        startActivity(new Intent(this, SecuritySettingsLogPwOkActivity.class));
        finish();
    }

    /**
     * getBooleanExtra defaults to false, so a launch without the extra requires the old password.
     */
    private boolean isFirst() {
        if (getIntent() != null) {
            return getIntent().getBooleanExtra("key_is_first", false);
        }
        return false;
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_update_login_password;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }
}
