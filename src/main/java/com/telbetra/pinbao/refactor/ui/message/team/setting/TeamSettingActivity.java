/*
 * Shows the settings screen for one team and switches between a leader layout and a member layout.
 * The leader layout offers disband, transfer and editable name and avatar; the member layout
 * offers exit. The screen reads teamId from the route, then loads the team and the current user's
 * membership row from the local team store. Clicks either open other screens through ARouter, or,
 * for disband and exit, show a confirmation dialog whose confirm action calls the presenter, which
 * later calls disband2View or exitTeam2View to close the screen. EventBus messages from the edit
 * screens update the shown name, avatar, remark and leader in place, all through the cached
 * teamBean, which stays null until a load succeeds.
 */
package com.telbetra.pinbao.refactor.ui.message.team.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.library.base.entity.event_bus.MessageEvent;
import com.telbetra.library.utils.ImageLoaderProxy;
import com.telbetra.library.utils.LogUtils;
import com.telbetra.library.utils.helper.ToastHelper;
import com.telbetra.library.widget.CircleImageView;
import com.telbetra.library.widget.dialog.CustomDialog;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.db.TeamMemberEntity;
import com.telbetra.pinbao.refactor.im.IMTeamDbUtil;
import com.telbetra.pinbao.refactor.network.entity.gson.message.TeamBean;
import com.telbetra.pinbao.refactor.ui.chat.events.OnTeamLoadListener;
import com.telbetra.pinbao.refactor.ui.chat.events.OnTeamMemberLoadListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/pinbao/team/setting")
public class TeamSettingActivity extends BaseMvpActivity<ITeamSetting.IPresenter> implements ITeamSetting.IView, View.OnClickListener {

    private TextView tvDisband;
    private TextView tvExit;
    private TextView tvTransfer;
    private ConstraintLayout layoutTeamAvatar;
    private ConstraintLayout layoutTeamName;
    private TextView textTeamName;
    private TextView textNickname;
    private CircleImageView imageAvatar;
    /**
     * The last loaded team, null until queryTeamInfo or queryTeamInfo2View delivers one; the event
     * handler and the navigation helpers read and update it.
     */
    private TeamBean teamBean;
    private ImageView imgNext;
    private ImageView imgNextName;
    /**
     * The current user's membership row in this team, stored by queryMemberInfo.
     */
    private TeamMemberEntity memberEntity;
    // Filled from the intent extras by TeamSettingActivity$$ARouter$$Autowired
    String teamId;
    String titleName;
    String head;

    /**
     * The confirmation dialog currently shown, kept so the confirm lambda and onDestroy can
     * dismiss it; each disband or exit click replaces it with a new one.
     */
    private CustomDialog mDialog;

    @Override
    public int bindLayoutId() {
        return R.layout.activity_team_setting;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    protected ITeamSetting.IPresenter createPresenter() {
        return new TeamSettingPresenter(this);
    }

    @Override
    public boolean isExistEventBus() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still open so it does not outlive the window of the destroyed
        // activity.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Runs on the main thread, so each branch can update views directly; the event TAG selects
     * which part of the team changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if (TextUtils.equals(event.getTAG(), "update_team_name_record")) {
            Bundle bundle = event.getBundle();
            String teamName = bundle.getString("teamName");
            // An empty name is not shown, but it is still stored into teamBean below, so the label
            // and the bean can differ.
            if (!TextUtils.isEmpty(teamName)) {
                textTeamName.setText(teamName);
            }
            teamBean.setName(teamName);
        } else if (TextUtils.equals(event.getTAG(), "update_team_avatar_record")) {
            Bundle bundle = event.getBundle();
            String teamAvatar = bundle.getString("teamAvatar");
            if (!TextUtils.isEmpty(teamAvatar)) {
                ImageLoaderProxy.getInstance().displayImage(teamAvatar, imageAvatar, R.drawable.default_team_icon);
            }
            teamBean.setHead(teamAvatar);
        } else if (TextUtils.equals(event.getTAG(), "update_team_remark")) {
            // Unlike name and avatar, the remark is shown even when empty, which clears the label.
            String remark = event.getBundle().getString("remark");
            textNickname.setText(remark);
        } else if (TextUtils.equals(event.getTAG(), "team_leader_transfer")) {
            // Leadership of this team moved away: switch to the member layout
            Bundle bundle = event.getBundle();
            String teamId = bundle.getString("teamId");
            String leaderId = bundle.getString("leaderId");
            // Only a transfer of the team this screen shows is applied; events for other team ids
            // are ignored.
            if (!TextUtils.isEmpty(teamId) && teamId.equals(this.teamId)) {
                this.teamId = teamId;
                tvDisband.setVisibility(View.GONE);
                tvExit.setVisibility(View.VISIBLE);
                tvTransfer.setVisibility(View.GONE);
                imgNext.setVisibility(View.GONE);
                imgNextName.setVisibility(View.GONE);
                // Later leader checks compare against this stored id, so unless it equals the
                // current user's tjid the name and avatar editors stay closed.
                teamBean.setLeader(leaderId);
            }
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        // Must run before the teamId check below, because injection is what fills teamId,
        // titleName and head from the intent.
        ARouter.getInstance().inject(this);
        tvDisband = findViewById(R.id.tv_disband);
        tvExit = findViewById(R.id.tv_exit);
        tvTransfer = findViewById(R.id.tv_transfer);
        layoutTeamAvatar = findViewById(R.id.layout_team_avatar);
        layoutTeamName = findViewById(R.id.layout_team_name);
        textTeamName = findViewById(R.id.text_team_name);
        textNickname = findViewById(R.id.text_nickname);
        imageAvatar = findViewById(R.id.image_avatar);
        imgNext = findViewById(R.id.img_next);
        imgNextName = findViewById(R.id.img_next_name);
        // Without a team id nothing can be loaded, so the screen shows an error toast and closes.
        if (TextUtils.isEmpty(teamId)) {
            ToastHelper.show("战队信息错误");
            finish();
        } else {
            loadInfo();
        }
    }

    /**
     * Issues the team lookup and then the membership lookup; each listener updates only its own
     * part of the screen.
     */
    private void loadInfo() {
        queryTeamInfo();
        queryMemberInfo();
    }

    private void queryTeamInfo() {
        String tjId = CommonUsePojo.getInstance().getTjid();
        // Reads the team from the local store by teamId; the result becomes teamBean and decides
        // the leader or member layout.
        IMTeamDbUtil.getInstance().queryTeamBeanByTeamId(teamId, new OnTeamLoadListener() {
            @Override
            public void onSuccess(TeamBean bean) {
                LogUtils.e("bean= " + bean);
                teamBean = bean;
                // The user is leader only when the team's leader id equals their own tjid; a null
                // bean or a null leader falls to the member layout. For example, leader "42" with
                // tjid "42" shows disband and transfer, while leader "7" shows only exit and hides
                // both edit arrows.
                if (teamBean != null && teamBean.getLeader() != null && teamBean.getLeader().equals(CommonUsePojo.getInstance().getTjid())) {
                    tvDisband.setVisibility(View.VISIBLE);
                    tvExit.setVisibility(View.GONE);
                    tvTransfer.setVisibility(View.VISIBLE);
                } else {
                    tvDisband.setVisibility(View.GONE);
                    tvExit.setVisibility(View.VISIBLE);
                    tvTransfer.setVisibility(View.GONE);
                    imgNext.setVisibility(View.GONE);
                    imgNextName.setVisibility(View.GONE);
                }
                if (teamBean != null) {
                    LogUtils.e("teamBean= " + teamBean);
                    textTeamName.setText(teamBean.getName());
                    ImageLoaderProxy.getInstance().displayImage(teamBean.getHead(), imageAvatar, R.drawable.default_team_icon);
                }
            }

            @Override
            public void onError(Throwable t) {
                // A failed lookup is only logged; if no earlier load set teamBean, it stays null
                // and the member, announcement and leader-only actions return early.
                LogUtils.e("queryTeamInfo t= " + t);
            }
        });
    }

    private void queryMemberInfo() {
        String tjId = CommonUsePojo.getInstance().getTjid();
        // Looks up the current user's own member row in this team to show their in-team remark as
        // the nickname.
        IMTeamDbUtil.getInstance().queryTeamMemberByTeamIdAndMemberId(teamId, tjId, new OnTeamMemberLoadListener() {
            @Override
            public void onSuccess(TeamMemberEntity entity) {
                memberEntity = entity;
                String remark = entity.getRemark();
                // An empty remark leaves whatever the nickname label already shows.
                if (!TextUtils.isEmpty(remark)) {
                    textNickname.setText(remark);
                }
            }

            @Override
            public void onError(Throwable t) {
                LogUtils.e("queryTeamMemberByTeamIdAndMemberId t= " + t);
            }
        });
    }

    @Override
    public void initEvents() {
        super.initEvents();
        tvDisband.setOnClickListener(this);
        tvExit.setOnClickListener(this);
        tvTransfer.setOnClickListener(this);
        layoutTeamAvatar.setOnClickListener(this);
        layoutTeamName.setOnClickListener(this);
        // These three views are looked up here only to attach the click handler, so they need no
        // fields.
        findViewById(R.id.tv_member).setOnClickListener(this);
        findViewById(R.id.layout_nickname).setOnClickListener(this);
        findViewById(R.id.tv_announcement).setOnClickListener(this);
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("战队设置");
    }

    @Override
    public void queryTeamInfo2View(TeamBean bean) {
        LogUtils.e("bean= " + bean);
        teamBean = bean;
        if (teamBean.getLeader() != null && teamBean.getLeader().equals(CommonUsePojo.getInstance().getTjid())) {
            tvDisband.setVisibility(View.VISIBLE);
            tvExit.setVisibility(View.GONE);
            tvTransfer.setVisibility(View.VISIBLE);
        } else {
            tvDisband.setVisibility(View.GONE);
            tvExit.setVisibility(View.VISIBLE);
            tvTransfer.setVisibility(View.GONE);
            imgNext.setVisibility(View.GONE);
            imgNextName.setVisibility(View.GONE);
        }
        if (teamBean != null) {
            LogUtils.e("teamBean= " + teamBean);
            textTeamName.setText(teamBean.getName());
            ImageLoaderProxy.getInstance().displayImage(teamBean.getHead(), imageAvatar, R.drawable.default_team_icon);
        }
    }

    @Override
    public void disband2View() {
        LogUtils.e("disband success");
        // Posts the session-removal tag with no bundle, after the presenter has already posted it
        // with the team id, then closes the screen.
        EventBus.getDefault().post(MessageEvent.newInstance("delete_team_session_record"));
        finish();
    }

    @Override
    public void exitTeam2View() {
        LogUtils.e("exit success");
        // Same order as disband2View: the tag without a bundle, then the screen closes.
        EventBus.getDefault().post(MessageEvent.newInstance("delete_team_session_record"));
        finish();
    }

    @Override
    public void onClick(View v) {
        // Each case hands off to one helper, and the break after each braced block keeps cases
        // from falling through.
        switch (v.getId()) {
            case R.id.tv_disband: {
                disband();
            }
            break;
            case R.id.tv_exit: {
                exit();
            }
            break;
            case R.id.tv_transfer: {
                jump2Transfer();
            }
            break;
            case R.id.layout_team_avatar: {
                jump2TeamAvatar();
            }
            break;
            case R.id.layout_team_name: {
                jump2TeamName();
            }
            break;
            case R.id.tv_member: {
                jump2Member();
            }
            break;
            case R.id.layout_nickname: {
                jump2SettingNickname();
            }
            break;
            case R.id.tv_announcement: {
                if (teamBean == null) {
                    return;
                }
                // TextUtils.equals accepts a null leader, so a team without a leader opens the
                // announcements as a non-leader.
                boolean isLeader = TextUtils.equals(teamBean.getLeader(), CommonUsePojo.getInstance().getTjid());
                // Passes this screen's teamId as the announcement chatId, together with the title
                // and head that came in the intent.
                ARouter.getInstance().build("/pinbao/message/announcement/list")
                        .withString("chatId", teamId)
                        .withString("titleName", titleName)
                        .withString("head", head)
                        .withBoolean("isLeader", isLeader)
                        .navigation();
            }
            break;
        }
    }

    private void disband() {
        // The confirm label and its action sit in the negative-button slot, while the positive
        // slot carries cancel with no listener.
        mDialog = new CustomDialog.Builder(this)
                .setMessage("确定解散该战队?")
                .setNegativeButton(R.string.str_confirm, R.color.colorAccent, (dialogInterface, i) -> {
                    mDialog.dismiss();
                    // If the team was never loaded, confirming only closes the dialog; otherwise
                    // the presenter disbands by the bean's own id rather than the intent's teamId.
                    if (teamBean != null) {
                        mPresenter.disband(teamBean.getId());
                    }
                }).setPositiveButton(R.string.str_cancel, R.color.colorAccent, null)
                .create();
        mDialog.show();
    }

    private void exit() {
        mDialog = new CustomDialog.Builder(this)
                .setMessage("确定退出该战队?")
                .setNegativeButton(R.string.str_confirm, R.color.colorAccent, (dialogInterface, i) -> {
                    mDialog.dismiss();
                    // As with disband, the exit request uses the loaded bean's id and is skipped
                    // when no team has loaded.
                    if (teamBean != null) {
                        mPresenter.exitTeam(teamBean.getId());
                    }
                }).setPositiveButton(R.string.str_cancel, R.color.colorAccent, null)
                .create();
        mDialog.show();
    }

    private void jump2Transfer() {
        ARouter.getInstance().build("/pinbao/captain/transfer")
                .withString("teamId", teamId)
                .navigation();
    }

    private void jump2TeamAvatar() {
        // Only the leader may open the avatar editor, and the whole bean goes along as a
        // serializable extra.
        if (teamBean == null || teamBean.getLeader() == null || !teamBean.getLeader().equals(CommonUsePojo.getInstance().getTjid())) {
            return;
        }
        ARouter.getInstance().build("/pinbao/team/modify/avatar")
                .withSerializable("teamBean", teamBean)
                .navigation();
    }

    private void jump2TeamName() {
        // Uses the same leader gate as the avatar editor.
        if (teamBean == null || teamBean.getLeader() == null || !teamBean.getLeader().equals(CommonUsePojo.getInstance().getTjid())) {
            return;
        }
        ARouter.getInstance().build("/pinbao/team/modify/name")
                .withSerializable("teamBean", teamBean)
                .navigation();
    }

    private void jump2Member() {
        // The member list is given the loaded team, so clicks before a successful load are
        // ignored.
        if (teamBean == null) {
            return;
        }
        ARouter.getInstance().build("/pinbao/team/member")
                .withSerializable("teamBean", teamBean)
                .navigation();
    }

    private void jump2SettingNickname() {
        // The nickname editor starts from whatever the label currently shows, which is the
        // layout's own text if no remark was loaded.
        String nickname = textNickname.getText().toString();
        ARouter.getInstance().build("/pinbao/setting/team/nickname")
                .withString("nickname", nickname)
                .withString("teamId", teamId)
                .navigation();
    }
}
