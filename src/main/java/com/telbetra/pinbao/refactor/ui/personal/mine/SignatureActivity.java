/*
 * Edits the user's signature. initValue fills the field from the "content" extra, and a text
 * watcher keeps a count label in step with it. The confirm button sends the text through the
 * personal-info presenter only when it is within the limit. On success, updateUserInfo2View posts
 * the new text under "update_signature" with key "key_content", posts "update_personal_info", and
 * finishes. The other IView callbacks are left empty.
 */
package com.telbetra.pinbao.refactor.ui.personal.mine;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.library.base.entity.event_bus.MessageEvent;
import com.telbetra.library.utils.helper.TextChangedHelper;
import com.telbetra.library.utils.helper.ToastHelper;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.network.entity.gson.xupeng.PersonnalBean;
import com.telbetra.pinbao.refactor.ui.personal.mvp.IPersonalInfo;
import com.telbetra.pinbao.refactor.ui.personal.mvp.PersonalInfoPresenter;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改个性签名（最多 20 字），由 ARouter 带入原签名 "content"
 */
@Route(path = "/pinbao/modify/signature")
public class SignatureActivity extends BaseMvpActivity<IPersonalInfo.IPresenter> implements IPersonalInfo.IView {
    private EditText etText;
    private TextView tvTextForSize;

    /**
     * The header comes from the base class because isExistHead returns true.
     */
    @Override
    public void initViews() {
        super.initViews();
        etText = findViewById(R.id.et_text);
        tvTextForSize = findViewById(R.id.tv_textforsize);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        etText.addTextChangedListener(new TextChangedHelper() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The count is String length in UTF-16 units, so typing "你好" shows "2/20字", and
                // the label can pass 20 because the field itself is not limited here.
                tvTextForSize.setText(s.length() + "/20字");
            }
        });
        findViewById(R.id.iv_imageback).setOnClickListener(v -> finish());
        findViewById(R.id.bt_overok).setOnClickListener(v -> {
            String signature = etText.getText().toString();
            // Exactly 20 characters is accepted; 21 only shows a toast and sends nothing.
            if (signature.length() > 20) {
                ToastHelper.show("字数超过限制");
            } else {
                // Only the signature argument is filled; the other four are passed as empty
                // strings.
                mPresenter.updateUserInfo("", "", "", signature, "");
            }
        });
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("个性签名");
        String content = getIntent().getStringExtra("content");
        // A missing extra becomes "", so the label below reads "0/20字"; the label is set
        // explicitly rather than left to the watcher.
        etText.setText(content == null ? "" : content);
        tvTextForSize.setText(etText.getText().length() + "/20字");
    }

    @Override
    protected IPersonalInfo.IPresenter createPresenter() {
        return new PersonalInfoPresenter(this);
    }

    public void initFragments() {

    }

    @Override
    public void updateUserInfo2View() {
        Bundle bundle = new Bundle();
        // The field is read again at success time, so the posted text is whatever it holds when
        // the presenter responds.
        bundle.putString("key_content", etText.getText().toString());
        EventBus.getDefault().post(MessageEvent.newInstance("update_signature", bundle));
        EventBus.getDefault().post(MessageEvent.newInstance("update_personal_info"));
        finish();
    }

    @Override
    public void uploadQiNiuFile2View(String resourceKey, String resourceToken) {

    }

    @Override
    public void personIView(PersonnalBean bean) {

    }

    @Override
    public int bindLayoutId() {
        return R.layout.signaturepopwindowlayout;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }
}
