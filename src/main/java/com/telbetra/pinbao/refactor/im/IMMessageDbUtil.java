/*
 * Builds chat message rows for the current tjid, stores them through AppDatabase, and runs queries
 * whose results go back to callers through listener callbacks. The save methods also build a
 * matching session row and hand it to IMSessionDbUtil before the message insert. Database calls
 * need init to have stored a Context; the methods that check it return early while it is null, and
 * the save methods still write their session row before that check. Row ids carry "_" plus the
 * current tjid, so one server message kept for different local accounts gets distinct keys.
 * Database work is subscribed on the io scheduler and observed on the Android main thread, so
 * listener callbacks run on the main thread.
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
import com.telbetra.pinbao.refactor.network.entity.gson.message.MessageBean;
import com.telbetra.pinbao.refactor.network.entity.gson.message.TeamBean;
import com.telbetra.pinbao.refactor.ui.chat.events.OnMessageListLoadListener;
import com.telbetra.pinbao.refactor.ui.chat.events.OnMessageLoadListener;
import com.telbetra.pinbao.refactor.ui.chat.events.OnTeamLoadListener;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class IMMessageDbUtil {

    /**
     * Created on the first getInstance call; the outer null check skips the lock once it exists.
     */
    private static IMMessageDbUtil instance;

    /**
     * Set by init and kept for the singleton's lifetime; the methods that check it do no database
     * work while it is null.
     */
    private Context mContext;

    private IMMessageDbUtil() {

    }

    /**
     * Only callers that see a null instance enter the synchronized block, and the second check
     * there keeps a racing caller from building another instance.
     */
    public static IMMessageDbUtil getInstance() {
        if (instance == null) {
            synchronized (IMMessageDbUtil.class) {
                if (instance == null) {
                    instance = new IMMessageDbUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Must run before the database methods below; the Context is passed to AppDatabase.getInstance
     * on every call.
     */
    public void init(Context context) {
        mContext = context;
    }


    /**
     * 根据sessionId更新信息已读
     * @param sessionId
     */
    public void updateReadMsgBySessionId(String sessionId) {
        // Passes the session id and the current tjid to the DAO; the stream is subscribed with no
        // observer, so callers get no completion or error signal.
        AppDatabase.getInstance(mContext)
                .getMessageDao()
                .updateReadMsgBySessionId(sessionId, CommonUsePojo.getInstance().getTjid())
                .subscribeOn(Schedulers.io()) // 指定接受订阅事件的线程
                .observeOn(AndroidSchedulers.mainThread()) // 指定观察者接受订阅事件的线程
                .subscribe();
    }


    /**
     * Loads unread messages of one session for the current tjid up to messageTime and hands the
     * list to the listener on the main thread.
     */
    public void queryUnreadMsgBySessionIdAndTime(long messageTime, String sessionId, OnMessageListLoadListener listener) {
        if (mContext == null) {
            return;
        }
        long requestTime = messageTime;
        // A non-positive time means no upper bound: messageTime 0 or -1 becomes Long.MAX_VALUE,
        // which lies past any real timestamp.
        if (messageTime <= 0) {
            requestTime = Long.MAX_VALUE;
        }
        String tjid = CommonUsePojo.getInstance().getTjid();
        AppDatabase.getInstance(mContext).getMessageDao().queryUnreadMsgBySessionIdAndTime(tjid, requestTime, sessionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<MessageEntity>>() {
                    // The Disposable is not kept, so the query cannot be cancelled from here.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<MessageEntity> messageEntities) {
                        // Logs the row count; an empty list still reaches the listener as a
                        // success.
                        LogUtils.e("hhh","entity= " + messageEntities.size());
                        // The listener is optional; with null, results and errors are dropped.
                        if (listener != null) {
                            listener.onSuccess(messageEntities);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onError(e);
                        }
                    }
                });
    }

    /**
     * 条件查询消息详情列表
     * @param messageTime 消息发送时间
     * @param sessionId 会话id
     */
    public void queryMessageList(long messageTime, String sessionId, OnMessageListLoadListener listener) {
        if (mContext == null) {
            return;
        }
        long requestTime = messageTime;
        if (messageTime <= 0) {
            requestTime = Long.MAX_VALUE;
        }
        String tjid = CommonUsePojo.getInstance().getTjid();
        // Same time rule, threading and listener path as queryUnreadMsgBySessionIdAndTime, but
        // through the DAO's findByTjidAndTime query.
        AppDatabase.getInstance(mContext).getMessageDao().findByTjidAndTime(tjid, requestTime, sessionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<MessageEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<MessageEntity> messageEntities) {
                        LogUtils.e("hhh","entity= " + messageEntities.size());
                        if (listener != null) {
                            listener.onSuccess(messageEntities);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onError(e);
                        }
                    }
                });
    }



    /**
     * 保存群聊消息
     * @param messageBean
     */
    public void saveTeamMessage(MessageBean messageBean) {
        // Maps a team message into a message row and a session row, both keyed by the team id;
        // getData() must be non-null because it is read at once.
        MessageBean.DataBean dataBean = messageBean.getData();
        String teamId = dataBean.getTeamId();
        String tjid = CommonUsePojo.getInstance().getTjid();
        String content = dataBean.getContent();
        String toTjid = messageBean.getToTjid();
        String fromTjid = messageBean.getFromTjid();
        MessageEntity entity = new MessageEntity();
        // Example: message id 42 for tjid u1 gives row id 42_u1.
        String messageEntityId = messageBean.getId() + "_" + tjid;
        entity.setId(messageEntityId);
        entity.setMessageStatus(String.valueOf(messageBean.getStatus()));
        entity.setMtype(messageBean.getMtype());
        entity.setCreateTime(messageBean.getCreateTime());
        entity.setFromTjid(messageBean.getFromTjid());
        entity.setToTjid(messageBean.getToTjid());
        entity.setTjid(tjid);

        // A null or empty toTjid gives type 2, otherwise type 1; saveTeamSystemMessage and
        // saveNoticeMessage use this rule too, while messageBean2MessageEntity decides by fromTjid
        // instead.
        if (TextUtils.isEmpty(toTjid)) {
            // 移动消息
            entity.setType(2);
            //插入 type:2
        } else {
            // 对方消息
            entity.setType(1);
            //插入 type:1
        }

        SessionEntity sessionEntity = new SessionEntity();
        // Session key follows the same suffix scheme, e.g. team t7 with tjid u1 gives t7_u1.
        String sessionEntityId = teamId + "_" + tjid;

        entity.setSessionId(teamId);
        // messageId and teamId both take the team id, the same value as sessionId.
        entity.setMessageId(dataBean.getTeamId());
        entity.setTeamId(dataBean.getTeamId());

        // The read state is left to MessageEntity, given the chatId and the sender.
        entity.setReadStatus(messageBean.getChatId(), messageBean.getFromTjid());

        sessionEntity.setSessionId(teamId);
        // Icon and title come from the message payload here, unlike saveTeamSystemMessage.
        sessionEntity.setIcon(dataBean.getHead());

        entity.setContent(content);
        entity.setCtype(dataBean.getCtype());
        entity.setCid(dataBean.getCid());

        sessionEntity.setTitle(dataBean.getName());
        sessionEntity.setCreateTime(messageBean.getCreateTime());
        sessionEntity.setId(sessionEntityId);
        sessionEntity.setMtype(messageBean.getMtype());
        sessionEntity.setTjid(tjid);
        sessionEntity.setMemberId(fromTjid);

        sessionEntity.setCtype(dataBean.getCtype());
        sessionEntity.setContent(content);
        // The team path updates the session instead of saving it; this runs before the mContext
        // check, so the session changes even when the insert below is skipped.
        IMSessionDbUtil.getInstance().updateSessionInfo(sessionEntity);

        if (mContext == null) {
            return;
        }

        // The insert result is not observed, so callers cannot tell whether it succeeded.
        AppDatabase.getInstance(mContext)
                .getMessageDao()
                .insert(entity)
                .subscribeOn(Schedulers.io()) // 指定接受订阅事件的线程
                .observeOn(AndroidSchedulers.mainThread()) // 指定观察者接受订阅事件的线程
                .subscribe();
    }


    /**
     * 保存群聊系统消息
     * @param messageBean
     */
    public void saveTeamSystemMessage(MessageBean messageBean) {
        // Unlike saveTeamMessage, the rows are built only after the stored team for teamId is
        // loaded, so the whole save runs later inside the callback.
        MessageBean.DataBean dataBean = messageBean.getData();
        String teamId = dataBean.getTeamId();
        IMTeamDbUtil.getInstance().queryTeamBeanByTeamId(teamId, new OnTeamLoadListener() {
            @Override
            public void onSuccess(TeamBean teamBean) {
        String tjid = CommonUsePojo.getInstance().getTjid();
        String content = messageBean.getData().getContent();
        String toTjid = messageBean.getToTjid();
        String fromTjid = messageBean.getFromTjid();
        MessageEntity entity = new MessageEntity();
        String messageEntityId = messageBean.getId() + "_" + tjid;
        entity.setId(messageEntityId);
        entity.setMtype(messageBean.getMtype());
        entity.setCreateTime(messageBean.getCreateTime());
        entity.setFromTjid(messageBean.getFromTjid());
        entity.setToTjid(messageBean.getToTjid());
        entity.setTjid(tjid);

        if (TextUtils.isEmpty(toTjid)) {
            // 移动消息
            entity.setType(2);
            //插入 type:2
        } else {
            // 对方消息
            entity.setType(1);
            //插入 type:1
        }

        SessionEntity sessionEntity = new SessionEntity();
        String sessionEntityId = teamId + "_" + tjid;

        entity.setSessionId(teamId);
        entity.setMessageId(dataBean.getTeamId());
        entity.setTeamId(dataBean.getTeamId());

        // Read state, content, ctype and cid are filled the same way as in saveTeamMessage.
        entity.setReadStatus(messageBean.getChatId(), messageBean.getFromTjid());

        sessionEntity.setSessionId(teamId);
        // Icon and title come from the stored teamBean, not from the message payload.
        sessionEntity.setIcon(teamBean.getHead());

        entity.setContent(content);
        entity.setCtype(dataBean.getCtype());
        entity.setCid(dataBean.getCid());

        sessionEntity.setTitle(teamBean.getName());
        sessionEntity.setCreateTime(messageBean.getCreateTime());
        sessionEntity.setId(sessionEntityId);
        sessionEntity.setMtype(messageBean.getMtype());
        sessionEntity.setTjid(tjid);
        sessionEntity.setMemberId(fromTjid);

        sessionEntity.setCtype(dataBean.getCtype());
        sessionEntity.setContent(content);
        IMSessionDbUtil.getInstance().updateSessionInfo(sessionEntity);

        // mContext is read when the callback runs, not when saveTeamSystemMessage was called.
        if (mContext == null) {
            return;
        }

        AppDatabase.getInstance(mContext)
                .getMessageDao()
                .insert(entity)
                .subscribeOn(Schedulers.io()) // 指定接受订阅事件的线程
                .observeOn(AndroidSchedulers.mainThread()) // 指定观察者接受订阅事件的线程
                .subscribe();
            }

            // Lookup errors are ignored, so neither the session row nor the message row is
            // written.
            @Override
            public void onError(Throwable e) {

            }
        });
    }


    /**
     * 保存通知：公告、讨论组
     * @param messageBean
     * @param sessionType 0 讨论组；为 2 时更新会话，否则保存会话
     */
    public void saveNoticeMessage(MessageBean messageBean, int sessionType) {
        // sessionType picks the key: 0 keys both rows by groupId with the group head as icon, any
        // other value keys them by teamId with the team head.
        MessageBean.DataBean dataBean = messageBean.getData();
        String tjid = CommonUsePojo.getInstance().getTjid();
        String content = messageBean.getData().getContent();
        String toTjid = messageBean.getToTjid();
        String fromTjid = messageBean.getFromTjid();
        MessageEntity entity = new MessageEntity();
        String messageEntityId = messageBean.getId() + "_" + tjid;
        entity.setId(messageEntityId);
        entity.setMtype(messageBean.getMtype());
        entity.setCreateTime(messageBean.getCreateTime());
        entity.setFromTjid(messageBean.getFromTjid());
        entity.setToTjid(messageBean.getToTjid());
        entity.setTjid(tjid);

        if (TextUtils.isEmpty(toTjid)) {
            // 移动消息
            entity.setType(2); //插入 type:2
        } else {
            // 对方消息
            entity.setType(1); //插入 type:1
        }

        SessionEntity sessionEntity = new SessionEntity();
        String sessionEntityId = null;
        // Example: sessionType 0, group g3 and tjid u1 give session row g3_u1 and message
        // sessionId g3, while messageId and teamId still take the team id.
        if (sessionType == 0) { // 讨论组
            String groupId = dataBean.getGroupId();
            sessionEntityId = groupId + "_" + tjid;
            entity.setSessionId(groupId);
            entity.setMessageId(dataBean.getTeamId());
            entity.setTeamId(dataBean.getTeamId());

            sessionEntity.setSessionId(groupId);
            sessionEntity.setIcon(dataBean.getGroupHead());
        } else {
            String teamId = dataBean.getTeamId();
            sessionEntityId = teamId + "_" + tjid;
            entity.setSessionId(teamId);
            entity.setMessageId(dataBean.getTeamId());
            entity.setTeamId(dataBean.getTeamId());

            sessionEntity.setSessionId(teamId);
            sessionEntity.setIcon(dataBean.getTeamHead());
        }

        entity.setReadStatus(messageBean.getChatId(), messageBean.getFromTjid());
        entity.setContent(content);
        entity.setCtype(dataBean.getCtype());
        entity.setCid(dataBean.getCid());

        sessionEntity.setTitle(messageBean.getData().getName());
        sessionEntity.setCreateTime(messageBean.getCreateTime());
        sessionEntity.setId(sessionEntityId);
        sessionEntity.setMtype(messageBean.getMtype());
        sessionEntity.setTjid(tjid);
        sessionEntity.setMemberId(fromTjid);

        sessionEntity.setCtype(dataBean.getCtype());
        sessionEntity.setContent(content);
        // Only sessionType 2 updates an existing session row; 0 and every other value go through
        // saveSessionInfo.
        if (sessionType == 2) {
            IMSessionDbUtil.getInstance().updateSessionInfo(sessionEntity);
        } else {
            IMSessionDbUtil.getInstance().saveSessionInfo(sessionEntity);
        }

        // The session write above does not depend on mContext; only the message insert is skipped
        // here.
        if (mContext == null) {
            return;
        }

        AppDatabase.getInstance(mContext)
                .getMessageDao()
                .insert(entity)
                .subscribeOn(Schedulers.io()) // 指定接受订阅事件的线程
                .observeOn(AndroidSchedulers.mainThread()) // 指定观察者接受订阅事件的线程
                .subscribe();
    }


    /**
     * 删除聊天信息
     * @param messageId
     */
    public void deleteMessageChatById(String messageId) {

        // Gives the DAO delete both messageId and the current tjid; it is fire-and-forget like the
        // other writes.
        if (mContext == null) {
            return;
        }

        String tjid = CommonUsePojo.getInstance().getTjid();
        AppDatabase.getInstance(mContext)
                .getMessageDao()
                .delete(messageId, tjid)
                .subscribeOn(Schedulers.io()) // 指定接受订阅事件的线程
                .observeOn(AndroidSchedulers.mainThread()) // 指定观察者接受订阅事件的线程
                .subscribe();
    }


    /**
     * 条件查询消息
     * @param messageId 消息id
     */
    public void queryMessageForMessageId(String messageId, OnMessageLoadListener listener) {
        // Looks up one message by messageId for the current tjid; the listener gets it on the main
        // thread.
        if (mContext == null) {
            return;
        }
        String tjid = CommonUsePojo.getInstance().getTjid();
        AppDatabase.getInstance(mContext).getMessageDao().findByTjidAndMessageId(tjid, messageId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<MessageEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(MessageEntity messageEntity) {
                        // Logs the entity itself, then passes it on if a listener is set.
                        LogUtils.e("hhh","entity= " + messageEntity);
                        if (listener != null) {
                            listener.onSuccess(messageEntity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Query errors reach the listener's onError only when a listener was
                        // given.
                        if (listener != null) {
                            listener.onError(e);
                        }
                    }
                });
    }


    /**
     * MessageBean 转换 MessageEntity
     */
    public MessageEntity messageBean2MessageEntity(MessageBean bean) {
        // Builds a MessageEntity without writing it; getData() is read for every payload field, so
        // it must be non-null, and tjid must be non-null for the private case.
        String tjid = CommonUsePojo.getInstance().getTjid();

        MessageEntity messageEntity = new MessageEntity();

        String id = bean.getId();
        int status = bean.getStatus();
        String fromTjid = bean.getFromTjid();
        long createTime = bean.getCreateTime();
        int mtype = bean.getMtype();
        String toTjid = bean.getToTjid();
        String head = bean.getData().getHead();
        String nickName = bean.getData().getNickName();
        String groupId = bean.getData().getGroupId();
        String groupHead = bean.getData().getGroupHead();
        String groupName = bean.getData().getGroupName();
        String teamId = bean.getData().getTeamId();
        String teamHead = bean.getData().getTeamHead();
        String teamName = bean.getData().getTeamName();
        String cid = bean.getData().getCid();
        String shituId = bean.getData().getShituId();
        int shituType = bean.getData().getShituType();
        int stats = bean.getData().getState();
        int ctype = bean.getData().getCtype();
        int duration = bean.getData().getDuration();
        String fileName = bean.getData().getFileName();
        long fileSize = bean.getData().getFileSize();
        String content = bean.getData().getContent();
        String localPath = bean.getData().getLocalPath();

        // sessionId stays empty for any session type other than PRIVATE, GROUP or TEAM.
        String sessionId = "";
        if (bean.getSessionType() == SessionType.PRIVATE) {
            // In a private chat the session is the other party: with tjid u1, a message from u2
            // gives u2, and one sent by u1 gives its toTjid.
            if (!tjid.equals(fromTjid)) {
                sessionId = fromTjid;
            } else {
                sessionId = toTjid;
            }
        } else if (bean.getSessionType() == SessionType.GROUP) {
            sessionId = groupId;
        } else if (bean.getSessionType() == SessionType.TEAM) {
            sessionId = teamId;
        }

        messageEntity.setTjid(tjid);
        // Same id scheme as the save methods: id 42 and tjid u1 give 42_u1.
        messageEntity.setId(id + "_" + tjid);
        messageEntity.setMessageStatus(String.valueOf(status));
        messageEntity.setFromTjid(fromTjid);
        messageEntity.setCreateTime(createTime);
        messageEntity.setMtype(mtype);
        messageEntity.setToTjid(toTjid);
        messageEntity.setGroupId(groupId);
        messageEntity.setTeamId(teamId);
        messageEntity.setReadStatus(bean.getChatId(), bean.getFromTjid());
        messageEntity.setCid(cid);
        messageEntity.setShituId(shituId);
        messageEntity.setShituType(shituType);
        messageEntity.setShituState(stats);
        messageEntity.setCtype(ctype);
        messageEntity.setDuration(duration);
        messageEntity.setFileName(fileName);
        // The long file size is narrowed to int; sizes above Integer.MAX_VALUE wrap.
        messageEntity.setFileSize((int)fileSize);
        messageEntity.setContent(content);
        messageEntity.setLocalPath(localPath);
        messageEntity.setSessionId(sessionId);
        // messageId starts as the sessionId and may be replaced by the checks below.
        messageEntity.setMessageId(sessionId); //默认设置同sessionId一致

        // Here the sender decides the type: 2 when fromTjid equals the current tjid, else 1.
        if (TextUtils.equals(fromTjid, tjid)) {
            // 移动消息
            messageEntity.setType(2); //插入 type:2
        } else {
            // 对方消息
            messageEntity.setType(1); //插入 type:1
        }

        // Later non-empty ids overwrite earlier ones, so shituId wins over teamId, which wins over
        // groupId; e.g. a payload with both groupId g3 and teamId t7 ends with messageId t7.
        if (!TextUtils.isEmpty(groupId)) {
            messageEntity.setMessageId(groupId);
        }
        if (!TextUtils.isEmpty(teamId)) {
            messageEntity.setMessageId(teamId);
        }
        if (!TextUtils.isEmpty(shituId)) {
            messageEntity.setMessageId(shituId);
        }
        return messageEntity;
    }


    /**
     * 更新消息
     */
    public void updateMessage(MessageEntity entity) {
        // Writes the given entity back through the DAO without observing the result; nothing
        // happens before init.
        if (mContext == null) {
            return;
        }

        AppDatabase.getInstance(mContext)
                .getMessageDao()
                .updateMessage(entity)
                .subscribeOn(Schedulers.io()) // 指定接受订阅事件的线程
                .observeOn(AndroidSchedulers.mainThread()) // 指定观察者接受订阅事件的线程
                .subscribe();
    }

}
