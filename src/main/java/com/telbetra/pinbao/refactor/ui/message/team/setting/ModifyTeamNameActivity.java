/*
 * Screen for renaming a team. It reads the team passed in the intent, prefills an edit box,
 * validates the new name when the header's right button is pressed, and asks
 * ModifyTeamNamePresenter to send it. On success the presenter calls modifyName2View, which
 * updates the TeamBean, saves it locally, broadcasts the new name over EventBus and closes the
 * screen.
 */
package com.telbetra.pinbao.refactor.ui.message.team.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.library.base.entity.event_bus.MessageEvent;
import com.telbetra.library.utils.helper.ToastHelper;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.im.IMTeamDbUtil;
import com.telbetra.pinbao.refactor.network.entity.gson.message.TeamBean;
import com.telbetra.pinbao.refactor.util.filter.EmojiInputFilter;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/pinbao/team/modify/name")
public class ModifyTeamNameActivity extends BaseMvpActivity<IModifyTeamName.IPresenter>
        implements IModifyTeamName.IView {

    private EditText editName;
    private String mName;

    /**
     * Package-private so the injector in this package can set it from the "teamBean" intent extra.
     */
    TeamBean teamBean;

    @Override
    protected IModifyTeamName.IPresenter createPresenter() {
        return new ModifyTeamNamePresenter(this);
    }

    @Override
    public void onRightClick(View v) {
        complete();
    }

    private void complete() {
        mName = editName.getText().toString().trim();

        // Checks run in this order: empty, trimmed length from 2 to 14, missing team, unchanged
        // name; only a new valid name reaches the presenter.
        if (TextUtils.isEmpty(mName)) {
            ToastHelper.show("战队名称不能为空!");
            return;
        }
        if (mName.length() < 2 || mName.length() > 14) {
            ToastHelper.show("战队名称长度错误!");
            return;
        }

        if (teamBean == null) {
            ToastHelper.show("战队信息错误!");
            return;
        }

        // An unchanged name, for example Alpha kept as Alpha, just closes the screen without
        // sending a request.
        if (mName.equals(teamBean.getName())) {
            finish();
            return;
        }

        String teamId = teamBean.getId();
        mPresenter.modifyName(mName, teamId);
    }

    @Override
    public void initViews() {
        super.initViews();
        // Must run before teamBean is read below, because it fills the field from the launch
        // intent.
        ARouter.getInstance().inject(this);
        setHeadTitle("修改战队昵称").setRightText("完成").setRightTextColor(Color.parseColor("#FF9D03"));
        editName = (EditText) findViewById(R.id.edit_name);

        if (teamBean == null) {
            ToastHelper.show("战队信息错误");
            finish();
            return;
        }

        mName = teamBean.getName();
        editName.setText(mName);
        // Puts the cursor at the end of the name, but never past index 14.
        editName.setSelection(Math.min(mName.length(), 14));
        // The filters are set after setText, so they limit typing but do not trim the prefilled
        // name.
        editName.setFilters(new InputFilter[]{new EmojiInputFilter(), new InputFilter.LengthFilter(14)});
    }

    @Override
    public void modifyName2View(String teamId) {
        ToastHelper.show("修改战队信息成功!");

        Bundle bundle = new Bundle();
        // mName still holds the name validated in complete(), which is the value the request sent.
        bundle.putSerializable("teamName", mName);

        teamBean.setName(mName);
        // The local copy is changed only after the server accepted the rename, so storage holds
        // the confirmed name.
        IMTeamDbUtil.getInstance().saveTeamBean(teamBean);

        EventBus.getDefault().post(MessageEvent.newInstance("update_team_name_record", bundle));
        finish();
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_modify_team_name;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }
}
