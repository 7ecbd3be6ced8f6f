/*
 * Login entry screen that offers one-tap phone login, a link to LoginTypeActivity, a help link,
 * and agreement and privacy links inside one clickable text. initValue publishes the screen in the
 * static instance field, loads an optional logo stored under key_logo, styles both buttons and
 * builds the agreement text with getSpannableString. onDestroy clears instance, and onClick
 * dispatches on the tapped view's id.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.activity.BaseActivity;
import com.telbetra.library.utils.DrawableUtil;
import com.telbetra.library.utils.ImageLoaderProxy;
import com.telbetra.library.utils.helper.ToastHelper;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.util.helper.AppSpUtil;

/**
 * <p>
 * description：一键登录
 * <p></>
 */
public class OneKeyLoginActivity extends BaseActivity implements View.OnClickListener {

    //=========>>>>>>>>>>> 单例
    public static OneKeyLoginActivity instance;

    @Override
    protected void onDestroy() {
        // Clears the static reference before the base teardown, so the destroyed activity is no
        // longer reachable through it.
        if (instance != null) {
            instance = null;
        }
        super.onDestroy();
    }

    private ImageView iv_logo;

    private LinearLayout ll_phone_login;
    private TextView tv_other_login;
    private TextView tv_agreement_policy;

    private TextView tv_problem;//遇到问题？

    @Override
    public int bindLayoutId() {
        return R.layout.activity_one_key_login;
    }

    @Override
    public void initViews() {
        super.initViews();
        iv_logo = findViewById(R.id.iv_logo);
        ll_phone_login = findViewById(R.id.ll_phone_login);
        tv_other_login = findViewById(R.id.tv_other_login);
        tv_agreement_policy = findViewById(R.id.tv_agreement_policy);
        tv_problem = findViewById(R.id.tv_problem);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        ll_phone_login.setOnClickListener(this);
        tv_other_login.setOnClickListener(this);
        tv_problem.setOnClickListener(this);
    }

    @Override
    public void initValue() {
        super.initValue();
        // From here until onDestroy, instance points at this screen; before initValue runs it is
        // null.
        instance = this;

        //logo
        String logo_url = AppSpUtil.getValue("key_logo", String.class);
        // With no stored logo, the layout's own image is left in place.
        if (!TextUtils.isEmpty(logo_url)) {
            ImageLoaderProxy.getInstance().displayImage(logo_url, iv_logo, R.drawable.logo_about);
        }

        //一键登录
        float roundSize = getResources().getDimensionPixelOffset(R.dimen.dp40);
        // Both buttons share the dp40 corner size (a pixel offset widened to float) and differ
        // only in colour.
        ll_phone_login.setBackground(DrawableUtil.getDrawable(roundSize, Color.parseColor("#FF9D03")));
        tv_other_login.setBackground(DrawableUtil.getDrawable(roundSize, Color.parseColor("#FFF2D4")));

        //协议相关
        tv_agreement_policy.setText(getSpannableString("登录即同意", "《拼包网用户协议》", new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Tapping the agreement part of the text shows a toast.
                ToastHelper.show("点击协议");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Uses #FF9D03 as the link colour instead of the default and turns off the
                // underline.
                ds.setColor(Color.parseColor("#FF9D03"));
                ds.setUnderlineText(false);
            }
        }, "和", "《隐私政策》", new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Tapping the privacy part of the text shows a toast.
                ToastHelper.show("点击政策");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF9D03"));
                ds.setUnderlineText(false);
            }
        }));
        // A transparent highlight stops a coloured background from flashing behind a tapped link.
        tv_agreement_policy.setHighlightColor(Color.TRANSPARENT);
        // LinkMovementMethod delivers taps to the ClickableSpans; without it the links would not
        // respond.
        tv_agreement_policy.setMovementMethod(LinkMovementMethod.getInstance());

    }

    //============>>>>>>>>>>  用于富文本的设置
    private SpannableString getSpannableString(String text_first, String text_second, ClickableSpan clickSecond, String text_third, String text_forth, ClickableSpan clickForth) {
        // Joins the four parts into one string and places the spans by length, so only the second
        // and fourth parts are clickable.
        SpannableString spannableString = new SpannableString(text_first + text_second + text_third + text_forth);
        // With the strings above, the lengths 5, 9, 1 and 6 give a total of 21, so the first span
        // covers [5, 21-1-6) = [5, 14), exactly the second part.
        spannableString.setSpan(clickSecond, text_first.length(), spannableString.length() - text_third.length() - text_forth.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The second span covers [21-6, 21) = [15, 21), the fourth part; SPAN_EXCLUSIVE_EXCLUSIVE
        // keeps text inserted at either edge outside the span.
        spannableString.setSpan(clickForth, spannableString.length() - text_forth.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_phone_login://手机号一键登录
                // Marks the user as logged in through CommonUsePojo and shows a toast; no screen
                // change follows.
                CommonUsePojo.getInstance().saveLoginStatus(true);
                ToastHelper.show("点击本机号码登录");
                break;

            case R.id.tv_other_login://其它方式登录
                // Opens LoginTypeActivity without finishing, so Back returns to this screen.
                Intent intent = new Intent(OneKeyLoginActivity.this, LoginTypeActivity.class);
                startActivity(intent);
                break;

            case R.id.tv_problem://遇到问题？
                ToastHelper.show("点击遇到问题");
                break;

            default:
                break;

        }
    }
}
