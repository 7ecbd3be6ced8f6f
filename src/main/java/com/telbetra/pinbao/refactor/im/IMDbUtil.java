/*
 * Routes incoming chat messages to per-session storage helpers, and derives display text and
 * session ids from them. The three-argument handlerMessageBean first looks up the sender's friend,
 * group or team record and copies its name and avatar into the message data. Only then does it
 * save the message; the one-argument form saves straight away by mtype. getContent and
 * getGroupOrTeamContent build preview text, with a getMsgHint result taking priority, and the
 * mtype sets in isPrivateChat, isGroupChat and isTeamChat decide which id getIdByMessageBean
 * returns. Shared state lives in the singleton and in IMSpHelper keys for the system notice and
 * the pending friend count.
 */
package com.telbetra.pinbao.refactor.im;

import android.text.TextUtils;

import com.telbetra.library.app.SessionType;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.entity.event_bus.MessageEvent;
import com.telbetra.library.utils.LogUtils;
import com.telbetra.pinbao.refactor.network.entity.gson.message.FriendBean;
import com.telbetra.pinbao.refactor.network.entity.gson.message.GroupChatBean;
import com.telbetra.pinbao.refactor.network.entity.gson.message.MessageBean;
import com.telbetra.pinbao.refactor.network.entity.gson.message.TeamBean;
import com.telbetra.pinbao.refactor.ui.chat.events.OnFriendLoadListener;
import com.telbetra.pinbao.refactor.ui.chat.events.OnGroupLoadListener;
import com.telbetra.pinbao.refactor.ui.chat.events.OnTeamLoadListener;
import com.telbetra.pinbao.refactor.ui.chat.ui.NewChatActivity;

import org.greenrobot.eventbus.EventBus;

public class IMDbUtil {

    /**
     * Created lazily by getInstance; the private constructor leaves that method as the only way to
     * get an instance, so every caller shares one.
     */
    private static IMDbUtil instance;

    /**
     * IMSpHelper key under which saveUndisposedFriendNum writes the pending friend request count
     * and getUndisposedFriendNum reads it.
     */
    private final String KEY_SAVE_UNDISPOSED_FRIEND_NUM = "key_save_undisposed_friend_num";

    /**
     * The outer null test skips locking once the instance exists; the second test inside the lock
     * stops two threads that both saw null from creating two instances.
     */
    public static IMDbUtil getInstance() {
        if (instance == null) {
            synchronized (IMDbUtil.class) {
                if (instance == null) {
                    instance = new IMDbUtil();
                }
            }
        }
        return instance;
    }

    private IMDbUtil() {
    }

    public void clearIMCache() {
    }

    /**
     * Fills in sender display data before saving: sendType picks which store is queried with
     * sendId. The save runs only inside the success callback, so the message is stored after the
     * lookup completes, and not at all if the lookup fails or never calls back (IMFriendDbUtil
     * returns without calling back until it has a Context). A sendType other than private, group
     * or team stores nothing.
     */
    public void handlerMessageBean(final MessageBean messageBean, final int sendType, String sendId) {
        // mType 3、15 不需要处理头像和昵称
        if (messageBean.getMtype() == 3 || messageBean.getMtype() == 15) {
            return;
        } else if (sendType == SessionType.PRIVATE) { // 私聊
            IMFriendDbUtil.getInstance().queryFriendBeanByTjid(sendId, new OnFriendLoadListener() {
                @Override
                public void onSuccess(FriendBean friendBean) {
                    LogUtils.e("hhh", "friendBean= " + friendBean);
                    // The message object is changed in place, so after the callback the caller's
                    // instance also carries the friend's nickname and head.
                    MessageBean.DataBean dataBean = messageBean.getData();
                    dataBean.setNickName(friendBean.getNickname());
                    dataBean.setHead(friendBean.getHead());
                    IMPrivateDbUtil.getInstance().savePrivateMessage(messageBean);
                }

                @Override
                public void onError(Throwable throwable) {
                    LogUtils.e("hhh", "queryFriendBeanByTjid throwable= " + throwable);
                }
            });
        } else if (sendType == SessionType.GROUP) { // 群聊
            // The group id is the lookup key; the stored message gets the group's name and icon as
            // groupName and groupHead.
            IMGroupDbUtil.getInstance().queryGroupChatBeanByGroupId(sendId, new OnGroupLoadListener() {
                @Override
                public void onSuccess(GroupChatBean groupChatBean) {
                    MessageBean.DataBean dataBean = messageBean.getData();
                    dataBean.setGroupName(groupChatBean.getName());
                    dataBean.setGroupHead(groupChatBean.getIcon());
                    IMGroupDbUtil.getInstance().saveGroupMessage(messageBean);
                }

                @Override
                public void onError(Throwable throwable) {
                    LogUtils.e("hhh", "queryTeamBeanByTeamId throwable= " + throwable);
                }
            });
        } else if (sendType == SessionType.TEAM) { // 任务群聊
            // Follows the friend branch: the team's name and head are written into the message
            // data, then saveTeamMessage stores it.
            IMTeamDbUtil.getInstance().queryTeamBeanByTeamId(sendId, new OnTeamLoadListener() {
                @Override
                public void onSuccess(TeamBean teamBean) {
                    MessageBean.DataBean dataBean = messageBean.getData();
                    dataBean.setTeamName(teamBean.getName());
                    dataBean.setTeamHead(teamBean.getHead());
                    IMTeamDbUtil.getInstance().saveTeamMessage(messageBean);
                }

                @Override
                public void onError(Throwable throwable) {
                    LogUtils.e("hhh", "queryTeamBeanByTeamId throwable= " + throwable);
                }
            });
        }
    }

    /**
     * Saves without any lookup and picks the store by mtype alone. Example: mtype 19 falls in the
     * 18 to 20 range and goes to savePrivateMessage, while mtype 10 or 11 reaches the last else
     * and is saved as a notice with argument 1. Mtypes outside the listed values, such as 16, 17
     * or 21, match no branch and are dropped silently.
     */
    public void handlerMessageBean(MessageBean messageBean) {
        int mType = messageBean.getMtype();
        // Mtype 15 is dropped before any routing.
        if (mType == 15)
            return;
        if (mType == 1 || mType == 9 || (mType >= 18 && mType <= 20)) { // 私聊/好友信息/月兔账号认证
            IMPrivateDbUtil.getInstance().savePrivateMessage(messageBean);
        } else if (mType == 2) {  // 世界厅
            IMGroupDbUtil.getInstance().saveGroupMessage(messageBean);
        } else if (mType == 3) {  // 系统消息
            LogUtils.e("hhh", "messageBean= " + messageBean);
            saveSystemNotice(messageBean);
        } else if (mType == 4 || mType == 14) { // 任务群聊
            IMTeamDbUtil.getInstance().saveTeamMessage(messageBean);
        } else if (mType == 5 || mType == 6 || mType == 7 ||
                  mType == 8 || mType == 10 || mType == 11 ||
                  mType == 12 || mType == 13) { // 圈子/任务通知
            // Within this group the second argument to saveNoticeMessage is 0 for 5 and 6, 2 for
            // 12, and 1 for 10 and 11; 8 and 13 share saveTeamSystemMessage.
            if (mType == 5 || mType == 6) {    // 圈子/任务通知
                IMMessageDbUtil.getInstance().saveNoticeMessage(messageBean, 0);
            } else if (mType == 7) {
                IMMessageDbUtil.getInstance().saveTeamMessage(messageBean);
            } else if (mType == 8) {
                IMMessageDbUtil.getInstance().saveTeamSystemMessage(messageBean);
            } else if (mType == 12) {
                IMMessageDbUtil.getInstance().saveNoticeMessage(messageBean, 2);
            } else if (mType == 13) {
                IMMessageDbUtil.getInstance().saveTeamSystemMessage(messageBean);
            } else {
                IMMessageDbUtil.getInstance().saveNoticeMessage(messageBean, 1);
            }
        }
    }

    /**
     * Keeps only the latest system notice, because each call overwrites the same two IMSpHelper
     * keys. A null message or empty content returns early, leaving the stored notice as it was and
     * posting no event.
     */
    private void saveSystemNotice(MessageBean messageBean) {
        if (messageBean == null)
            return;

        // 系统公告
        MessageBean.DataBean data = messageBean.getData();

        if (TextUtils.isEmpty(data.getContent()))
            return;

        // Both values are written before the event is posted, so anything that reads these keys in
        // response to the event sees the new notice.
        IMSpHelper.saveValue("systemNotice", data.getContent());
        IMSpHelper.saveValue("noticeTime", messageBean.getCreateTime());
        EventBus.getDefault().post(MessageEvent.newInstance("update_new_friend"));
    }

    /**
     * type 0 returns the raw content for any mtype. Any other type gives a placeholder for media
     * ctypes only for mtypes 2 and 4, the raw content for mtype 14, and "" for the rest. For
     * example, mtype 4 with ctype 3 gives "[图片]", while mtype 1 gives "". A null message gives "".
     */
    public String getGroupOrTeamContent(MessageBean messageBean, int type) {
        String content = "";
        if (messageBean == null) {
            return content;
        }
        if (type == 0) {
            content = messageBean.getData().getContent();
        } else {
            if (messageBean.getMtype() == 2 || messageBean.getMtype() == 4) {
                // 0：文字，2：语音，3：图片，4：视频，5：文件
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
            } else if (messageBean.getMtype() == 14) {
                content = messageBean.getData().getContent();
            }
        }
        return content;
    }

    /**
     * A non-empty getMsgHint result wins over everything, so mtype 9 always shows its fixed hint
     * whatever type is. Otherwise type 0 gives the raw content, and any other type maps ctype 2 to
     * 5 to a placeholder, falling back to the content. When type is not 0 and the message has no
     * data, the result stays "".
     */
    public String getContent(MessageBean messageBean, int type) {
        String content = "";
        if (messageBean == null) {
            return content;
        }

        String msgHint = getMsgHint(messageBean);
        if (TextUtils.isEmpty(msgHint)) {
            if (type == 0) {
                content = messageBean.getData().getContent();
            } else {
                if (messageBean.getData() != null) {
                    // ctype is compared by its string form, so a ctype of 4 becomes "4" and
                    // matches the video placeholder.
                    if (TextUtils.equals(messageBean.getData().getCtype() + "", "2")) {
                        content = "[语音]";
                    } else if (TextUtils.equals(messageBean.getData().getCtype() + "", "3")) {
                        content = "[图片]";
                    } else if (TextUtils.equals(messageBean.getData().getCtype() + "", "4")) {
                        content = "[视频]";
                    } else if (TextUtils.equals(messageBean.getData().getCtype() + "", "5")) {
                        content = "[文件]";
                    } else {
                        content = messageBean.getData().getContent();
                    }
                }
            }
        } else {
            content = msgHint;
        }

        return content;
    }

    /**
     * Mtype 9 has a hint, and mtypes 19 and 20 (a mentor request answered) their content or else
     * the outcome their state gives; every other type gets "".
     */
    public String getMsgHint(MessageBean data) {
        if (data.getMtype() == 9) {
            return "你们已经是好友了,可以开始聊天了";
        }
        if ((data.getMtype() == 19 || data.getMtype() == 20) && data.getData() != null) {
            String content = data.getData().getContent();
            return !TextUtils.isEmpty(content) ? content : data.getData().getState() == 1 ? "已同意师徒请求" : "已拒绝师徒请求";
        }
        return "";
    }

    /**
     * TextUtils.equals also returns true when both ids are null.
     */
    private boolean isMe(String fromTjid) {
        return TextUtils.equals(fromTjid, CommonUsePojo.getInstance().getTjid());
    }

    /**
     * Compares against the static id that NewChatActivity holds for the open chat; true when the
     * two are equal, or when both are null.
     */
    public boolean isCurrentChatByMessageBean(String id) {
        return TextUtils.equals(NewChatActivity.currentChatId, id);
    }

    public void saveUndisposedFriendNum(int undisposedFriendNum) {
        IMSpHelper.saveValue(KEY_SAVE_UNDISPOSED_FRIEND_NUM, undisposedFriendNum);
    }

    /**
     * Negative stored counts are clamped, so a saved -2 reads back as 0.
     */
    public int getUndisposedFriendNum() {
        Integer num = IMSpHelper.getValue(KEY_SAVE_UNDISPOSED_FRIEND_NUM, Integer.class);
        return Math.max(num, 0);
    }

    /**
     * 得到信息的id
     */
    public String getIdByMessageBean(MessageBean messageBean) {
        // 1 私聊 2 世界聊天 3系统通知 4队伍交谈/队长与队员之间的聊天 5 任务 6 任务通知(任务发出时/申请通过时) 7 有队长开始组队时 8 任务通知(@了所有人以及任务完成时)
        if (isPrivateChat(messageBean.getMtype())) {
            // getMtype's numeric value selects the int overloads, and the first matching set wins:
            // private, then group, then team.
            return messageBean.getFromTjid(); // 私聊
        } else if (isGroupChat(messageBean.getMtype())) {
            return messageBean.getData().getGroupId(); // 世界厅聊天
        } else if (isTeamChat(messageBean.getMtype())) {
            // Mtype 12 is in the team set, so its id is data.teamId, although the one-argument
            // handlerMessageBean files it as a notice.
            return messageBean.getData().getTeamId(); // 任务群聊
        }
        // Any mtype outside the three sets, such as 3, 9 or 10, falls back to the sender's tjid,
        // the same id private chats use.
        return messageBean.getFromTjid(); // 私聊
    }

    /**
     * 这是私聊吗?
     */
    public boolean isPrivateChat(String mType) {
        // String form of isPrivateChat(int) with the same members. Only exact text matches, so
        // "01" or " 1" is false, and so is a null mType.
        return (TextUtils.equals(mType, "1") //1 私聊
                || TextUtils.equals(mType, "18") // 月兔账号被删除/取消认证处理
                || TextUtils.equals(mType, "19") // 月兔账号认证成功
                || TextUtils.equals(mType, "20")); // 月兔账号被发起认证
    }

    /**
     * 这是群聊吗?
     */
    public boolean isGroupChat(String mType) {
        // Lists the same mtypes as isGroupChat(int); a change to one set needs the same change in
        // the other.
        return (TextUtils.equals(mType, "2") // 2 世界厅聊天
                || TextUtils.equals(mType, "5") //通知类型
                || TextUtils.equals(mType, "6")); // 任务通知
    }

    /**
     * 这是任务群聊吗?
     */
    public boolean isTeamChat(String mType) {
        // Lists the same mtypes as isTeamChat(int); the two overloads must stay in step.
        return (TextUtils.equals(mType, "4") //4队伍交谈/队长与队员之间的聊天
                || TextUtils.equals(mType, "7") // 队长开始组队时
                || TextUtils.equals(mType, "8") // 任务通知(@了所有人以及任务完成时)
                || TextUtils.equals(mType, "11") // 收费地推任务被申请
                || TextUtils.equals(mType, "12") // 您有待处理的任务申请
                || TextUtils.equals(mType, "13") // 赏金任务申请通过
                || TextUtils.equals(mType, "14"));  // 任务发送推送 没有自定义数据
    }

    /**
     * 这是群聊吗?
     */
    public boolean isGroupChat(int mType) {
        return (mType == 2 // 2 世界厅聊天
                || mType == 5 //通知类型
                || mType == 6); // 任务通知
    }

    /**
     * 这是私聊吗?
     */
    public boolean isPrivateChat(int mType) {
        return (mType == 1 //1 私聊
                || mType == 18 // 月兔账号被删除/取消认证处理
                || mType == 19 // 月兔账号认证成功
                || mType == 20); // 月兔账号被发起认证
    }

    /**
     * 这是任务群聊吗?
     */
    public boolean isTeamChat(int mType) {
        // These sets differ from the routing in handlerMessageBean, where, for example, 5 and 6
        // are saved as notices rather than group messages.
        return (mType == 4 //4队伍交谈/队长与队员之间的聊天
                || mType == 7 // 队长开始组队时
                || mType == 8 // 任务通知(@了所有人以及任务完成时)
                || mType == 11 // 收费地推任务被申请
                || mType == 12 // 您有待处理的任务申请
                || mType == 13 // 赏金任务申请通过
                || mType == 14);  // 任务发送推送 没有自定义数据
    }
}
