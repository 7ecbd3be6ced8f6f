/*
 * Changes the pay password through three password fields: an old one, a new one and a
 * confirmation. onRightClick checks the fields, then follows one of two chains. Without a launch
 * identify it sets type "2" and asks the presenter to verify the old password.
 * verifyOldPassword2View stores the returned identify and starts the strength check. With a launch
 * identify it sets type "1" and starts the strength check directly. checkPasswordStrength2View
 * then submits type, identify and the checked value, and settingNewPassword2View announces success
 * and opens the confirmation screen.
 */
package com.telbetra.pinbao.refactor.ui.personal.mine;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.library.base.entity.event_bus.MessageEvent;
import com.telbetra.library.utils.ResourcesUtil;
import com.telbetra.library.utils.helper.ToastHelper;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.network.entity.gson.main.IdentifyBean;
import com.telbetra.pinbao.refactor.ui.personal.mine.utilui.PassWordEditText;
import com.telbetra.pinbao.refactor.ui.personal.mvp.ISettingsPayPassword;
import com.telbetra.pinbao.refactor.ui.personal.mvp.SettingsPayPasswordPresenter;

import org.greenrobot.eventbus.EventBus;

public class SecuritySettingsPaypasswordActivity extends BaseMvpActivity<ISettingsPayPassword.IPresenter> implements ISettingsPayPassword.IView {

    /**
     * ppet holds the old password, ppetNew1 the new one and ppetNew2 its confirmation; each of the
     * three ivBg images marks its field as filled.
     */
    private PassWordEditText ppet;
    private PassWordEditText ppetNew1;
    private PassWordEditText ppetNew2;
    private TextView tvNewPwShow;
    private TextView tvPwShow;
    private ImageView ivBg1;
    private ImageView ivBg2;
    private ImageView ivBg3;
    private LinearLayout ll_old_password;


    /**
     * Both values carry state across asynchronous presenter callbacks and are read in
     * checkPasswordStrength2View, so they must be set before checkPasswordStrength is called.
     */
    String identify = null;
    String type = null;

    /**
     * A null or empty identify makes the screen require and verify the old password; a non-empty
     * one hides that row and skips verification.
     */
    public static void start(Activity activity, String identify) {
        Intent intent = new Intent(activity, SecuritySettingsPaypasswordActivity.class);
        intent.putExtra("key_identify", identify);
        activity.startActivity(intent);
    }

    @Override
    public void initViews() {
        super.initViews();
        ppet = findViewById(R.id.dialog_ppet);
        ppetNew1 = findViewById(R.id.dialog_ppet_newpw1);
        ppetNew2 = findViewById(R.id.dialog_ppet_newpw2);
        tvNewPwShow = findViewById(R.id.tv_newpwshow);
        tvPwShow = findViewById(R.id.tv_pwshow);
        tvNewPwShow.setVisibility(View.GONE);
        tvPwShow.setVisibility(View.GONE);
        ivBg1 = (ImageView) findViewById(R.id.ppet_iv_bg1);
        ivBg2 = (ImageView) findViewById(R.id.ppet_iv_bg2);
        ivBg3 = (ImageView) findViewById(R.id.ppet_iv_bg3);
        ll_old_password = (LinearLayout) findViewById(R.id.ll_old_password);
        showEditPayPwdDialog();
        showEditPayNewPwdDialog1();
        showEditPayNewPwdDialog2();
        // TextUtils.isEmpty treats a missing extra (null) and "" alike, so both show the
        // old-password row.
        if (TextUtils.isEmpty(getIdentify())) {
            ll_old_password.setVisibility(View.VISIBLE);
        } else {
            ll_old_password.setVisibility(View.GONE);
        }
    }

    /**
     * This returns null when the intent lacks the extra and "" only when there is no intent;
     * callers test it with TextUtils.isEmpty.
     */
    public String getIdentify() {
        if (getIntent() != null) {
            return getIntent().getStringExtra("key_identify");
        }
        return "";
    }


    @Override
    public void initEvents() {
        super.initEvents();
        findViewById(R.id.tv_forget_pay_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance()
                        .build("/pinbao/sms/verification")
                        .withString("type", "1001")
                        .navigation();
                // The screen closes after routing to SMS verification with type "1001", so backing
                // out of that flow does not return here.
                finish();
            }
        });
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("修改支付密码")
                .setLeftDrawable(null)
                .setLeftText("取消")
                .setRightText("完成")
                .setRightTextColor(ResourcesUtil.getColorRes(R.color.app_theme_color));
    }

    @Override
    public void onRightClick(View view) {
        // The checks run in order, and the first one that fails shows a toast and returns, so at
        // most one message appears. The old password is only required when there is no identify.
        // For example, new "123456" with confirm "123457" passes the empty checks, stops at the
        // mismatch toast and makes no presenter call.
        if (TextUtils.isEmpty(getIdentify()) && TextUtils.isEmpty(ppet.getPwdText())) {
            ToastHelper.show("请输入旧密码！");
            return;
        }
        if (TextUtils.isEmpty(ppetNew1.getPwdText())) {
            ToastHelper.show("请输入新密码！");
            return;
        }
        if (TextUtils.isEmpty(ppetNew2.getPwdText())) {
            ToastHelper.show("请输入确认密码！");
            return;
        }
        if (!TextUtils.equals(ppetNew1.getPwdText(), ppetNew2.getPwdText())) {
            ToastHelper.show("两次支付密码输入不一致");
            return;
        }
        if (TextUtils.isEmpty(getIdentify())) {
            type = "2";
            String password = ppet.getPwdText();
            // The answer arrives in verifyOldPassword2View, which continues the chain.
            mPresenter.verifyOldPassword(password);
        } else {
            identify = getIdentify();
            type = "1";
            // identify is taken from the launch extra here because verification is skipped on this
            // path.
            mPresenter.checkPasswordStrength(ppetNew1.getPwdText());
        }
    }

    // 初始化数字键盘
    private void showEditPayPwdDialog() {
        // All three fields share these style arguments, so a change to one should be mirrored in
        // the other two setup methods.
        ppet.initStyle(R.drawable.edit_num_bg, 6, 0.33f, R.color.yellow, R.color.rdb_bg, 30);
        ppet.setOnTextFinishListener(new PassWordEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {

                // When a field reports completion, its marker image gets the filled background and
                // the soft keyboard is hidden.
                ivBg1.setBackgroundResource(R.drawable.me_icon_bg);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(ppet.getWindowToken(), 0);
            }
        });
    }

    // 初始化数字键盘
    private void showEditPayNewPwdDialog1() {
        ppetNew1.initStyle(R.drawable.edit_num_bg, 6, 0.33f, R.color.yellow, R.color.rdb_bg, 30);
        ppetNew1.setOnTextFinishListener(new PassWordEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {


                ivBg2.setBackgroundResource(R.drawable.me_icon_bg);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(ppet.getWindowToken(), 0);
            }
        });
    }

    // 初始化数字键盘
    private void showEditPayNewPwdDialog2() {
        ppetNew2.initStyle(R.drawable.edit_num_bg, 6, 0.33f, R.color.yellow, R.color.rdb_bg, 30);
        ppetNew2.setOnTextFinishListener(new PassWordEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {

                ivBg3.setBackgroundResource(R.drawable.me_icon_bg);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(ppet.getWindowToken(), 0);
            }
        });
    }


    @Override
    protected ISettingsPayPassword.IPresenter createPresenter() {
        return new SettingsPayPasswordPresenter(this);
    }

    @Override
    public void settingNewPassword2View() {
        // Success is posted on the event bus before the confirmation screen starts and this screen
        // finishes, so listeners learn of it even if the user never returns.
        EventBus.getDefault().post(MessageEvent.newInstance("setting_pay_password_success"));
        Intent intent = new Intent(this, SecuritySettingsPwOkActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void verifyOldPassword2View(IdentifyBean identifyBean) {
        // This must run before checkPasswordStrength, because checkPasswordStrength2View reads
        // identify to submit the change.
        identify = identifyBean.getIdentify();
        mPresenter.checkPasswordStrength(ppetNew1.getPwdText());
    }

    @Override
    public void checkPasswordStrength2View(String content) {
        // The value submitted is the string the strength check hands back, not the raw text of
        // ppetNew1.
        mPresenter.settingNewPassword(type, identify, content);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.settings_bind_pay_layout;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }
}
