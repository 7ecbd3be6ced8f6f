/*
 * Room entity for message_entity, one row per chat message for each signed-in account, with
 * direct, group and team messages in one table. Renaming a field or column here needs the same
 * change in the hand-written MessageDao_Impl. Besides plain accessors, setReadStatus(chatId,
 * fromTjid) derives the read flag from the sender and from the chat that is open now.
 */
package com.telbetra.pinbao.db;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.pinbao.refactor.im.IMDbUtil;

/**
 * 聊天消息表 message_entity，每个账号各存一份（列与 MessageDao_Impl 一致）
 */
@Entity(tableName = "message_entity")
public class MessageEntity {
    // 消息id + "_" + 当前账号tjid
    @PrimaryKey
    @NonNull
    private String id = "";
    @ColumnInfo(name = "session_id")
    private String sessionId;
    /**
     * A long, unlike the String createTime of the group and team tables, so rows sort by number.
     */
    @ColumnInfo(name = "create_time")
    private long createTime;
    /**
     * mtype and ctype are int codes set by callers, stored as m_type and c_type, and read as 0
     * when never set.
     */
    @ColumnInfo(name = "m_type")
    private int mtype;
    @ColumnInfo(name = "c_type")
    private int ctype;
    private String content;
    @ColumnInfo(name = "local_path")
    private String localPath;
    private String tjid;
    // 1 收到的消息，2 自己发的消息
    private int type;
    /**
     * The status column after this one is a String, so its codes compare as text, e.g. "3" rather
     * than 3, while read_status is an int.
     */
    @ColumnInfo(name = "message_id")
    private String messageId;
    // 1 成功，2 失败，3 发送中
    @ColumnInfo(name = "message_status")
    private String messageStatus;
    // 1 已读，2 未读
    @ColumnInfo(name = "read_status")
    private int readStatus;
    /**
     * shitu_id, shitu_state and shitu_type are stored as given; the two ints read as 0 when never
     * set.
     */
    @ColumnInfo(name = "shitu_id")
    private String shituId;
    @ColumnInfo(name = "shitu_state")
    private int shituState;
    @ColumnInfo(name = "shitu_type")
    private int shituType;
    private String cid;
    @ColumnInfo(name = "c_pic")
    private String cpic;
    /**
     * group_id and team_id are nullable Strings, so a row may leave either unset.
     */
    @ColumnInfo(name = "group_id")
    private String groupId;
    @ColumnInfo(name = "team_id")
    private String teamId;
    /**
     * from_tjid and to_tjid hold the sender's and the receiver's tjid.
     */
    @ColumnInfo(name = "from_tjid")
    private String fromTjid;
    @ColumnInfo(name = "to_tjid")
    private String toTjid;
    /**
     * duration and file_size are ints and read as 0 when never set.
     */
    private int duration;
    @ColumnInfo(name = "file_name")
    private String fileName;
    @ColumnInfo(name = "file_size")
    private int fileSize;
    /**
     * nick_name and head are stored on every message row.
     */
    @ColumnInfo(name = "nick_name")
    private String nickName;
    private String head;

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getMtype() {
        return mtype;
    }

    public void setMtype(int mtype) {
        this.mtype = mtype;
    }

    public int getCtype() {
        return ctype;
    }

    public void setCtype(int ctype) {
        this.ctype = ctype;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getTjid() {
        return tjid;
    }

    public void setTjid(String tjid) {
        this.tjid = tjid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(String messageStatus) {
        this.messageStatus = messageStatus;
    }

    public int getReadStatus() {
        return readStatus;
    }

    /**
     * Sets the flag directly; the two-argument overload at the end computes it instead.
     */
    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public String getShituId() {
        return shituId;
    }

    public void setShituId(String shituId) {
        this.shituId = shituId;
    }

    public int getShituState() {
        return shituState;
    }

    public void setShituState(int shituState) {
        this.shituState = shituState;
    }

    public int getShituType() {
        return shituType;
    }

    public void setShituType(int shituType) {
        this.shituType = shituType;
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

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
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

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    /**
     * 自己发的消息或当前正打开的会话里的消息记为已读（1），其余记为未读（2）
     *
     * @param chatId   消息所属会话id
     * @param fromTjid 发送者
     */
    public void setReadStatus(String chatId, String fromTjid) {
        // The sender test runs first, and IMDbUtil is asked only when the sender is not the
        // signed-in account; TextUtils.equals also treats two nulls as equal.
        boolean isRead = TextUtils.equals(fromTjid, CommonUsePojo.getInstance().getTjid())
                || IMDbUtil.getInstance().isCurrentChatByMessageBean(chatId);
        // Example: a message from someone else in a chat that is not open gives 2; the same
        // message while that chat is open gives 1. This overwrites any value set through
        // setReadStatus(int).
        this.readStatus = isRead ? 1 : 2;
    }
}
