/*
 * Change-login-password form. The old-password row is hidden when the stored first-password flag
 * is "1". On submit, the form checks the old password length (only when the flag is "2"), the new
 * password rules and the confirmation match. It then sends the user id with MD5 hashes of the old
 * and new passwords to the UpPassword presenter. A success code opens the password-changed screen,
 * and any other result toasts the server message.
 */
package com.telbetra.pinbao.refactor.ui.personal.mine;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.library.network.utils.safety.MD5;
import com.telbetra.library.utils.helper.ToastHelper;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.util.DataUtil;
import com.telbetra.pinbao.refactor.ui.personal.mvp.UpPassWordPresenter;
import com.telbetra.pinbao.refactor.ui.personal.mvp.UpPasswordinfo;

public class SecuritySettingsLoginPwActivity extends BaseMvpActivity<UpPasswordinfo.IPresenter> implements View.OnClickListener, UpPasswordinfo.IView {
    private LinearLayout LineBg;
    private Button bt_back, bt_okover;
    private TextView tv_logHead, tv_newpwShow, tv_pwShow;
    private EditText edit1, editText1, editText2;

    @Override
    protected UpPasswordinfo.IPresenter createPresenter() {
        return new UpPassWordPresenter(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        LineBg = findViewById(R.id.line_bg_1);
        tv_logHead = findViewById(R.id.tv_log_head);
        bt_back = findViewById(R.id.bt_back);
        bt_okover = findViewById(R.id.bt_okover);

        bt_okover.setText("完成");
        tv_logHead.setText("修改登录密码");
        bt_back.setOnClickListener(this);
        bt_okover.setOnClickListener(this);
        edit1 = findViewById(R.id.edit1);
        editText1 = findViewById(R.id.edit_text1);
        editText2 = findViewById(R.id.edit_text2);
        tv_newpwShow = findViewById(R.id.tv_newpwshow);
        tv_pwShow = findViewById(R.id.tv_pwshow);

        // Flag "1" hides the old-password row. Any other value shows it.
        if (CommonUsePojo.getInstance().getIsFirstpw().equals("1")) {
            LineBg.setVisibility(View.GONE);
        } else {
            LineBg.setVisibility(View.VISIBLE);
        }
        // Error hints start hidden and are only shown after a failed check in onClick.
        tv_newpwShow.setVisibility(View.GONE);
        tv_pwShow.setVisibility(View.GONE);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_security_settings_newlogpw;
    }

    @Override
    public void initValue() {
        super.initValue();

    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

    // 点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.bt_okover:
                // The old password is only required to have at least 5 characters when the flag is
                // exactly "2". Other values skip this check even though the row is visible.
                if (CommonUsePojo.getInstance().getIsFirstpw().equals("2")) {
                    if (edit1.getText().length() < 5) {
                        tv_pwShow.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                // The new password needs at least 8 characters and must also pass
                // DataUtil.verifyLoginPassWord. The toast describes the expected 8 to 20 letters
                // and digits.
                if (editText1.getText().length() < 8 || !DataUtil.verifyLoginPassWord(editText1.getText().toString())) {
                    ToastHelper.show("请输入8-20位的数字，字母的新密码");
                    return;
                }
                if (editText1.getText().toString().equals(editText2.getText().toString())) {
                    // edit1 is hashed and sent even when its row is hidden.
                    mPresenter.UpPassword(CommonUsePojo.getInstance().getTjid(), MD5.md5(edit1.getText().toString()), MD5.md5(editText1.getText().toString()));
                } else {
                    tv_newpwShow.setVisibility(View.VISIBLE);
                    ToastHelper.show("两次输入密码不一致");
                }

                break;
        }
    }

    @Override
    public void UpPasswordIView(String msg, String code) {
        // Only the success code leaves this screen. Failures keep the form so the user can correct
        // it.
        if (code.equals("1")) {
            startActivity(new Intent(SecuritySettingsLoginPwActivity.this, SecuritySettingsLogPwOkActivity.class));
            finish();
        } else {
            ToastHelper.show(msg);
        }
    }
}
