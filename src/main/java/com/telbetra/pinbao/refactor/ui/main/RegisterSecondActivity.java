/*
 * Second registration screen for the mobile number passed in the launching Intent. It requests an
 * SMS code as soon as values are set, checks the entered code and the chosen account type, and
 * hands both to RegisterSecondPresenter. The presenter answers through sendLoginCode2View, which
 * starts a countdown on the send button, and through registerAccount2View, which stores the
 * returned session and profile in CommonUsePojo and opens PinBaoMainActivity. The agreement line
 * carries two tappable spans that ask HtmlPresenter for a page URL, and getHtml2View opens the
 * page it returns. The key_is_anyone extra decides whether the personal account option is offered.
 */
package com.telbetra.pinbao.refactor.ui.main;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.library.utils.LogUtils;
import com.telbetra.library.utils.helper.ToastHelper;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.module.TimeCount;
import com.telbetra.pinbao.refactor.network.entity.gson.user.UserInfoEntity;
import com.telbetra.pinbao.refactor.ui.main.mvp.HtmlPresenter;
import com.telbetra.pinbao.refactor.ui.main.mvp.IHtml;
import com.telbetra.pinbao.refactor.ui.main.mvp.IRegisterSecond;
import com.telbetra.pinbao.refactor.ui.main.mvp.RegisterSecondPresenter;
import com.telbetra.pinbao.refactor.ui.web.AgreementH5Activity;
import com.telbetra.pinbao.refactor.ui.web.CommonH5Activity;
import com.telbetra.pinbao.refactor.util.DataUtil;

public class RegisterSecondActivity extends BaseMvpActivity<IRegisterSecond.IPresenter> implements IRegisterSecond.IView, IHtml.IView {

    private EditText et_yzm;                            //验证码EditText

    private Button bt_get_sms_code;                     //获取验证码Button
    private Button bt_register;                         //注册按钮Button

    private RadioGroup rg_register_type;                //注册账号：性质的RadioGroup
    private RadioButton rb_person;                      //注册账号：性质-个人的RadioButton

    private TextView tv_phone_num;                      //手机号TextView
    private TextView tv_register_type_hint;             //注册账号：性质的说明TextView
    private TextView tv_agreement_policy;               //协议和政策TextView

    /**
     * Created on the first successful send and reused for later sends; onDestroy releases it.
     */
    private TimeCount mTimeCount = null;                //发送验证码倒计时对象

    /**
     * Second presenter used only for the agreement pages; the spans built in initValue call it
     * when tapped.
     */
    private IHtml.IPresenter mHtmlPresenter = null;     //用户协议网页H5页面

    @Override
    protected IRegisterSecond.IPresenter createPresenter() {
        return new RegisterSecondPresenter(this);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // createPresenter only supplies the register presenter, so the page presenter is built
        // here; without it the agreement taps would hit a null field.
        mHtmlPresenter = new HtmlPresenter(this);
    }

    @Override
    protected void onDestroy() {
        // Releases the countdown before the base teardown and clears the field so nothing reuses
        // the released instance.
        if (mTimeCount != null) {
            mTimeCount.release();
            mTimeCount = null;
        }
        super.onDestroy();
    }

    @Override
    public void initViews() {
        super.initViews();
        et_yzm = this.findViewById(R.id.et_yzm);

        bt_get_sms_code = this.findViewById(R.id.bt_get_sms_code);
        bt_register = this.findViewById(R.id.bt_register);

        rg_register_type = this.findViewById(R.id.rg_register_type);
        rb_person = this.findViewById(R.id.rb_person);

        tv_phone_num = this.findViewById(R.id.tv_phone_num);
        tv_register_type_hint = this.findViewById(R.id.tv_register_type_hint);
        tv_agreement_policy = this.findViewById(R.id.tv_agreement_policy);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        // 发送验证码
        bt_get_sms_code.setOnClickListener(v -> {
            // Uses the same Intent mobile as registration; the countdown starts only once the
            // presenter reports success through sendLoginCode2View.
            mPresenter.sendLoginCode(getMobile());
        });

        // 注册按钮
        bt_register.setOnClickListener(v -> {
            // Order decides the message: a blank code gets the first toast, and anything not
            // exactly six characters after trimming gets the second, e.g. "12345" is rejected
            // while " 123456 " passes as "123456".
            if (TextUtils.isEmpty(et_yzm.getText().toString().trim())) {
                ToastHelper.show("请输入验证码");
                return;
            }

            if (et_yzm.getText().toString().trim().length() != 6) {
                ToastHelper.show("请输入正确的验证码");
                return;
            }

            // Personal maps to "1" and every other checked id, including none checked (-1), maps
            // to "2"; when key_is_anyone is set the personal button is hidden and company is
            // preselected, so this yields "2".
            String accountType = rg_register_type.getCheckedRadioButtonId() == R.id.rb_person ? "1" : "2";
            mPresenter.registerAccount(getMobile(), et_yzm.getText().toString().trim(), accountType);
        });
    }

    @Override
    public void initValue() {
        super.initValue();
        // Empty title with the header divider turned off.
        setHeadTitle("").setIsShowLine(false);
        // 电话号码
        tv_phone_num.setText(DataUtil.handlerMobile(getMobile()));
        // 用户协议和隐私政策
        tv_agreement_policy.setText(getSpannableString("登录即同意",
                "《拼包网用户协议》",
                new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // Type 1 comes back in getHtml2View as the user agreement page.
                        mHtmlPresenter.getHtml(1);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Keeps the default link styling from super, then overrides the color and
                        // removes the underline.
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#FF9D03"));
                        ds.setUnderlineText(false);
                    }
                },
                "和",
                "《隐私政策》",
                new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // Type 2 comes back in getHtml2View as the privacy policy page.
                        mHtmlPresenter.getHtml(2);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#FF9D03"));
                        ds.setUnderlineText(false);
                    }
                }));
        // A transparent highlight keeps a tapped span from being painted with the default
        // selection color.
        tv_agreement_policy.setHighlightColor(Color.TRANSPARENT);
        // ClickableSpan.onClick only fires when the TextView has a LinkMovementMethod, so this is
        // what makes both links tappable.
        tv_agreement_policy.setMovementMethod(LinkMovementMethod.getInstance());

        // A number that already has a personal account may only add company accounts, so the
        // personal choice is removed and company is checked; otherwise personal is the default.
        if (isAnyone()) {
            rb_person.setVisibility(View.GONE);
            rg_register_type.check(R.id.rb_company);
            tv_register_type_hint.setText("此号码已绑定了个人账户，仅能添加企业账号");
        } else {
            rb_person.setVisibility(View.VISIBLE);
            rg_register_type.check(R.id.rb_person);
            tv_register_type_hint.setText("每个手机号码可建立一个个人账号和多个企业账号");
        }

        // The first code is requested automatically on entry, so the countdown normally starts
        // without pressing the button.
        mPresenter.sendLoginCode(getMobile());
    }

    /**
     * Joins the four pieces and attaches the first span to the second piece and the second span to
     * the fourth, counting offsets back from the end. With lengths 2, 3, 1 and 2 the text has 8
     * chars: the first span covers [2, 8-1-2) = [2, 5) and the second covers [8-2, 8) = [6, 8).
     */
    private SpannableString getSpannableString(String one, String two, ClickableSpan oneClickableSpan,
                                               String three, String four, ClickableSpan twoClickableSpan) {
        SpannableString spanString = new SpannableString(one + two + three + four);
        spanString.setSpan(oneClickableSpan, one.length(), spanString.length() - three.length() - four.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(twoClickableSpan, spanString.length() - four.length(), spanString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    private boolean isAnyone() {
        // Defaults to false when the extra is absent, which leaves the personal option available.
        return (getIntent() != null) ? getIntent().getBooleanExtra("key_is_anyone", false) : false;
    }

    private String getMobile() {
        // Returns "" only when there is no Intent; a missing key_mobile extra gives null.
        return (getIntent() != null) ? getIntent().getStringExtra("key_mobile") : "";
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_register_second;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    public void sendLoginCode2View() {
        // Reached only after the presenter reports the code was sent.
        startTimeCount();
    }

    @Override
    public void registerAccount2View(UserInfoEntity userInfoEntity) {
        // Persists the login type, session credentials and profile fields into the shared
        // CommonUsePojo store, and sets the login status last.
        CommonUsePojo.getInstance().saveLoginType("2");
        CommonUsePojo.getInstance().saveSecretKey(userInfoEntity.getSecretKey());
        CommonUsePojo.getInstance().saveSessionId(userInfoEntity.getSessionId());
        CommonUsePojo.getInstance().saveUserRole(userInfoEntity.getUserRole());
        CommonUsePojo.getInstance().saveSessionKey(userInfoEntity.getSessionkey());

        // Concatenation with "" gives the String form of whatever getTjId returns.
        String tjId = userInfoEntity.getTjId() + "";
        CommonUsePojo.getInstance().saveTjid(tjId);
        CommonUsePojo.getInstance().saveMobile(userInfoEntity.getMobile());
        LogUtils.d("TAG", "mobile==>" + userInfoEntity.getMobile());
        CommonUsePojo.getInstance().saveName(userInfoEntity.getName());
        CommonUsePojo.getInstance().saveNickname(userInfoEntity.getNickname());
        CommonUsePojo.getInstance().saveHeadUrl(userInfoEntity.getHead());
        CommonUsePojo.getInstance().saveLoginStatus(true);

        // Finishing after starting the main screen removes this registration step from the back
        // stack.
        startActivity(new Intent(this, PinBaoMainActivity.class));
        this.finish();
    }

    /**
     * 开始验证码的倒计时
     */
    private void startTimeCount() {
        // Built lazily and bound to the send button, so repeated sends restart the same instance.
        if (mTimeCount == null)
            mTimeCount = new TimeCount(60000, 1000, bt_get_sms_code);
        mTimeCount.start();
    }

    @Override
    public void getHtml2View(int type, String url) {
        // Types 1 and 2 open the agreement viewer with a fixed title, 3 opens the generic H5
        // screen, and any other type is ignored.
        if(type == 1){
            AgreementH5Activity.start(this, "拼包网用户协议", url);                           //协议H5页面
        }else if(type == 2){
            AgreementH5Activity.start(this, "隐私政策", url);                               //协议H5页面
        }else if(type == 3){
            CommonH5Activity.start(this, url);                                              //常规H5页面
        }
    }
}
