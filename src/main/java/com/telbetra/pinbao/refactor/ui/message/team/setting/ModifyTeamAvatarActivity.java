/*
 * Screen for changing a team's avatar. It gets the team as an injected TeamBean, lets the user
 * take or pick a photo, uploads the compressed image through the presenter and previews the
 * returned URL. Saving sends that URL as the team's new head. On success it stores the head in the
 * local TeamBean record, posts an update_team_avatar_record event with the URL and closes. headUrl
 * links the two steps: it stays empty until an upload succeeds, and save treats empty as nothing
 * to change.
 */
package com.telbetra.pinbao.refactor.ui.message.team.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.library.base.entity.event_bus.MessageEvent;
import com.telbetra.library.lightweight_frame.take_photo.model.TResult;
import com.telbetra.library.utils.ImageLoaderProxy;
import com.telbetra.library.utils.LogUtils;
import com.telbetra.library.utils.helper.TakePhotoHelper;
import com.telbetra.library.utils.helper.ToastHelper;
import com.telbetra.library.widget.CircleImageView;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.im.IMTeamDbUtil;
import com.telbetra.pinbao.refactor.network.entity.gson.message.TeamBean;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/pinbao/team/modify/avatar")
public class ModifyTeamAvatarActivity extends BaseMvpActivity<IModifyTeamAvatar.IPresenter> implements IModifyTeamAvatar.IView, View.OnClickListener {

    /**
     * Package-private so the ARouter injector can assign it; null if the caller passed no teamBean
     * extra.
     */
    TeamBean teamBean;
    private CircleImageView imageAvatar;
    /**
     * URL of the latest uploaded image; it starts empty so save() can tell that no new picture was
     * uploaded.
     */
    private String headUrl = "";

    @Override
    protected IModifyTeamAvatar.IPresenter createPresenter() {
        return new ModifyTeamAvatarPresenter(this);
    }

    @Override
    public void onRightClick(View view) {
        save();
    }

    private void save() {
        // Without team data there is no id to send, so the tap does nothing.
        if (null == teamBean) {
            return;
        }
        // No upload has succeeded yet, so nothing has changed and the screen just closes.
        if (TextUtils.isEmpty(headUrl)) {
            finish();
            return;
        }
        mPresenter.modifyAvatar(teamBean.getId(), headUrl);
    }

    @Override
    public void initViews() {
        super.initViews();
        // Injection has to run before the teamBean null check below.
        ARouter.getInstance().inject(this);
        setHeadTitle("修改战队头像")
                .setRightText("保存").setRightTextColor(Color.parseColor("#FF9D03"));
        imageAvatar = findViewById(R.id.image_avatar);

        // A missing teamBean ends the screen at once, and the return skips the avatar display that
        // would read from it.
        if (null == teamBean) {
            ToastHelper.show("战队信息错误");
            finish();
            return;
        }

        // Shows the current avatar only when the team has one, with default_team_icon as the
        // placeholder.
        if (!TextUtils.isEmpty(teamBean.getHead())) {
            ImageLoaderProxy.getInstance().displayImage(teamBean.getHead()
                    , imageAvatar, R.drawable.default_team_icon);
        }
    }

    @Override
    public void initEvents() {
        super.initEvents();
        findViewById(R.id.tv_take_picture).setOnClickListener(this);
        findViewById(R.id.tv_album).setOnClickListener(this);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // The compressed copy's path is uploaded, not the original image; on success
        // uploadQiNiuFile2View receives its URL.
        String compressPath = result.getImage().getCompressPath();
        mPresenter.uploadQiNiuFile(compressPath);
    }

    @Override
    public void modifyAvatar2View(String url) {
        LogUtils.e("hhh", "modifyAvatar2View");
        ToastHelper.show("修改战队头像成功!");
        Bundle bundle = new Bundle();
        bundle.putString("teamAvatar", headUrl);
        //更新数据库
        teamBean.setHead(headUrl);
        // teamBean receives the new head first, so saveTeamBean stores the updated record.
        IMTeamDbUtil.getInstance().saveTeamBean(teamBean);
        // EventBus subscribers read the new URL under the teamAvatar key.
        EventBus.getDefault().post(MessageEvent.newInstance("update_team_avatar_record", bundle));
        finish();
    }

    @Override
    public void uploadQiNiuFile2View(String headUrl) {
        // Keeps the uploaded URL for save(); each new upload replaces it, so only the last one is
        // sent.
        this.headUrl = headUrl;
        ImageLoaderProxy.getInstance().displayImage(headUrl, imageAvatar
                , R.drawable.ic_head_default);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_take_picture:
                // Both actions start the photo helper with the base activity's getTakePhoto()
                // instance.
                TakePhotoHelper.takePicture1(getTakePhoto());
                break;
            case R.id.tv_album:
                TakePhotoHelper.choosePictures1(getTakePhoto());
                break;
        }
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_modify_team_avatar;
    }

    @Override
    protected boolean isExistHead() {
        // Returning true keeps the header whose title and right text are set in initViews.
        return true;
    }

}
