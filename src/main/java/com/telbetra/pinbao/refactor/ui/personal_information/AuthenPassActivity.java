/*
 * Shows a result screen after an identity or company verification step, choosing its text from the
 * string stored under KEY_IN in the launching Intent. The static getIntent builds that Intent.
 * initViews looks up the three text views, so initValue, which writes to them, must run after it.
 * Both handled keys set the same title, icon and single button that finishes the activity. Any
 * other key, or a missing one, leaves the layout as inflated.
 */
package com.telbetra.pinbao.refactor.ui.personal_information;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telbetra.library.base.activity.BaseHeadActivity;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.util.DpUtil;

/**
 * 认证状态，个人父窗
 */
public class AuthenPassActivity extends BaseHeadActivity {
    private TextView mTvShtg;
    private TextView mBtRz;
    private TextView mBtWd;
    //---------------页面传参key---------------
    public static final String KEY_IN = "key";
    public static final String ID_CARD_PASS = "idcard_pass";
    public static final String ID_CARD_FAIL = "idcard_fail";
    public static final String COMPANY_PASS = "company_pass";
    private String contentType;

    /**
     * This static factory takes arguments, so it does not replace Activity.getIntent(), which
     * getType calls to read the extra back.
     */
    public static Intent getIntent(Activity packageContext, String key){
        Intent intent = new Intent(packageContext, AuthenPassActivity.class);
        intent.putExtra(KEY_IN, key);
        return intent;
    }

    @Override
    public void initViews() {
        super.initViews();
        mTvShtg = findViewById(R.id.tv_shtg);
        mBtRz = findViewById(R.id.bt_rz);
        mBtWd = findViewById(R.id.bt_wd);
    }

    @Override
    public void initValue() {
        super.initValue();
        // getType returns "" when the extra is missing, so equals is called on a non-null value
        // and neither branch matches.
        if (getType().equals(ID_CARD_PASS)){
            idCardPass();
        }
        else if (getType().equals(COMPANY_PASS)){
            // COMPANY_PASS is handled by companyPass, which shows the submitted-and-awaiting-review
            // state.
            companyPass();
        }
    }

    private String getType(){
        // The Intent is read again on every call, and initValue may call this twice.
        if (getIntent().hasExtra(KEY_IN)){
            return getIntent().getStringExtra(KEY_IN);
        }
        return "";
    }

    //身份证认证审核通过的状态
    private void idCardPass(){
        setHeadTitle("提交成功");
        setDrawableTop(R.drawable.me_icon_renzheng_tongguo);
        mTvShtg.setText("实名认证已通过");
        // mBtRz is hidden and mBtWd becomes the screen's only button, which finishes the activity
        // to go back.
        mBtRz.setVisibility(View.GONE);
        mBtWd.setVisibility(View.VISIBLE);
        mBtWd.setText("返回我的");
        mBtWd.setOnClickListener(view -> finish());
    }

    //企业信息提交后的状态
    private void companyPass(){
        setHeadTitle("提交成功");
        setDrawableTop(R.drawable.me_icon_renzheng_tongguo);
        mTvShtg.setText("企业信息已提交，等待客服审核通过");
        mBtRz.setVisibility(View.GONE);
        mBtWd.setVisibility(View.VISIBLE);
        mBtWd.setText("返回我的");
        mBtWd.setOnClickListener(view -> finish());
    }

    private void setDrawableTop(int resId) {
        // With intrinsic bounds the drawable is sized from its own dimensions, so no setBounds
        // call is needed before it is placed above the text.
        Drawable drawable = ContextCompat.getDrawable(this, resId);
        mTvShtg.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        // DpUtil.dip2px turns 30 dp into pixels for the gap between the icon and the text.
        mTvShtg.setCompoundDrawablePadding(DpUtil.dip2px(30));
    }

    @Override
    public void onLeftClick(View view) {
        super.onLeftClick(view);
        // The header's back action always closes this screen after the base handler has run.
        finish();
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_person_identity_card_state;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }
}
