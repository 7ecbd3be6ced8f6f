/*
 * Edits and sends a team announcement, a new one or an existing one depending on the id extra.
 * initViews injects the launch extras and finds the editor, and initValue pre-fills it with
 * content. The header's right action sends id, chatId and the text through the presenter. On
 * success, createTeamNotice2View stamps the returned message with the team id, name and head,
 * posts it on EventBus as create_announcement_success, stores it through IMTeamDbUtil and closes
 * the screen.
 */
package com.telbetra.pinbao.refactor.ui.message.team.announcement;

import android.os.Bundle;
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
import com.telbetra.pinbao.refactor.network.entity.gson.message.MessageBean;
import com.telbetra.pinbao.refactor.ui.message.mvp.CreateAnnouncementPresenter;
import com.telbetra.pinbao.refactor.ui.message.mvp.ICreateAnnouncement;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/pinbao/message/create/announcement")
public class CreateAnnouncementActivity extends BaseMvpActivity<ICreateAnnouncement.IPresenter> implements ICreateAnnouncement.IView {

    String chatId;

    String titleName;

    String head;

    String content;

    String id;

    private EditText et_content;

    @Override
    protected ICreateAnnouncement.IPresenter createPresenter() {
        return new CreateAnnouncementPresenter(this);
    }

    @Override
    public void onRightClick(View v) {
        // Empty text is refused with a toast; whitespace-only text still passes, because isEmpty
        // checks only the length.
        if (TextUtils.isEmpty(getContent())) {
            ToastHelper.show("公告内容不能为空");
        } else {
            //创建聊天室公告
            if (TextUtils.isEmpty(id)) {
                // A missing extra arrives as null from injection; replacing it with an empty
                // string means the presenter never receives a null id.
                id = "";
            }

            mPresenter.createTeamNotice(id, chatId, getContent());
        }
    }

    private String getContent() {
        return et_content.getText().toString();
    }

    @Override
    public void initViews() {
        super.initViews();
        ARouter.getInstance().inject(this);
        et_content = (EditText) findViewById(R.id.et_content);
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("公告编辑")
                .setRightText("发送");
        if (!TextUtils.isEmpty(content)) {
            et_content.setText(content);
            // Puts the cursor at the end of the pre-filled text so typing continues after it.
            et_content.setSelection(content.length());
        }
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_create_announcement;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    public void createTeamNotice2View(MessageBean data) {
        // Fills the team fields of the returned message from this screen's extras before it is
        // broadcast and stored.
        data.getData().setTeamId(chatId);
        data.getData().setTeamName(titleName);
        data.getData().setTeamHead(head);

        //创建成功
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_message", data);
        EventBus.getDefault().post(MessageEvent.newInstance("create_announcement_success", bundle));
        IMTeamDbUtil.getInstance().saveTeamMessage(data);
        //关闭界面
        finish();
    }
}
