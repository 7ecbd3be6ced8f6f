/*
 * Changes the user's gender. It shows the current value passed in the intent and opens the picker
 * once the view has been laid out. The choice goes to the presenter with only the gender field
 * filled. On success it posts "update_gender" with the new 1/2 value and "update_personal_info",
 * then finishes.
 */
package com.telbetra.pinbao.refactor.ui.personal;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.library.base.entity.event_bus.MessageEvent;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.network.entity.gson.xupeng.PersonnalBean;
import com.telbetra.pinbao.refactor.ui.personal.mine.popupwindow.SexPopwindow;
import com.telbetra.pinbao.refactor.ui.personal.mvp.IPersonalInfo;
import com.telbetra.pinbao.refactor.ui.personal.mvp.PersonalInfoPresenter;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改性别：由 ARouter 带入当前性别 "position"（1 男，2 女），用 SexPopwindow 选择，
 * 其编码 1531/1532 对应 1/2
 */
@Route(path = "/pinbao/modify/gender")
public class ModifyGenderActivity extends BaseMvpActivity<IPersonalInfo.IPresenter> implements IPersonalInfo.IView {
    private TextView tv_sex;
    /**
     * Holds 1 or 2 after a choice; before that it holds the intent value, which is 0 when absent.
     */
    private int position;

    @Override
    protected IPersonalInfo.IPresenter createPresenter() {
        return new PersonalInfoPresenter(this);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_modify_gender;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    public void initViews() {
        super.initViews();
        tv_sex = findViewById(R.id.tv_sex);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        findViewById(R.id.ll_sex).setOnClickListener(v -> showSexPopwindow());
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("性别");
        position = getIntent().getIntExtra("position", 0);
        // 0, or any value other than 1 or 2, leaves the text blank.
        tv_sex.setText(position == 1 ? "男" : position == 2 ? "女" : "");
        // 窗口挂上后才能弹出
        tv_sex.post(this::showSexPopwindow);
    }

    private void showSexPopwindow() {
        new SexPopwindow(this, sex -> {
            // 1531 maps to 1 and every other code maps to 2, e.g. 1532 gives 2.
            position = sex == 1531 ? 1 : 2;
            // Gender is the third argument; the others are sent as empty strings.
            mPresenter.updateUserInfo("", "", String.valueOf(position), "", "");
        });
    }

    @Override
    public void updateUserInfo2View() {
        Bundle bundle = new Bundle();
        // Sent under key_position as the 1/2 value, not the picker's code.
        bundle.putInt("key_position", position);
        EventBus.getDefault().post(MessageEvent.newInstance("update_gender", bundle));
        EventBus.getDefault().post(MessageEvent.newInstance("update_personal_info"));
        finish();
    }

    @Override
    public void uploadQiNiuFile2View(String resourceKey, String resourceToken) {

    }

    @Override
    public void personIView(PersonnalBean bean) {

    }
}
