/*
 * Keeps the local database copy of team chats for the signed-in account, reachable through one
 * lazily created shared instance. Incoming team messages become a message row and a session row,
 * and the user is notified or the device vibrates depending on whether that chat is open. Other
 * methods read, replace or patch team rows and team member rows, and hand results back on the main
 * thread through listener callbacks. Team rows are keyed as teamId_tjid, where tjid is the current
 * account from CommonUsePojo. Every method that touches AppDatabase quietly does nothing until
 * init has supplied a Context.
 */
package com.telbetra.pinbao.refactor.im;

import android.content.Context;
import android.text.TextUtils;

import com.telbetra.library.app.SessionType;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.utils.LogUtils;
import com.telbetra.pinbao.db.AppDatabase;
import com.telbetra.pinbao.db.MessageEntity;
import com.telbetra.pinbao.db.SessionEntity;
import com.telbetra.pinbao.db.TeamEntity;
import com.telbetra.pinbao.db.TeamMemberEntity;
import com.telbetra.pinbao.refactor.network.entity.gson.message.FriendBean;
import com.telbetra.pinbao.refactor.network.entity.gson.message.MessageBean;
import com.telbetra.pinbao.refactor.network.entity.gson.message.TeamBean;
import com.telbetra.pinbao.refactor.ui.chat.events.OnTeamListLoadListener;
import com.telbetra.pinbao.refactor.ui.chat.events.OnTeamLoadListener;
import com.telbetra.pinbao.refactor.ui.chat.events.OnTeamMemberLoadListener;
import com.telbetra.pinbao.refactor.util.VibrateManager;

import io.reactivex.Completable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class IMTeamDbUtil {

    /**
     * Created on the first getInstance call and then shared by all callers.
     */
    private static IMTeamDbUtil instance;

    private IMTeamDbUtil() {
    }

    /**
     * Shared by every database method; each one checks it for null and returns early, so init must
     * run before any read or write can reach the database.
     */
    private Context mContext;

    /**
     * The second null check inside the lock keeps two threads that both saw null from each
     * building an instance.
     */
    public static IMTeamDbUtil getInstance() {
        if (instance == null) {
            synchronized (IMTeamDbUtil.class) {
                if (instance == null) {
                    instance = new IMTeamDbUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Must run before the query and update methods, or their listeners are never called and their
     * writes are dropped.
     */
    public void init(Context context) {
        mContext = context;
    }

    /**
     * Maps one incoming team message to a MessageEntity and a SessionEntity. The session is handed
     * to IMSessionDbUtil before the mContext check, so it is saved even when the message insert is
     * skipped for lack of a Context.
     */
    public void saveTeamMessage(MessageBean bean) {
        MessageBean.DataBean dataBean = bean.getData();
        String sessionId = dataBean.getTeamId();//sessionId
        String fromTjid = bean.getFromTjid();
        String tjid = CommonUsePojo.getInstance().getTjid();
        // One session per team per account; for example, team "t9" seen by account "u1" gives the
        // key "t9_u1".
        String sessionKey = sessionId + "_" + tjid;

        String friendName = dataBean.getNickName();
        String sessionContent = IMDbUtil.getInstance().getGroupOrTeamContent(bean, 0);
        String toTjid = bean.getToTjid();
        String memberId = bean.getFromTjid();
        MessageEntity messageEntity = new MessageEntity();
        // The tjid suffix gives each local account its own row for the same server message, e.g.
        // message "m5" for account "u1" is stored as "m5_u1".
        messageEntity.setId(bean.getId() + "_" + tjid);
        messageEntity.setMessageStatus(String.valueOf(bean.getStatus()));
        messageEntity.setMtype(bean.getMtype());
        messageEntity.setCreateTime(bean.getCreateTime());
        messageEntity.setFromTjid(bean.getFromTjid());
        messageEntity.setToTjid(bean.getToTjid());
        messageEntity.setTjid(tjid);
        messageEntity.setHead(bean.getData().getHead());
        messageEntity.setNickName(bean.getFriendName());
        // Only a message with a non-empty toTjid is marked type 1 and goes through sendTeamNotify;
        // an empty toTjid gives type 2 with no notification or vibration.
        if (TextUtils.isEmpty(toTjid)) {
            messageEntity.setType(2);
        } else {
            messageEntity.setType(1);
            sendTeamNotify(bean, sessionId);
        }
        messageEntity.setSessionId(sessionId);
        messageEntity.setContent(sessionContent);
        messageEntity.setCtype(dataBean.getCtype());
        messageEntity.setCid(dataBean.getCid());
        messageEntity.setReadStatus(bean.getChatId(), bean.getFromTjid());

        // These three checks run in order and each overwrites messageId, so the last non-empty one
        // wins; with teamId "t9" and shituId "s3" both set, messageId ends up "s3".
        if (!TextUtils.isEmpty(dataBean.getGroupId())) {
            messageEntity.setMessageId(dataBean.getGroupId());
            messageEntity.setGroupId(dataBean.getGroupId());
        }
        if (!TextUtils.isEmpty(dataBean.getTeamId())) {
            messageEntity.setMessageId(dataBean.getTeamId());
            messageEntity.setTeamId(dataBean.getTeamId());
        }
        if (!TextUtils.isEmpty(dataBean.getShituId())) {
            messageEntity.setMessageId(dataBean.getShituId());
            messageEntity.setShituId(dataBean.getShituId());
        }
        if (!TextUtils.isEmpty(dataBean.getCpic())) {
            messageEntity.setCpic(dataBean.getCpic());
        }
        messageEntity.setShituState(dataBean.getState());
        messageEntity.setShituType(dataBean.getShituType());
        messageEntity.setDuration(dataBean.getDuration());
        messageEntity.setLocalPath(dataBean.getLocalPath());
        messageEntity.setFileName(dataBean.getFileName());
        messageEntity.setFileSize((int) dataBean.getFileSize());

        // 保存会话
        SessionEntity sessionEntity = new SessionEntity();
        // Title and icon come from the team, not the sender, so the session list shows the team's
        // name and picture.
        sessionEntity.setTitle(dataBean.getTeamName());
        sessionEntity.setIcon(dataBean.getTeamHead());
        sessionEntity.setCreateTime(bean.getCreateTime());
        sessionEntity.setId(sessionKey);// 为会话的唯一标识
        sessionEntity.setMtype(bean.getMtype());
        sessionEntity.setTjid(tjid);
        sessionEntity.setSessionId(sessionId);
        sessionEntity.setMemberId(memberId);
        sessionEntity.setCtype(dataBean.getCtype());
        sessionEntity.setNickname(bean.getFriendName());
        // Session content calls the same helper as the message content but with 1 instead of 0 as
        // the second argument.
        sessionEntity.setContent(IMDbUtil.getInstance().getGroupOrTeamContent(bean, 1));
        IMSessionDbUtil.getInstance().saveSessionInfo(sessionEntity);

        // Placed after the session save, so a missing Context drops only the message row.
        if (mContext == null) {
            return;
        }

        // Runs the insert on an io thread and ignores the result, so a failed insert is not
        // reported to anyone.
        AppDatabase.getInstance(mContext).getMessageDao().insert(messageEntity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * When the team's chat is not the one on screen, builds a one-line preview and posts a
     * notification on the team channel; otherwise it only vibrates. Content types 2 to 5 get a
     * fixed bracketed label instead of the text, e.g. ctype 3 from sender "Ann" gives "Ann: [图片]",
     * while any other type shows the raw content.
     */
    private void sendTeamNotify(MessageBean bean, String sessionId) {
        boolean isCurrentSession = IMDbUtil.getInstance().isCurrentChatByMessageBean(sessionId);
        if (!isCurrentSession) {// 不在当前聊天界面，则显示通知栏
            String sub = "";
            if (bean.getData().getCtype() == 2) {// 语音
                sub = bean.getFriendName() + ": [语音]";
            } else if (bean.getData().getCtype() == 3) {// 图片
                sub = bean.getFriendName() + ": [图片]";
            } else if (bean.getData().getCtype() == 4) {// 视频
                sub = bean.getFriendName() + ": [视频]";
            } else if (bean.getData().getCtype() == 5) {// 文件
                sub = bean.getFriendName() + ": [文件]";
            } else {// 文字或其他
                sub = bean.getFriendName() + ": " + bean.getData().getContent();
            }

            IMNotificationUtil.getInstance().sendNotification(
                    bean.getData().getTeamName(),
                    sub,
                    sessionId,
                    SessionType.TEAM,
                    "pingbao.message.team",
                    "战队消息",
                    bean.getData().getTeamHead());
        } else {
            // The vibration branch needs a Context, so without init it does nothing.
            if (mContext == null) {
                return;
            }
            long[] pattern = new long[]{200, 200, 200, 200};
            VibrateManager.getInstance().vibrate(mContext, pattern, false);//震动
        }
    }

    /**
     * Looks up the current account's copy of one team and turns it into a TeamBean for the
     * listener on the main thread. If mContext is null the listener is never called.
     */
    public void queryTeamBeanByTeamId(String teamId, OnTeamLoadListener listener) {
        if (mContext == null) {
            return;
        }
        String tjid = CommonUsePojo.getInstance().getTjid();
        AppDatabase.getInstance(mContext)
                .getTeamDao()
                .findByIdAndTjid(teamId + "_" + tjid, tjid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<TeamEntity>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(TeamEntity teamEntity) {
                        TeamBean teamBean = new TeamBean();
                        // Uses the stored teamId, not the row id, so callers get the plain server
                        // id ("t9") rather than the composite key ("t9_u1").
                        teamBean.setId(teamEntity.getTeamId());
                        teamBean.setCreateTime(teamEntity.getCreateTime());
                        teamBean.setHead(teamEntity.getHead());
                        teamBean.setLeader(teamEntity.getLeader());
                        teamBean.setMembers(teamEntity.getMembers());
                        teamBean.setName(teamEntity.getName());
                        teamBean.setState(teamEntity.getState());
                        if (listener != null) {
                            listener.onSuccess(teamBean);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Errors are logged and also passed on to the listener.
                        LogUtils.e("hhh", "queryTeamBeanByTeamId throwable= " + throwable);
                        if (listener != null) {
                            listener.onError(throwable);
                        }
                    }
                });

    }

    /**
     * Looks up a member by the plain teamId and memberId; unlike team rows, no account suffix is
     * added to the key.
     */
    public void queryTeamMemberByTeamIdAndMemberId(String teamId, String memberId, OnTeamMemberLoadListener listener) {
        if (mContext == null) {
            return;
        }
        AppDatabase.getInstance(mContext)
                .getTeamMemberDao()
                .findByTeamIdAndMemberId(teamId, memberId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<TeamMemberEntity>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<TeamMemberEntity> teamMemberEntities) {
                        if (listener != null) {
                            // Only the first match is used when several rows come back.
                            if (!teamMemberEntities.isEmpty()) {
                                TeamMemberEntity memberEntity = teamMemberEntities.get(0);
                                listener.onSuccess(memberEntity);
                            } else {
                                // An empty result is reported as an error with a null Throwable,
                                // so listeners must accept null in onError.
                                listener.onError(null);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LogUtils.e("hhh", "queryTeamMemberByTeamIdAndMemberId throwable= " + throwable);
                        if (listener != null) {
                            listener.onError(throwable);
                        }
                    }
                });
    }

    /**
     * No scheduler is set, so the lookup and the insert run wherever the DAO's Single runs. Like
     * queryTeamBeanByTeamId, the row is found by teamId_tjid.
     */
    public void updateTeamInfo(String teamId, final String name, final String head) {

        if (mContext == null) {
            return;
        }

        String tjid = CommonUsePojo.getInstance().getTjid();

        AppDatabase.getInstance(mContext)
                .getTeamDao()
                .findByTeamIdAndTjid(teamId + "_" + tjid, tjid)
                .subscribe(new SingleObserver<TeamEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("queryTeamInfo onError");
                    }

                    @Override
                    public void onSuccess(TeamEntity entity) {
                        // Only non-empty values overwrite the stored ones; name "" with head
                        // "h.png" changes just the head, and when both are empty the row is
                        // written back unchanged.
                        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(head)) {
                            entity.setName(name);
                            entity.setHead(head);
                        } else if (TextUtils.isEmpty(name) && !TextUtils.isEmpty(head)) {
                            entity.setHead(head);
                        } else if (!TextUtils.isEmpty(name) && TextUtils.isEmpty(head)) {
                            entity.setName(name);
                        }
                        // Writes the whole entity back, so every other field keeps the value it
                        // had when it was read.
                        insertInfo(entity);
                    }
                });
    }

    /**
     * Writes one team entity through the DAO's insert with no scheduler set; skipped when no
     * Context is available.
     */
    private void insertInfo(TeamEntity entity) {
        if (mContext == null) {
            return;
        }
        AppDatabase.getInstance(mContext).getTeamDao().insert(entity).subscribe();
    }

    /**
     * Arguments arrive as remark, memberId, teamId but the DAO takes teamId, memberId, remark, so
     * keep the reorder when changing either signature.
     */
    public void updateTeamRemark(String remark, String memberId, String teamId) {

        if (mContext == null) {
            return;
        }

        AppDatabase.getInstance(mContext)
                .getTeamMemberDao()
                .updateTeamRemark(teamId, memberId, remark)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * Sets the leader in the copy of team teamId kept for account tjid. The overload below uses
     * the current account.
     */
    public void updateTeamLeader(String leader, String tjid, String teamId) {

        if (mContext == null) {
            return;
        }

        AppDatabase.getInstance(mContext)
                .getTeamDao()
                .updateTeamLeader(teamId + "_" + tjid, leader, tjid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * Builds the key from id and the current account and calls the DAO overload that takes no
     * separate tjid.
     */
    public void updateTeamLeader(String leader, String id) {

        if (mContext == null) {
            return;
        }
        AppDatabase.getInstance(mContext)
                .getTeamDao()
                .updateTeamLeader(id + "_" + CommonUsePojo.getInstance().getTjid(), leader)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * Builds a title such as "Name（5）": names longer than 14 characters are cut to their first 14,
     * and a null bean or empty name gives "（0）" or "（n）" with no name before the full-width
     * parentheses.
     */
    public String getTeamTitleName(TeamBean teamBean) {
        String name = "";
        int members = 0;
        if (teamBean != null) {
            members = teamBean.getMembers();
            name = teamBean.getName();
        }
        String fixName = "";
        if (!TextUtils.isEmpty(name)) {
            if (name.length() > 14) {
                fixName = name.substring(0, 14);
            } else {
                fixName = name;
            }
        } else {
            fixName = "";
        }
        return fixName + "（" + members + "）";
    }

    /**
     * Replaces the current account's team rows with the given list. Each team's members are saved
     * inside the loop before the team write is scheduled, but every save is subscribed on its own
     * io task, so the member writes and the team write are not ordered relative to each other.
     */
    public void saveTeamDataList(List<TeamBean> teamList) {
        List<TeamEntity> entities = new ArrayList<TeamEntity>();
        String tjid = CommonUsePojo.getInstance().getTjid();
        for (TeamBean teamBean : teamList) {
            TeamEntity teamEntity = new TeamEntity();
            teamEntity.setId(teamBean.getId() + "_" + tjid);
            teamEntity.setTeamId(teamBean.getId());
            teamEntity.setHead(teamBean.getHead());
            teamEntity.setCreateTime(teamBean.getCreateTime());
            teamEntity.setLeader(teamBean.getLeader());
            teamEntity.setMembers(teamBean.getMembers());
            teamEntity.setName(teamBean.getName());
            teamEntity.setState(teamBean.getState());
            teamEntity.setTjid(tjid);
            entities.add(teamEntity);

            // getTeamMembers must not return null, because saveTeamMemberList iterates it
            // directly.
            saveTeamMemberList(teamBean.getId(), teamBean.getTeamMembers());
        }

        if (mContext == null) {
            return;
        }

        // fromAction runs deleteAndCreate on the io thread; the observeOn placed before
        // subscribeOn does not change that, since nothing subscribes for a result.
        Completable.fromAction(() -> AppDatabase.getInstance(mContext)
                .getTeamDao()
                .deleteAndCreate(entities))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Replaces the stored members of team teamId with the given list. Member rows keep the server
     * member id as their key and store the member's own friendTjid in the tjid column, so they are
     * not split per local account the way team rows are.
     */
    public void saveTeamMemberList(String teamId, List<FriendBean> members) {
        List<TeamMemberEntity> entities = new ArrayList<>();

        for (FriendBean memberBean : members) {
            TeamMemberEntity memberEntity = new TeamMemberEntity();
            memberEntity.setId(memberBean.getId());
            memberEntity.setHead(memberBean.getHead());
            memberEntity.setCreateTime(memberBean.getCreateTime());
            memberEntity.setMobile(memberBean.getMobile());
            memberEntity.setNickname(memberBean.getNickname());
            memberEntity.setRemark(memberBean.getRemark());
            memberEntity.setTjid(memberBean.getFriendTjid());
            // The teamId column comes from each member bean, while the replace is scoped by the
            // teamId argument, so both should agree.
            memberEntity.setTeamId(memberBean.getTeamId());
            entities.add(memberEntity);
        }

        if (mContext == null) {
            return;
        }

        Completable.fromAction(() -> AppDatabase.getInstance(mContext)
                .getTeamMemberDao()
                .deleteAndCreate(teamId, entities))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Adds one team for the current account with the same mapping as saveTeamDataList, calling the
     * DAO's insert with no scheduler set.
     */
    public void insertTeamBean(TeamBean bean) {
        String tjid = CommonUsePojo.getInstance().getTjid();
        TeamEntity teamEntity = new TeamEntity();
        teamEntity.setId(bean.getId() + "_" + tjid);
        teamEntity.setTeamId(bean.getId());
        teamEntity.setHead(bean.getHead());
        teamEntity.setCreateTime(bean.getCreateTime());
        teamEntity.setLeader(bean.getLeader());
        teamEntity.setMembers(bean.getMembers());
        teamEntity.setName(bean.getName());
        teamEntity.setState(bean.getState());
        teamEntity.setTjid(tjid);

        if (mContext == null) {
            return;
        }

        AppDatabase.getInstance(mContext)
                .getTeamDao()
                .insert(teamEntity)
                .subscribe();
    }

    /**
     * Same mapping as insertTeamBean but calls the DAO's update instead of insert, also with no
     * scheduler set.
     */
    public void saveTeamBean(TeamBean bean) {

        String tjid = CommonUsePojo.getInstance().getTjid();
        TeamEntity teamEntity = new TeamEntity();
        teamEntity.setId(bean.getId() + "_" + tjid);
        teamEntity.setTeamId(bean.getId());
        teamEntity.setHead(bean.getHead());
        teamEntity.setCreateTime(bean.getCreateTime());
        teamEntity.setLeader(bean.getLeader());
        teamEntity.setMembers(bean.getMembers());
        teamEntity.setName(bean.getName());
        teamEntity.setState(bean.getState());
        teamEntity.setTjid(tjid);

        if (mContext == null) {
            return;
        }
        AppDatabase.getInstance(mContext)
                .getTeamDao()
                .update(teamEntity)
                .subscribe();
    }

    /**
     * Loads every team row stored for the current account and hands them to the listener as
     * TeamBeans with plain team ids; an empty table gives an empty list.
     */
    public void queryTeamListByTjid(final OnTeamListLoadListener listener) {

        if (mContext == null) {
            return;
        }

        String tjid = CommonUsePojo.getInstance().getTjid();
        AppDatabase.getInstance(mContext)
                .getTeamDao()
                .findByTjid(tjid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<TeamEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<TeamEntity> teamEntities) {
                        if (listener != null) {
                            List<TeamBean> beans = new ArrayList<>();
                            for (TeamEntity entity : teamEntities) {
                                TeamBean teamBean = new TeamBean();
                                teamBean.setId(entity.getTeamId());
                                teamBean.setHead(entity.getHead());
                                teamBean.setCreateTime(entity.getCreateTime());
                                teamBean.setLeader(entity.getLeader());
                                teamBean.setMembers(entity.getMembers());
                                teamBean.setName(entity.getName());
                                teamBean.setState(entity.getState());
                                beans.add(teamBean);
                            }
                            listener.onSuccess(beans);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Failures are only logged; the listener is not told, so a caller waiting
                        // on onSuccess gets no callback.
                        LogUtils.e("hhh", "queryGroupListByTjid throwable= " + throwable);
                    }
                });
    }
}
