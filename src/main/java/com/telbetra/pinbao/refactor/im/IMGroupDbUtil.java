/*
 * Stores and reads group-chat data for the logged-in account in the app database, giving rows an
 * id made of a server id joined to the current tjid. An incoming group message becomes a
 * MessageEntity plus a session summary handed to IMSessionDbUtil, and it may raise a notification
 * or a vibration. Group lists built elsewhere are turned into GroupEntity and GroupMemberEntity
 * rows and written on the io scheduler. Queries read them back and pass them as GroupChatBean
 * objects to listener callbacks on the main thread. init must be called with a Context first;
 * until then the database methods return early without writing or calling back.
 */
package com.telbetra.pinbao.refactor.im;

import android.content.Context;
import android.text.TextUtils;

import com.telbetra.library.app.SessionType;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.utils.LogUtils;
import com.telbetra.pinbao.db.AppDatabase;
import com.telbetra.pinbao.db.GroupEntity;
import com.telbetra.pinbao.db.GroupMemberEntity;
import com.telbetra.pinbao.db.MessageEntity;
import com.telbetra.pinbao.db.SessionEntity;
import com.telbetra.pinbao.refactor.network.entity.gson.message.FriendBean;
import com.telbetra.pinbao.refactor.network.entity.gson.message.GroupChatBean;
import com.telbetra.pinbao.refactor.network.entity.gson.message.MessageBean;
import com.telbetra.pinbao.refactor.ui.chat.events.OnGroupListLoadListener;
import com.telbetra.pinbao.refactor.ui.chat.events.OnGroupLoadListener;
import com.telbetra.pinbao.refactor.util.VibrateManager;

import io.reactivex.Completable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide singleton; all callers share the one stored Context.
 */
public class IMGroupDbUtil {

    /**
     * Null until init runs. Each method that touches AppDatabase checks it and silently does
     * nothing while it is null.
     */
    private Context mContext;

    private static IMGroupDbUtil instance;

    private IMGroupDbUtil() {}

    public static IMGroupDbUtil getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both passed the outer check from each creating an instance.
        if (instance == null) {
            synchronized (IMGroupDbUtil.class) {
                if (instance == null) {
                    instance = new IMGroupDbUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化
     * @param context
     */
    public void init(Context context) {
        // Kept for the life of the singleton and passed to AppDatabase.getInstance on every
        // database call.
        mContext = context;
    }

    /**
     * 保存群消息
     * @param msgEntity
     */
    public void saveGroupMessage(MessageBean msgEntity) {
        // Before init the message is dropped entirely: no message row, no session update and no
        // notification.
        if (mContext == null) {
            return;
        }
        MessageBean.DataBean data = msgEntity.getData();
        String groupId = data.getGroupId();
        String fromTjid = msgEntity.getFromTjid();
        String tjid = CommonUsePojo.getInstance().getTjid();
        // Session row id, e.g. groupId "g1" and tjid "u9" give "g1_u9".
        String id = groupId + "_" + tjid;
        String name = data.getNickName();
        // The second argument selects which text form IMDbUtil builds: 0 here for the message row,
        // 1 further down for the session summary.
        String content = IMDbUtil.getInstance().getGroupOrTeamContent(msgEntity, 0);
        String toTjid = msgEntity.getToTjid();

        //插入消息
        final MessageEntity chatEntity = new MessageEntity();
        // The message id gets the same tjid suffix, so each account stores its own copy of a
        // message.
        chatEntity.setId(msgEntity.getId() + "_" + tjid);
        chatEntity.setMessageStatus(String.valueOf(msgEntity.getStatus()));
        chatEntity.setMtype(msgEntity.getMtype()); //消息类型
        chatEntity.setCreateTime(msgEntity.getCreateTime());
        chatEntity.setFromTjid(msgEntity.getFromTjid());
        chatEntity.setToTjid(msgEntity.getToTjid());
        chatEntity.setTjid(tjid);
        chatEntity.setHead(msgEntity.getData().getHead());//用户头像
        chatEntity.setNickName(msgEntity.getFriendName());//群聊用户名字
        // A null or empty toTjid stores type 2 and sends no notification. Any other value stores
        // type 1 and goes through sendGroupNotify, which either notifies or vibrates.
        if (TextUtils.isEmpty(toTjid)) {
            chatEntity.setType(2);
        } else {
            chatEntity.setType(1);
            //群通知
            sendGroupNotify(msgEntity, groupId);
        }
        chatEntity.setSessionId(groupId); //会话id
        chatEntity.setContent(content);
        chatEntity.setCtype(data.getCtype());
        chatEntity.setCid(data.getCid());
        chatEntity.setReadStatus(msgEntity.getChatId(), msgEntity.getFromTjid()); //是否已读
        // These three checks run in order and each overwrites messageId. If several ids are
        // present, shituId wins over teamId, and teamId wins over groupId.
        if (!TextUtils.isEmpty(data.getGroupId())) {
            chatEntity.setMessageId(data.getGroupId());
            chatEntity.setGroupId(data.getGroupId());
        }
        if (!TextUtils.isEmpty(data.getTeamId())) {
            chatEntity.setMessageId(data.getTeamId());
            chatEntity.setTeamId(data.getTeamId());
        }
        if (!TextUtils.isEmpty(data.getShituId())) {
            chatEntity.setMessageId(data.getShituId());
            chatEntity.setShituId(data.getShituId());
        }
        if (!TextUtils.isEmpty(data.getCpic())) {
            chatEntity.setCpic(data.getCpic());
        }
        chatEntity.setShituState(data.getState());
        chatEntity.setShituType(data.getShituType());
        chatEntity.setDuration(data.getDuration());
        chatEntity.setLocalPath(data.getLocalPath());
        chatEntity.setFileName(data.getFileName());
        chatEntity.setFileSize((int) data.getFileSize());

        //插入/更新会话列表
        SessionEntity session = new SessionEntity();
        session.setTitle(data.getGroupName());
        session.setIcon(data.getGroupHead());
        session.setCreateTime(msgEntity.getCreateTime());
        session.setId(id);
        session.setMtype(msgEntity.getMtype());
        session.setTjid(tjid);
        session.setSessionId(groupId);
        session.setMemberId(fromTjid);
        session.setCtype(data.getCtype());
        session.setNickname(msgEntity.getFriendName());//群聊用户名字
        content = IMDbUtil.getInstance().getGroupOrTeamContent(msgEntity,1);
        session.setContent(content);

        // The session is handed over before the message insert below is subscribed.
        IMSessionDbUtil.getInstance().saveSessionInfo(session);

        // The insert runs on the io scheduler. The caller gets no result and no error back.
        AppDatabase.getInstance(mContext).getMessageDao().insert(chatEntity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * 群通知
     * @param msgEntity
     */
    private void sendGroupNotify(MessageBean msgEntity, String groupId) {
        // A notification is built only when this group is not the chat currently open. Otherwise
        // the phone vibrates instead.
        if (!IMDbUtil.getInstance().isCurrentChatByMessageBean(groupId)) {
            String groupMessageStr;
            // Content types 2 to 5 are shown as placeholder labels (voice, image, video, file)
            // after the sender name. Any other type shows the raw message content.
            if (msgEntity.getData().getCtype() == 2) {
                groupMessageStr = msgEntity.getFriendName() + ": [语音]";
            } else if (msgEntity.getData().getCtype() == 3) {
                groupMessageStr = msgEntity.getFriendName() + ": [图片]";
            } else if (msgEntity.getData().getCtype() == 4) {
                groupMessageStr = msgEntity.getFriendName() + ": [视频]";
            } else if (msgEntity.getData().getCtype() == 5) {
                groupMessageStr = msgEntity.getFriendName() + ": [文件]";
            } else {
                groupMessageStr = msgEntity.getFriendName() + ": " + msgEntity.getData().getContent();
            }
            // 不是当前聊天，发起通知
            IMNotificationUtil.getInstance().sendNotification(msgEntity.getData().getGroupName(),
                    groupMessageStr, groupId, SessionType.GROUP,
                    "pingbao.message.group", "群聊消息",
                    msgEntity.getData().getGroupHead());
        } else {
            // Only the vibration path needs the Context; the notification path above does not
            // check it.
            if (mContext == null) {
                return;
            }
            // 当前已经在群聊界面，手机震动提醒
            VibrateManager.getInstance().vibrate(mContext, new long[]{200, 200, 200, 200}, false);
        }
    }

    /**
     * 根据群ID查询群信息
     * @param groupId
     * @param onGroupLoadListener
     */
    public void queryGroupChatBeanByGroupId(String groupId,
                                            OnGroupLoadListener onGroupLoadListener) {
        if (mContext == null) {
            return;
        }

        // The same groupId + "_" + tjid key that saveGroupChatDataList writes, so only rows stored
        // for the current account are found.
        String tjid = CommonUsePojo.getInstance().getTjid();
        String id = groupId + "_" + tjid;

        AppDatabase.getInstance(mContext).getGroupDao().findByIdAndTjid(id, tjid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<GroupEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(GroupEntity groupEntity) {
                        // Reverses the conversion in saveGroupChatDataList. The id comes from the
                        // plain groupId, not the composite row id, and the int members and state
                        // become strings again.
                        GroupChatBean chatBean = new GroupChatBean();
                        chatBean.setId(groupEntity.getGroupId());
                        chatBean.setCreateTime(groupEntity.getCreateTime());
                        chatBean.setIcon(groupEntity.getIcon());
                        chatBean.setLeader(groupEntity.getLeader());
                        chatBean.setMembers(groupEntity.getMembers() + "");
                        chatBean.setName(groupEntity.getName());
                        chatBean.setState(groupEntity.getState() + "");

                        if (onGroupLoadListener != null) {
                            onGroupLoadListener.onSuccess(chatBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is logged and also passed to the listener when one is given.
                        LogUtils.e("hhh", "queryGroupChatBeanByGroupId throwable= " + e);
                        if (onGroupLoadListener != null) {
                            onGroupLoadListener.onError(e);
                        }
                    }
                });
    }

    /**
     * 获取群名称
     * @param groupChatBean
     * @return
     */
    public String getGroupTitleName(GroupChatBean groupChatBean) {
        // A null bean gives an empty title rather than throwing.
        if (groupChatBean == null) {
            return "";
        }
        // Uses full-width parentheses, e.g. name "Team" with members "12" gives "Team（12）".
        return groupChatBean.getName() + "（" + groupChatBean.getMembers() + "）";
    }

    /**
     * 保存群资料信息
     * @param groupChatBeanList
     */
    public void saveGroupChatDataList(final List<GroupChatBean> groupChatBeanList) {
        // Entities are built before the Context check below. A missing Context therefore still
        // runs the whole loop but stores no group rows.
        final List<GroupEntity> groupEntityList = new ArrayList<>();

        String tjid = CommonUsePojo.getInstance().getTjid();

        for (GroupChatBean groupChatBean: groupChatBeanList) {
            GroupEntity groupEntity = new GroupEntity();
            groupEntity.setId(groupChatBean.getId() + "_" + tjid);
            groupEntity.setGroupId(groupChatBean.getId());
            groupEntity.setIcon(groupChatBean.getIcon());
            groupEntity.setCreateTime(groupChatBean.getCreateTime());
            groupEntity.setLeader(groupChatBean.getLeader());

            int members;
            // A null or non-numeric members string makes parseInt throw. It is logged and stored
            // as 0, e.g. "abc" becomes 0.
            try {
                members = Integer.parseInt(groupChatBean.getMembers());
            } catch (Exception e) {
                LogUtils.e("hhh", "members error");
                members = 0;
            }
            groupEntity.setMembers(members);
            groupEntity.setName(groupChatBean.getName());

            int state;
            // Same fallback as members: an unparsable state is stored as 0.
            try {
                state = Integer.parseInt(groupChatBean.getState());
            } catch (Exception e) {
                LogUtils.e("hhh", "state error");
                state = 0;
            }
            groupEntity.setState(state);
            groupEntity.setTjid(tjid);

            groupEntityList.add(groupEntity);

            // Each group's members are written as a separate asynchronous call inside the loop, so
            // member writes are issued before the group write. getGroupMembers must not be null,
            // or the for-each in saveGroupMemberList throws.
            saveGroupMemberList(groupChatBean.getId(), groupChatBean.getGroupMembers());
        }

        if (mContext == null) {
            return;
        }
        //删除旧的群资料并写入新的
        Completable.fromAction(() -> {
            AppDatabase.getInstance(mContext).getGroupDao().deleteAndCreate(groupEntityList);
        }).observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe();
    }

    /**
     * 插入群成员列表
     * @param groupMembers
     */
    public void saveGroupMemberList(String groupId, final List<FriendBean> groupMembers) {
        // Unlike groups, member rows keep the friend's own id and the friend's tjid, not the
        // current account's tjid. groupId on each row is read from the FriendBean, while the
        // groupId parameter only tells the DAO which group's rows to replace.
        final List<GroupMemberEntity> groupMemberEntityList = new ArrayList<>();
        for (FriendBean friendBean: groupMembers) {

            GroupMemberEntity groupMemberEntity = new GroupMemberEntity();
            groupMemberEntity.setId(friendBean.getId());
            groupMemberEntity.setHead(friendBean.getHead());
            groupMemberEntity.setCreateTime(friendBean.getCreateTime());
            groupMemberEntity.setMobile(friendBean.getMobile());
            groupMemberEntity.setNickname(friendBean.getNickname());
            groupMemberEntity.setRemark(friendBean.getRemark());
            groupMemberEntity.setTjid(friendBean.getFriendTjid());
            groupMemberEntity.setGroupId(friendBean.getGroupId());

            groupMemberEntityList.add(groupMemberEntity);
        }

        // As in saveGroupChatDataList, the list is built first and discarded if init has not run.
        if (mContext == null) {
            return;
        }
        //按群ID删除旧的群成员并写入新的
        Completable.fromAction(() -> AppDatabase.getInstance(mContext).getGroupMemberDao().deleteAndCreate(groupId, groupMemberEntityList))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe();
    }

    /**
     * 根据TJID加载群列表
     */
    public void queryGroupListByTjid(OnGroupListLoadListener groupListLoadListener) {
        if (mContext == null) {
            return;
        }
        // Loads every group row tagged with the current account's tjid.
        String tjid = CommonUsePojo.getInstance().getTjid();

        AppDatabase.getInstance(mContext).getGroupDao().findByTjid(tjid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<GroupEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<GroupEntity> groupEntityList) {
                        // Without a listener the conversion is skipped and the result is dropped.
                        if (groupListLoadListener != null) {
                            List<GroupChatBean> groupChatBeans = new ArrayList<>();
                            for (GroupEntity groupEntity: groupEntityList) {
                                GroupChatBean chatBean = new GroupChatBean();
                                // Same entity-to-bean mapping as queryGroupChatBeanByGroupId:
                                // plain groupId as id, int members and state turned into strings.
                                chatBean.setId(groupEntity.getGroupId());
                                chatBean.setIcon(groupEntity.getIcon());
                                chatBean.setCreateTime(groupEntity.getCreateTime());
                                chatBean.setLeader(groupEntity.getLeader());
                                chatBean.setMembers(groupEntity.getMembers() + "");
                                chatBean.setName(groupEntity.getName());
                                chatBean.setState(groupEntity.getState() + "");

                                groupChatBeans.add(chatBean);
                            }
                            groupListLoadListener.onSuccess(groupChatBeans);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged; the listener is never told, so a caller
                        // waiting on it gets no callback.
                        LogUtils.e("hhh", "queryGroupListByTjid throwable= " + e);
                    }
                });
    }
}
