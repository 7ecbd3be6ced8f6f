package com.telbetra.pinbao.refactor.network.entity.gson.message;

import android.text.TextUtils;

import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.app.SessionType;
import com.telbetra.pinbao.refactor.im.IMDbUtil;
import com.telbetra.pinbao.refactor.network.entity.gson.user.UserBean;
import com.telbetra.pinbao.refactor.ui.chat.entity.MessageType;
import com.telbetra.pinbao.refactor.util.helper.DateHelper;

import java.io.Serializable;

/**
 * 即时通讯消息：推送、message/info 与发送接口返回的都是它
 */
public class MessageBean implements Serializable {
    private String id;
    // 消息类型：1私聊 2群聊 3系统通知 4战队 5/6群通知 7组队 8退出 9成为好友 11解散 12改名/头像 13转让队长 14公告
    private int mtype;
    // 1成功 2失败 3发送中
    private int status;
    private long createTime;
    private String fromTjid;
    private String toTjid;
    private DataBean data;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getMtype() {
        return mtype;
    }

    public void setMtype(int mtype) {
        this.mtype = mtype;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getFromTjid() {
        return fromTjid;
    }

    public void setFromTjid(String fromTjid) {
        this.fromTjid = fromTjid;
    }

    public String getToTjid() {
        return toTjid;
    }

    public void setToTjid(String toTjid) {
        this.toTjid = toTjid;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * 自己发出的消息
     */
    public boolean isSend() {
        return TextUtils.equals(fromTjid, CommonUsePojo.getInstance().getTjid());
    }

    public boolean isPrivateChat() {
        return IMDbUtil.getInstance().isPrivateChat(mtype);
    }

    /**
     * 会话类型，由 mtype 推出：1001 私聊，1002 群聊，1003 战队，其它为 0
     */
    public int getSessionType() {
        if (IMDbUtil.getInstance().isPrivateChat(mtype)) {
            return SessionType.PRIVATE;
        } else if (IMDbUtil.getInstance().isGroupChat(mtype)) {
            return SessionType.GROUP;
        } else if (IMDbUtil.getInstance().isTeamChat(mtype)) {
            return SessionType.TEAM;
        }
        return 0;
    }

    /**
     * 消息所属会话的id：私聊为对方tjid，群聊为群id，战队为战队id
     */
    public String getChatId() {
        if (IMDbUtil.getInstance().isGroupChat(mtype) && data != null) {
            return data.getGroupId();
        } else if (IMDbUtil.getInstance().isTeamChat(mtype) && data != null) {
            return data.getTeamId();
        }
        return isSend() ? toTjid : fromTjid;
    }

    /**
     * 发送者名称
     */
    public String getFriendName() {
        return data == null ? "" : data.getNickName();
    }

    /**
     * 用查到的用户资料补全发送者名称和头像
     */
    public void setUserBean(UserBean userBean) {
        if (userBean == null) {
            return;
        }
        if (data == null) {
            data = new DataBean();
        }
        data.setNickName(userBean.getNickname());
        data.setHead(userBean.getHead());
    }

    /**
     * 聊天列表中的显示类型：私聊、群聊、战队消息按 ctype 区分，公告、师徒申请单独显示，其余为提示文字
     */
    public MessageType getMessageType() {
        if (mtype == 1 || mtype == 2 || mtype == 4) {
            int ctype = data == null ? 1 : data.getCtype();
            switch (ctype) {
                case 2:
                    return MessageType.VOICE;
                case 3:
                    return MessageType.IMAGE;
                case 4:
                    return MessageType.VIDEO;
                case 5:
                    return MessageType.FILE;
                case 6:
                    return MessageType.LOCATION;
                default:
                    return MessageType.TXT;
            }
        } else if (mtype == 14) {
            return MessageType.ANNOUNCEMENT;
        } else if (mtype == 18 && !isSend()) {
            return MessageType.MASTER;
        }
        return MessageType.HINT_TXT;
    }

    /**
     * 显示时间：当天为“HH:mm”，否则为“yyyy-MM-dd HH:mm”
     */
    public String getTimeStr() {
        if (DateHelper.getOffectDay(System.currentTimeMillis(), createTime) == 0) {
            return DateHelper.getTimestampOfDateString(createTime, "HH:mm");
        }
        return DateHelper.getTimestampOfDateString(createTime, DateHelper.FORMAT_YMD_HM);
    }

    /**
     * 消息内容：ctype 1文本 2语音 3图片 4视频 5文件；localPath 只在本地使用
     */
    public static class DataBean implements Serializable {
        private String content;
        private int ctype;
        private String cid;
        private String cpic;
        private int duration;
        private String fileName;
        private long fileSize;
        private String head;
        private String nickName;
        private String groupId;
        private String groupName;
        private String groupHead;
        private String teamId;
        private String teamName;
        private String teamHead;
        private String name;
        private String shituId;
        private int shituType;
        private int state;
        private String localPath;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getCtype() {
            return ctype;
        }

        public void setCtype(int ctype) {
            this.ctype = ctype;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getCpic() {
            return cpic;
        }

        public void setCpic(String cpic) {
            this.cpic = cpic;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public long getFileSize() {
            return fileSize;
        }

        public void setFileSize(long fileSize) {
            this.fileSize = fileSize;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getGroupHead() {
            return groupHead;
        }

        public void setGroupHead(String groupHead) {
            this.groupHead = groupHead;
        }

        public String getTeamId() {
            return teamId;
        }

        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }

        public String getTeamName() {
            return teamName;
        }

        public void setTeamName(String teamName) {
            this.teamName = teamName;
        }

        public String getTeamHead() {
            return teamHead;
        }

        public void setTeamHead(String teamHead) {
            this.teamHead = teamHead;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getShituId() {
            return shituId;
        }

        public void setShituId(String shituId) {
            this.shituId = shituId;
        }

        public int getShituType() {
            return shituType;
        }

        public void setShituType(int shituType) {
            this.shituType = shituType;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getLocalPath() {
            return localPath;
        }

        public void setLocalPath(String localPath) {
            this.localPath = localPath;
        }
    }
}
