/*
 * Second step of changing the account's phone number: the user types a new number, which is
 * checked locally and then sent to the presenter to ask whether it is already registered.
 * onRightClick rejects empty input, a number that fails DataUtil.verifyMobile, and a number equal
 * to the one held by CommonUsePojo, each with a toast and no presenter call. The presenter answers
 * through queryIsAnyoneByMobile2View, which either routes to SMS verification or keeps the user
 * here.
 */
package com.telbetra.pinbao.refactor.ui.main;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.library.utils.ResourcesUtil;
import com.telbetra.library.utils.helper.ToastHelper;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.ui.main.mvp.IUpdateMobileNum;
import com.telbetra.pinbao.refactor.ui.main.mvp.UpdateMobileNumPresenter;
import com.telbetra.pinbao.refactor.util.DataUtil;

public class UpdateMobileNumActivity extends BaseMvpActivity<IUpdateMobileNum.IPresenter> implements IUpdateMobileNum.IView{

    private EditText et_mobile;

    @Override
    protected IUpdateMobileNum.IPresenter createPresenter() {
        return new UpdateMobileNumPresenter(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        et_mobile = findViewById(R.id.et_mobile);
    }

    @Override
    public void initValue() {
        super.initValue();
        // The title bar's right text acts as the submit button, and its clicks arrive in
        // onRightClick.
        setHeadTitle("绑定新手机号码")
                .setLeftDrawable(null)
                .setLeftText("取消")
                .setRightText("下一步")
                .setRightTextColor(ResourcesUtil.getColorRes(R.color.app_theme_color));
    }

    @Override
    public void onRightClick(View view) {
        if(TextUtils.isEmpty(et_mobile.getText().toString().trim())){
            ToastHelper.show("请输入手机号码");
            return;
        }
        if(!DataUtil.verifyMobile(et_mobile.getText().toString().trim())){
            ToastHelper.show("请输入正确的手机号码");
            return;
        }
        // The comparison uses the trimmed input, so the current number typed with surrounding
        // spaces still counts as unchanged.
        if(TextUtils.equals(CommonUsePojo.getInstance().getMobile(),et_mobile.getText().toString().trim())){
            ToastHelper.show("新旧手机号不能一致");
            return;
        }
        mPresenter.queryIsAnyoneByMobile(et_mobile.getText().toString().trim());
    }

    @Override
    public void queryIsAnyoneByMobile2View(boolean isSuccess) {
        // A false result means no account was found for the number, so the flow moves on with type
        // "8" and the trimmed number; finish() removes this screen from the back stack.
        if(!isSuccess){
            ARouter.getInstance()
                    .build("/pinbao/sms/verification")
                    .withString("type","8")
                    .withString("mobile",et_mobile.getText().toString().trim())
                    .navigation();
            finish();
        }else {
            ToastHelper.show("该手机号存在个人账号");
        }
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_update_mobile_num;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }
}
