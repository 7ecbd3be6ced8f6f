/*
 * Edits the nickname. The field is pre-filled from the intent, and the header's right-side "保存"
 * action checks it and sends only the nickname to the presenter. On success it posts the new name
 * and a personal-info update, then closes.
 */
package com.telbetra.pinbao.refactor.ui.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.library.base.entity.event_bus.MessageEvent;
import com.telbetra.library.utils.ResourcesUtil;
import com.telbetra.library.utils.helper.ToastHelper;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.network.entity.gson.xupeng.PersonnalBean;
import com.telbetra.pinbao.refactor.ui.personal.mvp.IPersonalInfo;
import com.telbetra.pinbao.refactor.ui.personal.mvp.PersonalInfoPresenter;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改昵称，由 ARouter 带入原昵称 "nickname"，保存成功后通知个人信息页
 */
@Route(path = "/pinbao/modify/nickname")
public class ModifyNicknameActivity extends BaseMvpActivity<IPersonalInfo.IPresenter> implements IPersonalInfo.IView {
    private EditText et_nickname;

    @Override
    protected IPersonalInfo.IPresenter createPresenter() {
        return new PersonalInfoPresenter(this);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_modify_nickname;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    public void initViews() {
        super.initViews();
        et_nickname = findViewById(R.id.et_nickname);
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("修改昵称")
                .setRightText("保存")
                .setRightTextColor(ResourcesUtil.getColorRes(R.color.app_theme_color));
        String nickname = getIntent().getStringExtra("nickname");
        // A missing extra leaves the field empty; the next line moves the cursor to the end of the
        // text.
        et_nickname.setText(nickname == null ? "" : nickname);
        et_nickname.setSelection(et_nickname.getText().length());
    }

    @Override
    public void onRightClick(View view) {
        // Whitespace-only input counts as empty and is rejected with a toast before any request is
        // made.
        String nickname = et_nickname.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            ToastHelper.show("请输入昵称");
            return;
        }
        // Nickname is the second argument; the other fields are sent as empty strings.
        mPresenter.updateUserInfo("", nickname, "", "", "");
    }

    @Override
    public void updateUserInfo2View() {
        Bundle bundle = new Bundle();
        // The text is read again when the response arrives, trimmed the same way as before
        // sending.
        bundle.putString("key_content", et_nickname.getText().toString().trim());
        EventBus.getDefault().post(MessageEvent.newInstance("update_nickname", bundle));
        // update_nickname carries the name under key_content, while update_personal_info is posted
        // without a bundle.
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
