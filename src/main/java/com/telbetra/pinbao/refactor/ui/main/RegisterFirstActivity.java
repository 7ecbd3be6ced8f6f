package com.telbetra.pinbao.refactor.ui.main;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.library.utils.helper.ToastHelper;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.ui.main.mvp.IRegisterFirst;
import com.telbetra.pinbao.refactor.ui.main.mvp.RegisterFirstPresenter;

/**
 * @desc 注册第一步：填写手机号验证是否注册
 */
public class RegisterFirstActivity extends BaseMvpActivity<IRegisterFirst.IPresenter> implements IRegisterFirst.IView {
    private Button bt_register_next;
    private EditText et_input_phone;

    @Override
    public int bindLayoutId() {
        return R.layout.activity_register_first;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    public void initViews() {
        super.initViews();
        et_input_phone = (EditText) findViewById(R.id.et_input_phone);
        bt_register_next = (Button) findViewById(R.id.bt_register_next);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        bt_register_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(et_input_phone.getText().toString().trim())) {
                    ToastHelper.show("请输入手机号码");
                    return;
                }
                if ((et_input_phone.getText().toString().trim().length() != 11) || !(et_input_phone.getText().toString().trim().startsWith("1"))) {
                    ToastHelper.show("请输入正确的手机号码");
                    return;
                }
                mPresenter.queryIsAnyoneByMobile(et_input_phone.getText().toString().trim());
            }
        });
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("").setIsShowLine(false);
    }

    @Override
    protected IRegisterFirst.IPresenter createPresenter() {
        return new RegisterFirstPresenter(this);
    }

    @Override
    public void queryIsAnyoneByMobile2View(boolean isAnyone) {
        Intent intent = new Intent(RegisterFirstActivity.this, RegisterSecondActivity.class);
        intent.putExtra("key_mobile", et_input_phone.getText().toString().trim());
        intent.putExtra("key_is_anyone", isAnyone);
        startActivity(intent);
    }
}
