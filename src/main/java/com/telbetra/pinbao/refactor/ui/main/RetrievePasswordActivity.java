/*
 * Three-step password recovery screen. Step 1 takes a member number and asks the presenter for the
 * phone bound to it, step 2 checks the SMS code sent to that phone, and step 3 validates and
 * submits a new password. Each presenter callback advances the flow: queryMobileByTjid2View stores
 * the phone, shows step 2 and requests a code, and sendLoginCode2View shows the masked number and
 * starts the countdown. verificationSendCode2View then shows step 3, and updatePassword2View
 * closes the screen. stepStatus repaints the progress header and swaps which of the three panels
 * is visible, and a member number passed at launch is filled in, locked and submitted
 * automatically.
 */
package com.telbetra.pinbao.refactor.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.library.network.utils.safety.MD5;
import com.telbetra.library.utils.DrawableUtil;
import com.telbetra.library.utils.helper.ToastHelper;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.module.TimeCount;
import com.telbetra.pinbao.refactor.network.entity.gson.main.MobileBean;
import com.telbetra.pinbao.refactor.ui.main.mvp.IRetrievePassword;
import com.telbetra.pinbao.refactor.ui.main.mvp.RetrievePasswordPresenter;
import com.telbetra.pinbao.refactor.util.DataUtil;
import com.telbetra.pinbao.refactor.util.filter.LimitedSpaceFilter;

public class RetrievePasswordActivity extends BaseMvpActivity<IRetrievePassword.IPresenter> implements IRetrievePassword.IView {

    /**
     * Progress header made of numbered circles, their captions and four connector lines, all
     * recolored by stepStatus.
     */
    private TextView tv_digit_1, tv_digit_2, tv_digit_3;                         //步骤的数字
    private TextView tv_txt1, tv_txt2, tv_txt3;                                 //步骤的数字下
    private View v_line1, v_line2, v_line3, v_line4;                            //颜色线

    /**
     * Each step has its own panel, and initClOne to initClThree find that panel's children inside
     * it.
     */
    private ConstraintLayout cl_one;                                            //step1总布局
    private EditText et_phone_one;                                              //会员号EditText
    private TextView tv_next_one;                                               //下一步TextView

    private ConstraintLayout cl_two;                                            //step2总布局
    private TextView tv_hint2_two;                                              //提示TextView
    private EditText et_password_two;                                           //验证码EditText
    private TextView tv_verification_code_two;                                  //获取验证码TextView
    private TextView tv_next_two;                                               //下一步TextView

    private ConstraintLayout cl_three;                                          //step3总布局
    private EditText et_password_three;                                         //密码EditText
    private EditText et_repetition_password_three;                              //重复密码EditText
    private TextView tv_next_three;                                             //下一步TextView

    /**
     * Phone returned for the member number; it stays null until queryMobileByTjid2View sets it,
     * and the step 2 panel that reads it is only shown after that.
     */
    private String mobile = null;
    /**
     * Countdown for the step 2 code button, created on the first successful send.
     */
    private TimeCount mTimeCount = null;

    /**
     * Passes the member number as key_tjid; initValue then prefills and queries it.
     */
    public static void start(Activity activity, String tjid) {
        Intent intent = new Intent(activity, RetrievePasswordActivity.class);
        intent.putExtra("key_tjid", tjid);
        activity.startActivity(intent);
    }

    @Override
    protected IRetrievePassword.IPresenter createPresenter() {
        return new RetrievePasswordPresenter(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        tv_digit_1 = this.findViewById(R.id.tv_digit_1);
        tv_digit_2 = this.findViewById(R.id.tv_digit_2);
        tv_digit_3 = this.findViewById(R.id.tv_digit_3);

        tv_txt1 = this.findViewById(R.id.tv_txt1);
        tv_txt2 = this.findViewById(R.id.tv_txt2);
        tv_txt3 = this.findViewById(R.id.tv_txt3);

        v_line1 = this.findViewById(R.id.v_line1);
        v_line2 = this.findViewById(R.id.v_line2);
        v_line3 = this.findViewById(R.id.v_line3);
        v_line4 = this.findViewById(R.id.v_line4);

        cl_one = this.findViewById(R.id.cl_one);
        cl_two = this.findViewById(R.id.cl_two);
        cl_three = this.findViewById(R.id.cl_three);

        // Must run after the panels are found, because the children are searched inside cl_one,
        // cl_two and cl_three.
        initClOne();
        initClTwo();
        initClThree();
    }

    @Override
    public void initEvents() {
        super.initEvents();
        // step1
        tv_next_one.setOnClickListener(v -> {
            if (TextUtils.isEmpty(et_phone_one.getText().toString().trim())) {
                ToastHelper.show("请输入会员号");
                return;
            }

            // This local holds the typed member number, which the presenter resolves to a phone.
            String mobile = et_phone_one.getText().toString().trim();
            mPresenter.queryMobileByTjid(mobile);
        });
        // step2
        tv_next_two.setOnClickListener(v -> {
            if (TextUtils.isEmpty(et_password_two.getText().toString().trim())) {
                ToastHelper.show("请输入验证码");
                return;
            }

            // Sends the code together with the phone stored from step 1, not the member number.
            mPresenter.verificationSendCode(mobile, et_password_two.getText().toString().trim());
        });

        tv_verification_code_two.setOnClickListener(v -> {
            // Resends to the stored phone; the countdown starts only in sendLoginCode2View.
            mPresenter.sendLoginCode(mobile);
        });

        // step3
        tv_next_three.setOnClickListener(v -> {
            String password = et_password_three.getText().toString().trim();

            if (TextUtils.isEmpty(et_password_three.getText().toString().trim())) {
                ToastHelper.show("请输入新密码");
                return;
            }
            // The password must be at least 8 characters and pass DataUtil.verifyLoginPassWord
            // before the confirmation is checked; "abc123" fails on length and gets the format
            // toast, while "abc12345" reaches the confirmation checks only if that check accepts
            // it.
            if (password.length() >= 8 && DataUtil.verifyLoginPassWord(password)) {
                if (TextUtils.isEmpty(et_repetition_password_three.getText().toString().trim())) {
                    ToastHelper.show("请确认新密码");
                    return;
                }
                // Both sides are trimmed, so surrounding spaces in either field do not cause a
                // mismatch.
                if (!TextUtils.equals(et_password_three.getText().toString().trim(),
                        et_repetition_password_three.getText().toString().trim())) {
                    ToastHelper.show("两次输入的密码不一致");
                    return;
                }
                // The update goes out with the member number from step 1 and the MD5 hash of the
                // trimmed password, not the plain text.
                String mobile = et_phone_one.getText().toString().trim();
                String password2 = MD5.md5(et_password_three.getText().toString().trim());
                mPresenter.updatePassword(mobile, password2);
            } else {
                ToastHelper.show("请输入8-20位的数字，字母的新密码");
            }
        });

        // setFilters replaces each field's whole filter array, so any further limit on these
        // fields has to be added to this array.
        et_password_three.setFilters(new InputFilter[]{new LimitedSpaceFilter()});
        et_repetition_password_three.setFilters(new InputFilter[]{new LimitedSpaceFilter()});
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("找回密码");

        // Always starts on step 1, so only the first panel shows.
        stepStatus(1);
        // A member number from the Intent skips manual entry: the field is filled, locked against
        // edits and queried right away.
        if (!TextUtils.isEmpty(getTjid())) {
            et_phone_one.setText(getTjid());
            et_phone_one.setEnabled(false);
            mPresenter.queryMobileByTjid(getTjid());
        }
    }

    @Override
    protected void onDestroy() {
        // Stops using the countdown before the base teardown and drops the reference.
        if (mTimeCount != null) {
            mTimeCount.release();
            mTimeCount = null;
        }
        super.onDestroy();
    }

    private String getTjid() {
        // Null when there is no Intent or no key_tjid extra, which leaves step 1 editable.
        return (getIntent() != null) ? getIntent().getStringExtra("key_tjid") : null;
    }

    /**
     * The panels share child ids such as tv_next and et_password, so each lookup runs inside its
     * own panel; a lookup from the activity root returns the first match and could pick another
     * panel's view.
     */
    private void initClOne() {
        et_phone_one = cl_one.findViewById(R.id.et_phone);
        tv_next_one = cl_one.findViewById(R.id.tv_next);
    }

    private void initClTwo() {
        tv_hint2_two = cl_two.findViewById(R.id.tv_hint2);
        et_password_two = cl_two.findViewById(R.id.et_password);
        tv_verification_code_two = cl_two.findViewById(R.id.tv_verification_code);
        tv_next_two = cl_two.findViewById(R.id.tv_next);
    }

    private void initClThree() {
        et_password_three = cl_three.findViewById(R.id.et_password);
        et_repetition_password_three = cl_three.findViewById(R.id.et_repetition_password);
        tv_next_three = cl_three.findViewById(R.id.tv_next);
    }

    /**
     * 设置当前状态
     *
     * @param step 当前步骤
     */
    public void stepStatus(int step) {
        //app主颜色
        int colorApp = ContextCompat.getColor(this, R.color.app_theme_color);
        //未到达步骤的颜色
        int colorSuccess = Color.parseColor("#CBCBCB");

        // Step 1: only the first circle, its caption and the first line use the app color.
        if (step == 1) {
            tv_digit_1.setText("1");
            tv_digit_1.setTextColor(colorApp);
            tv_digit_1.setBackground(getCircleDrawable(colorApp));
            tv_txt1.setTextColor(colorApp);

            tv_digit_2.setText("2");
            tv_digit_2.setTextColor(colorSuccess);
            tv_digit_2.setBackground(getCircleDrawable(colorSuccess));
            tv_txt2.setTextColor(colorSuccess);

            tv_digit_3.setText("3");
            tv_digit_3.setTextColor(colorSuccess);
            tv_digit_3.setBackground(getCircleDrawable(colorSuccess));
            tv_txt3.setTextColor(colorSuccess);

            v_line1.setBackgroundColor(colorApp);
            v_line2.setBackgroundColor(colorSuccess);
            v_line3.setBackgroundColor(colorSuccess);
            v_line4.setBackgroundColor(colorSuccess);

        } else if (step == 2) {
            tv_digit_1.setText("");
            tv_digit_1.setTextColor(colorApp);
            tv_digit_1.setBackgroundResource(R.drawable.ic_selected);
            tv_txt1.setTextColor(colorApp);

            tv_digit_2.setText("2");
            tv_digit_2.setTextColor(colorApp);
            tv_digit_2.setBackground(getCircleDrawable(colorApp));
            tv_txt2.setTextColor(colorApp);

            tv_digit_3.setText("3");
            tv_digit_3.setTextColor(colorSuccess);
            tv_digit_3.setBackground(getCircleDrawable(colorSuccess));
            tv_txt3.setTextColor(colorSuccess);

            v_line1.setBackgroundColor(colorApp);
            v_line2.setBackgroundColor(colorApp);
            v_line3.setBackgroundColor(colorApp);
            v_line4.setBackgroundColor(colorSuccess);

        } else if (step == 3) {

            // Step 3: steps 1 and 2 show the check drawable, and all four lines use the app color.
            tv_digit_1.setText("");
            tv_digit_1.setTextColor(colorApp);
            tv_digit_1.setBackgroundResource(R.drawable.ic_selected);
            tv_txt1.setTextColor(colorApp);

            tv_digit_2.setText("");
            tv_digit_2.setTextColor(colorApp);
            tv_digit_2.setBackgroundResource(R.drawable.ic_selected);
            tv_txt2.setTextColor(colorApp);

            tv_digit_3.setText("3");
            tv_digit_3.setTextColor(colorApp);
            tv_digit_3.setBackground(getCircleDrawable(colorApp));
            tv_txt3.setTextColor(colorApp);

            v_line1.setBackgroundColor(colorApp);
            v_line2.setBackgroundColor(colorApp);
            v_line3.setBackgroundColor(colorApp);
            v_line4.setBackgroundColor(colorApp);
        }

        // Only the panel for the current step stays visible; a step outside 1 to 3 leaves the
        // header colors as they were and hides all three panels.
        cl_one.setVisibility(step == 1 ? View.VISIBLE : View.GONE);
        cl_two.setVisibility(step == 2 ? View.VISIBLE : View.GONE);
        cl_three.setVisibility(step == 3 ? View.VISIBLE : View.GONE);
    }

    /**
     * Circle background built by DrawableUtil from the dp26 and dp1 dimensions, white and the
     * given color; stepStatus passes the app color for the current step and grey for later ones.
     */
    private Drawable getCircleDrawable(int color) {
        return DrawableUtil.getDrawable(getResources().getDimension(R.dimen.dp26), Color.WHITE,
                getResources().getDimensionPixelOffset(R.dimen.dp1), color);
    }

    /**
     * Public access to the presenter made by createPresenter.
     */
    public IRetrievePassword.IPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_retrieve_password;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    public void queryMobileByTjid2View(MobileBean mobileEntity) {
        // Stores the phone before switching steps, since the code request below and every later
        // step 2 action read this field.
        this.mobile = mobileEntity.getMobile();
        stepStatus(2);

        mPresenter.sendLoginCode(mobile);
    }

    @Override
    public void sendLoginCode2View() {
        // The hint stays hidden until a code is actually sent, then shows the masked phone.
        tv_hint2_two.setVisibility(View.VISIBLE);
        String hint = "验证短信已发送至号码" + DataUtil.handlerMobile(mobile);
        tv_hint2_two.setText(hint);
        startTimeCount();
    }

    @Override
    public void verificationSendCode2View() {
        // The code was accepted, so the new-password panel is shown.
        stepStatus(3);
    }

    @Override
    public void updatePassword2View() {
        // Closing after the update returns to whichever screen opened this one.
        finish();
    }

    /**
     * 开始验证码的倒计时
     */
    private void startTimeCount() {
        // Bound to the step 2 code button and reused for each resend.
        if (mTimeCount == null)
            mTimeCount = new TimeCount(60000, 1000, tv_verification_code_two);
        mTimeCount.start();
    }
}
