/*
 * Sends an SMS code and checks the six-digit code the user types, with the flow chosen by the
 * "type" extra. Type "1001" uses sendVerifyCode and verifySmsCode, then opens the payment-password
 * page. Other types use sendLoginCode and verificationSendCode with receiveMobile. After that, "8"
 * calls updateMobile, which logs out and restarts at login, and "6" opens
 * UpdateLoginPasswordActivity. The code area and the header's right button appear only after the
 * first successful send. One TimeCount bound to the send button is shared by all sends and
 * released in onDestroy.
 */
package com.telbetra.pinbao.refactor.ui.main;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.library.base.entity.event_bus.MessageEvent;
import com.telbetra.library.utils.ResourcesUtil;
import com.telbetra.library.utils.helper.ToastHelper;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.module.TimeCount;
import com.telbetra.pinbao.refactor.network.entity.gson.main.IdentifyBean;
import com.telbetra.pinbao.refactor.ui.main.mvp.HtmlPresenter;
import com.telbetra.pinbao.refactor.ui.main.mvp.IHtml;
import com.telbetra.pinbao.refactor.ui.main.mvp.ISMSVerification;
import com.telbetra.pinbao.refactor.ui.main.mvp.SMSVerificationPresenter;
import com.telbetra.pinbao.refactor.ui.personal.mine.SecuritySettingsPaypasswordActivity;
import com.telbetra.pinbao.refactor.ui.web.AgreementH5Activity;
import com.telbetra.pinbao.refactor.ui.web.CommonH5Activity;
import com.telbetra.pinbao.refactor.util.DataUtil;
import com.telbetra.pinbao.refactor.widget.sms.PhoneCode;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/pinbao/sms/verification")
public class SMSVerificationActivity extends BaseMvpActivity<ISMSVerification.IPresenter> implements ISMSVerification.IView,
        IHtml.IView {

    /**
     * ARouter.inject in initViews fills these from intent extras. When an extra is null,
     * TextUtils.equals matches no literal, so a null type takes the general
     * sendLoginCode/verificationSendCode branch.
     */
    String type;
    String mobile;
    private TextView tv_hint;
    private TextView tv_mobile;
    private TextView tv_send;
    private ConstraintLayout cl_sms;
    private PhoneCode phone_code;

    /**
     * Created on the first successful send and reused for every resend. onDestroy releases it and
     * sets it to null.
     */
    private TimeCount mTimeCount = null;
    /**
     * Stays true until the first send callback, so the code area and the right header button are
     * set up only once.
     */
    private boolean isfirst = true;
    /**
     * The number the code is sent to and later checked against. For type "8" it comes from the
     * mobile extra; for any other type it is the stored account mobile.
     */
    private String receiveMobile = "";

    private IHtml.IPresenter mHtmlPresenter = null;

    @Override
    protected ISMSVerification.IPresenter createPresenter() {
        return new SMSVerificationPresenter(this);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        mHtmlPresenter = new HtmlPresenter(this);
    }

    @Override
    protected void onDestroy() {
        if (mTimeCount != null) {
            mTimeCount.release();
            mTimeCount = null;
        }
        super.onDestroy();
    }

    /**
     * Right header button, visible only after a send. An empty code shows a prompt. Only a code of
     * exactly six characters is submitted, so "12345" or "1234567" gets the "incorrect code"
     * toast.
     */
    @Override
    public void onRightClick(View v) {
        String code = phone_code.getPhoneCode();
        if (TextUtils.isEmpty(code)) {
            ToastHelper.show("请输入验证码");
        } else if (code.length() == 6) {
            if (TextUtils.equals("1001", getType())) {
                //忘记支付密码，请求后台我方短信验证码
                mPresenter.verifySmsCode(code);
            } else {
                // Passes receiveMobile so the check uses the same number that sendLoginCode
                // targeted.
                mPresenter.verificationSendCode(getType(), receiveMobile, code);
            }
        } else {
            ToastHelper.show("请输入正确的验证码");
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        // Injection here fills type and mobile. initValue and both click handlers read them
        // through getType and getMobile.
        ARouter.getInstance().inject(this);
        tv_hint = findViewById(R.id.tv_hint);
        tv_mobile = findViewById(R.id.tv_mobile);
        tv_send = findViewById(R.id.tv_send);
        cl_sms = findViewById(R.id.cl_sms);
        phone_code = findViewById(R.id.phone_code);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        // Requests html id 3, which getHtml2View opens in CommonH5Activity.
        findViewById(R.id.tv_helper).setOnClickListener(v -> mHtmlPresenter.getHtml(3));
        tv_send.setOnClickListener(v -> startPresenter());
    }

    @Override
    public void initValue() {
        super.initValue();
        // Only type "8" uses the mobile extra; every other type ignores it.
        if (TextUtils.equals("8", getType())) {
            receiveMobile = getMobile();
        } else {
            receiveMobile = CommonUsePojo.getInstance().getMobile();
        }
        setHeadTitle("验证手机号码");
        tv_hint.setText("需验证当前号码");
        tv_mobile.setText(DataUtil.handlerMobile(receiveMobile));
        // Hidden until sendLoginCode2View reveals it after a send succeeds.
        cl_sms.setVisibility(View.GONE);
        tv_send.setText("获取验证码");
    }


    private String getMobile() {
        return mobile;
    }

    private void startPresenter() {
        if (TextUtils.equals("1001", getType())) {
            //忘记支付密码，请求后台我方短信验证码
            mPresenter.sendVerifyCode();
        } else {
            mPresenter.sendLoginCode(getType(), receiveMobile);
        }
    }

    private String getType() {
        return type;
    }

    /**
     * On the first call it reveals the code input and sets the right header text: "完成" for type
     * "8", "下一步" for any other type. Every call restarts the countdown, so each resend locks the
     * button again.
     */
    @Override
    public void sendLoginCode2View() {
        if (isfirst) {
            isfirst = false;
            cl_sms.setVisibility(View.VISIBLE);
            String text = "8".equals(getType()) ? "完成" : "下一步";
            getHeadLayout().setRightText(text).setRightTextColor(ResourcesUtil.getColorRes(R.color.app_theme_color));
        }
        startTimeCount();
    }

    /**
     * Type "8" continues with updateMobile. Type "6" opens the password page with isFirst true, so
     * no old password is asked for. Any other type does nothing here.
     */
    @Override
    public void verificationSendCode2View() {
        if (TextUtils.equals("8", getType())) {
            //修改手机号
            mPresenter.updateMobile(receiveMobile);
        } else if (TextUtils.equals("6", getType())) {
            //修改登录密码
            UpdateLoginPasswordActivity.start(this, true);
            finish();
        }
    }

    @Override
    public void verifySmsCode2View(IdentifyBean object) {
        //忘记支付密码我方短信验证成功，需要跳转到忘记支付密码的设置密码页面
        SecuritySettingsPaypasswordActivity.start(this, object.getIdentify());
        // Closing this screen keeps Back from returning to a verification that is already used.
        finish();
    }

    /**
     * The account's number has changed, so local login state is cleared and a disconnect event is
     * posted before the dialog. The dialog cannot be cancelled. Confirming starts login with
     * NEW_TASK|CLEAR_TASK, which clears the back stack.
     */
    @Override
    public void updateMobile2View() {
        CommonUsePojo.getInstance().logout();
        EventBus.getDefault().post(MessageEvent.newInstance("disconnect_channel_connection"));
        new AlertDialog.Builder(this)
                .setMessage("手机号码已修改,请用新手机号码重新登录")
                .setCancelable(false)
                .setPositiveButton("确定", (dialog, which) -> {
                    Intent intent = new Intent();
                    intent.setClass(SMSVerificationActivity.this, LoginTypeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                })
                .show();
    }

    private void startTimeCount() {
        if (mTimeCount == null) {
            // Counts down 60000 ms in 1000 ms ticks, which gives 60 updates on tv_send.
            mTimeCount = new TimeCount(60000L, 1000L, tv_send);
        }
        mTimeCount.start();
    }

    @Override
    public void getHtml2View(int type, String result) {
        // Types 1 and 2 open agreement pages with fixed titles, and type 3 opens the generic web
        // page. Any other type is ignored. This screen only requests type 3.
        switch (type) {
            case 1:
                AgreementH5Activity.start(this, "拼包网用户协议", result);
                break;
            case 2:
                AgreementH5Activity.start(this, "隐私政策", result);
                break;
            case 3:
                CommonH5Activity.start(this, result);
                break;
        }
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_sms_verification;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }
}
