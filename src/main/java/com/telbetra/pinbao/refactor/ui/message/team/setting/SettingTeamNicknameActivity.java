/*
 * Screen for setting the user's own nickname (remark) in a team. Route extras supply the team id
 * and current nickname, and initValue prefills the edit box. A text watcher keeps a count label
 * and a clear button in step with the text. The header's right button sends the trimmed text and
 * the user's tjid to SettingTeamNicknamePresenter. On success updateTeamRemark2View writes the
 * remark to the local team store, posts it over EventBus and closes the screen.
 */
package com.telbetra.pinbao.refactor.ui.message.team.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.library.base.entity.event_bus.MessageEvent;
import com.telbetra.library.utils.LogUtils;
import com.telbetra.library.utils.helper.TextChangedHelper;
import com.telbetra.library.utils.helper.ToastHelper;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.im.IMTeamDbUtil;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/pinbao/setting/team/nickname")
public class SettingTeamNicknameActivity extends BaseMvpActivity<ISettingTeamNickname.IPresenter>
        implements ISettingTeamNickname.IView {

    private ImageView imgDel;
    private EditText editName;
    private TextView textCount;

    /**
     * Package-private so the injector in this package can fill both from intent extras.
     */
    String teamId;
    String nickname;

    @Override
    public void onRightClick(View view) {
        String remark = editName.getText().toString().trim();
        if (TextUtils.isEmpty(remark)) {
            ToastHelper.show("战队昵称不能为空!");
            return;
        }
        String tjid = CommonUsePojo.getInstance().getTjid();
        // No unchanged-value check is made here, so submitting the same text still sends a
        // request.
        mPresenter.updateTeamRemark(tjid, teamId, remark);
    }

    @Override
    public void initViews() {
        super.initViews();
        // Fills teamId and nickname from the intent before anything here reads them.
        ARouter.getInstance().inject(this);
        LogUtils.e("nickname= " + nickname);

        imgDel = findViewById(R.id.img_del);
        editName = findViewById(R.id.edit_name);
        textCount = findViewById(R.id.text_count);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        editName.addTextChangedListener(new TextChangedHelper() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                int num=s.length();
                // For example, five characters give "5/12"; the label only counts characters and
                // does not limit input.
                String countText=num+"/12";
                textCount.setText(countText);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Overwrites the injected nickname with the live text, so after any edit the field
                // no longer holds the original value.
                nickname = editName.getText().toString();
                if (TextUtils.isEmpty(nickname)) {
                    // INVISIBLE keeps the icon's layout space, so the row does not shift when the
                    // icon appears.
                    imgDel.setVisibility(View.INVISIBLE);
                } else {
                    imgDel.setVisibility(View.VISIBLE);
                }
            }
        });
        // Clearing the text fires the watcher, which sets the counter to "0/12" and hides this
        // icon.
        imgDel.setOnClickListener(v -> editName.setText(""));
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("我的战队昵称")
                .setRightText("完成")
                .setRightTextColor(Color.parseColor("#FF9D03"));

        if (!TextUtils.isEmpty(nickname)) {
            editName.setText(nickname);
            // Places the cursor after the prefilled text.
            editName.setSelection(nickname.length());
        }
    }

    @Override
    protected ISettingTeamNickname.IPresenter createPresenter() {
        return new SettingTeamNicknamePresenter(this);
    }

    @Override
    public void updateTeamRemark2View(String tjid, String teamId, String remark) {
        // Runs only after the server accepted the change; the store call takes remark, tjid,
        // teamId, a different order from this method's parameters.
        IMTeamDbUtil.getInstance().updateTeamRemark(remark, tjid, teamId);

        Bundle bundle = new Bundle();
        bundle.putSerializable("remark", remark);
        EventBus.getDefault().post(MessageEvent.newInstance("update_team_remark", bundle));
        finish();
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_setting_team_nickname;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }
}
