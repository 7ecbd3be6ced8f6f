/*
 * Lets the user look up another member by member number and open that member's profile. Tapping
 * add checks the input locally first: it must not be empty, must be exactly six characters after
 * trimming, and must not equal the current user's tjid. Only then is the presenter asked whether
 * the number exists. On success the presenter calls queryIsExistByTjid2View, which routes to the
 * personal data page and closes this screen.
 */
package com.telbetra.pinbao.refactor.ui.message;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.library.utils.helper.ToastHelper;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.ui.message.mvp.ISearchAdd;
import com.telbetra.pinbao.refactor.ui.message.mvp.SearchAddPresenter;

public class SearchAddActivity extends BaseMvpActivity<ISearchAdd.IPresenter> implements ISearchAdd.IView {
    private EditText et_mid_number;
    private TextView tv_add;

    @Override
    protected ISearchAdd.IPresenter createPresenter() {
        return new SearchAddPresenter(this);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_search_add;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    public void initViews() {
        super.initViews();

        et_mid_number = findViewById(R.id.et_mid_number);
        tv_add        = findViewById(R.id.tv_add);
    }

    @Override
    public void initEvents() {
        super.initEvents();

        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means input made only of spaces counts as empty.
                String midNumber = et_mid_number.getText().toString().trim();

                if (TextUtils.isEmpty(midNumber)) {
                    ToastHelper.show("请输入会员号");
                    return ;
                }

                // The length is checked on the trimmed text: " 12345 " becomes "12345", which has
                // 5 characters and is rejected. Whether the characters are digits is not checked.
                if (et_mid_number.getText().toString().trim().length() != 6) {
                    ToastHelper.show("会员号长度不正确");
                    return ;
                }

                // Compares the input with the current user's own tjid held in CommonUsePojo.
                if (TextUtils.equals(CommonUsePojo.getInstance().getTjid(), et_mid_number.getText().toString().trim())) {
                    ToastHelper.show("不能添加自己为好友");
                    return ;
                }

                // Each failed check above shows a toast and returns early, so only input that
                // passes all three reaches the presenter.
                mPresenter.queryIsExistByTjid(et_mid_number.getText().toString().trim());
            }
        });

    }

    @Override
    public void initValue() {
        super.initValue();

        // 基本信息
        setHeadTitle("搜索添加好友");

    }

    //---------------------------------------------------------------------------
    // View2View
    //---------------------------------------------------------------------------
    @Override
    public void queryIsExistByTjid2View(String tjid) {
        // 跳转到个人资料界面
        ARouter.getInstance().build("/pinbao/main/personal_data").withString("tjid", tjid).withString("source", "会员号搜索").navigation();

        // Closing the search screen means that going back from the profile skips it.
        finish();
    }

}
