/*
 * First step of changing the phone number: the user must re-enter the current number before
 * UpdateMobileNumActivity is opened. onRightClick validates the input locally and asks for
 * confirmation in a dialog about moving data to the new number. Only after that confirmation does
 * it call the presenter's verifyMobile. The presenter reports back through verifyMobile2View,
 * which either advances and finishes this screen or shows an error dialog and leaves the input for
 * another try.
 */
package com.telbetra.pinbao.refactor.ui.main;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.library.base.commonevents.OnDialogClickListener;
import com.telbetra.library.base.dialog.CommonDialogHelper;
import com.telbetra.library.utils.ResourcesUtil;
import com.telbetra.library.utils.helper.ToastHelper;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.ui.main.mvp.IVerifyOldMobile;
import com.telbetra.pinbao.refactor.ui.main.mvp.VerifyOldMobilePresenter;
import com.telbetra.pinbao.refactor.util.DataUtil;

public class VerifyOldMobileActivity extends BaseMvpActivity<IVerifyOldMobile.IPresenter> implements IVerifyOldMobile.IView{

    private EditText et_mobile;

    @Override
    protected IVerifyOldMobile.IPresenter createPresenter() {
        return new VerifyOldMobilePresenter(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        et_mobile = findViewById(R.id.et_mobile);
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("输入当前号码")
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
        CommonDialogHelper.showDialog(this,
                "绑定新手机号后，原手机号下 所有的数据都将迁移至新手机号",
                "继续",
                new OnDialogClickListener() {
                    @Override
                    public void onClick() {
                        // The number is read again when the dialog's continue button is pressed,
                        // so it is whatever the field holds at that moment, not a copy taken at
                        // the earlier click.
                        mPresenter.verifyMobile(et_mobile.getText().toString().trim());
                    }
                },
                "取消");

    }

    @Override
    public void verifyMobile2View(boolean isSuccess) {
        if(isSuccess){
            // Because this screen finishes here, pressing back on the next screen skips this check
            // instead of returning to it.
            startActivity(new Intent(this,UpdateMobileNumActivity.class));
            finish();
        }else {
            // No action is attached to the dialog button, and the activity stays open with the
            // entered text so the user can correct it.
            CommonDialogHelper.showDialog(this,
                    "当前手机号码错误，请重新输入",
                    "确定",null,null);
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
