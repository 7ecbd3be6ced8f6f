/*
 * Stores private chat messages for the current tjid. savePrivateMessage takes the other party as
 * the session, builds a message row and, when a payload is present, a session row saved through
 * IMSessionDbUtil, and then inserts the message. For a message from the other party it first calls
 * sendPrivateNotify, which either posts a system notification or vibrates when that chat is
 * already open. The insert needs init to have stored a Context.
 */
package com.telbetra.pinbao.refactor.im;

import android.content.Context;
import android.text.TextUtils;

import com.telbetra.library.app.SessionType;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.pinbao.db.AppDatabase;
import com.telbetra.pinbao.db.MessageEntity;
import com.telbetra.pinbao.db.SessionEntity;
import com.telbetra.pinbao.refactor.network.entity.gson.message.MessageBean;
import com.telbetra.pinbao.refactor.util.VibrateManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class IMPrivateDbUtil {

    private static IMPrivateDbUtil instance;

    private Context mContext;

    private IMPrivateDbUtil() {

    }

    public static IMPrivateDbUtil getInstance() {
        if (instance == null) {
            synchronized (IMPrivateDbUtil.class) {
                if (instance == null) {
                    instance = new IMPrivateDbUtil();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        mContext = context;
    }

    /**
     * 保存私聊消息
     * @param messageBean
     */
    public void savePrivateMessage(MessageBean messageBean) {
        // tjid must be non-null because equals is called on it below.
        String tjid = CommonUsePojo.getInstance().getTjid();
        String sessionId = null;
        String memberId = null;

        MessageEntity entity = new MessageEntity();
        String fromTjid = messageBean.getFromTjid();
        // Example with tjid u1: a message from u2 gets type 1 with session and member u2 and
        // triggers sendPrivateNotify; one sent by u1 to u3 gets type 2 with session and member u3.
        if (!tjid.equals(fromTjid)) {
            // 对方消息
            entity.setType(1); //插入 type:1
            sessionId = fromTjid;
            memberId = fromTjid;
            // 发送通知或震动
            sendPrivateNotify(messageBean, fromTjid);
        } else {
            // 移动消息
            sessionId = messageBean.getToTjid();
            memberId = messageBean.getToTjid();
            entity.setType(2); //插入 type:2
        }

        // Session row key, e.g. u2_u1.
        String sessionEntityId = sessionId + "_" + tjid;

        // Message row key, e.g. message 42 gives 42_u1.
        entity.setId(messageBean.getId() + "_" + tjid);
        entity.setMessageStatus(String.valueOf(messageBean.getStatus()));
        entity.setMtype(messageBean.getMtype());
        entity.setCreateTime(messageBean.getCreateTime());
        entity.setFromTjid(messageBean.getFromTjid());
        entity.setToTjid(messageBean.getToTjid());
        entity.setTjid(tjid);
        entity.setReadStatus(messageBean.getChatId(), messageBean.getFromTjid());
        if (messageBean.getData() != null) {
            entity.setHead(messageBean.getData().getHead());
        }
        entity.setSessionId(sessionId);

        MessageBean.DataBean dataBean = messageBean.getData();
        // Without a payload no session row is written, and the message row gets no content, ctype
        // or ids beyond those set above.
        if(dataBean != null) {
            SessionEntity sessionEntity = new SessionEntity();
            String nickName = dataBean.getNickName();
            sessionEntity.setTitle(messageBean.getFriendName());
            sessionEntity.setIcon(dataBean.getHead());
            sessionEntity.setNickname(messageBean.getFriendName());
            sessionEntity.setCreateTime(messageBean.getCreateTime());
            sessionEntity.setId(sessionEntityId);
            sessionEntity.setMtype(messageBean.getMtype());
            sessionEntity.setTjid(tjid);
            sessionEntity.setSessionId(sessionId);
            sessionEntity.setMemberId(memberId);

            // getContent is called with 0 for the message row and with 1 for the session preview;
            // the text of each comes from IMDbUtil.
            String content = IMDbUtil.getInstance().getContent(messageBean, 0);
            entity.setNickName(messageBean.getFriendName());
            entity.setContent(content);
            entity.setCtype(dataBean.getCtype());
            entity.setCid(dataBean.getCid());

            // Each non-empty id also overwrites messageId, so shituId wins over teamId, which wins
            // over groupId.
            if (!TextUtils.isEmpty(dataBean.getGroupId())) {
                entity.setMessageId(dataBean.getGroupId());
                entity.setGroupId(dataBean.getGroupId());
            }

            if (!TextUtils.isEmpty(dataBean.getTeamId())) {
                entity.setMessageId(dataBean.getTeamId());
                entity.setTeamId(dataBean.getTeamId());
            }

            if (!TextUtils.isEmpty(dataBean.getShituId())) {
                entity.setMessageId(dataBean.getShituId());
                entity.setShituId(dataBean.getShituId());
            }

            if (!TextUtils.isEmpty(dataBean.getCpic())) {
                entity.setCpic(dataBean.getCpic());
            }

            entity.setShituState(dataBean.getState());
            entity.setShituType(dataBean.getShituType());
            entity.setDuration(dataBean.getDuration());

            entity.setLocalPath(dataBean.getLocalPath());
            entity.setFileName(dataBean.getFileName());
            // Narrowing cast: file sizes above Integer.MAX_VALUE wrap.
            entity.setFileSize((int) dataBean.getFileSize());

            sessionEntity.setCtype(dataBean.getCtype());
            sessionEntity.setContent(IMDbUtil.getInstance().getContent(messageBean, 1));
            // Private sessions are always saved, never updated.
            IMSessionDbUtil.getInstance().saveSessionInfo(sessionEntity);

        }

        // The session row and any notification have already happened; only the message insert
        // depends on mContext.
        if (mContext == null) {
            return;
        }

        AppDatabase.getInstance(mContext)
                .getMessageDao()
                .insert(entity)
                .subscribeOn(Schedulers.io()) // 指定接受订阅事件的线程
                .observeOn(AndroidSchedulers.mainThread()) // 指定观察者接受订阅事件的线程
                .subscribe(); // 插入
    }


    /**
     * 发送消息通知
     * @param messageBean
     * @param fromTjid
     */
    public void sendPrivateNotify(MessageBean messageBean, String fromTjid) {
        // Only a chat that is not the current one gets a notification.
        boolean isCurrent = IMDbUtil.getInstance().isCurrentChatByMessageBean(fromTjid);
        if (!isCurrent) {
            String content = "";
            // ctype 2 to 5 become fixed labels for voice, image, video and file; any other type
            // shows the text content, and getData() must be non-null.
            if (messageBean.getData().getCtype() == 2) {
                content = "[语音]";
            } else if (messageBean.getData().getCtype() == 3) {
                content = "[图片]";
            } else if (messageBean.getData().getCtype() == 4) {
                content = "[视频]";
            } else if (messageBean.getData().getCtype() == 5) {
                content = "[文件]";
            } else {
                content = messageBean.getData().getContent();
            }
            // fromTjid is the notification item id, so each sender gets its own notification id.
            IMNotificationUtil.getInstance().sendNotification(messageBean.getFriendName(), content, fromTjid, SessionType.PRIVATE, "pingbao.message.private", "私聊消息", messageBean.getData().getHead());
        } else {
            // 当前会话中只震动
            if (mContext == null) {
                return;
            }
            // In the open chat the phone only vibrates, and only after init has supplied a
            // Context.
            VibrateManager.getInstance().vibrate(mContext, new long[]{200, 200, 200, 200}, false);
        }
    }


}
