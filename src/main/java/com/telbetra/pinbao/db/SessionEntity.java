/*
 * Room entity for the session table behind the chat list: one row per conversation for each
 * signed-in account, holding the conversation's title and icon plus fields about its latest
 * message, such as sender name and sender id.
 */
package com.telbetra.pinbao.db;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 会话表 session：每个账号每个会话一行，会话列表由它读出
 */
@Entity(tableName = "session")
public class SessionEntity {
    // sessionId + "_" + 当前账号tjid
    @PrimaryKey
    @NonNull
    private String id = "";
    // 对方tjid、群id或战队id
    private String sessionId;
    private String title;
    private String icon;
    // 最后一条消息发送者的名字
    private String nickname;
    /**
     * The field createTime maps to column time, so SQL that orders the list must use time; it is a
     * long, as in message_entity.
     */
    @ColumnInfo(name = "time")
    private long createTime;
    private int mtype;
    private String tjid;
    // 最后一条消息的对方/发送者
    private String memberId;
    private int ctype;
    private String content;

    @NonNull
    public String getId() {
        return id;
    }

    /**
     * The key must be non-null and distinct for each account and conversation, e.g. session s9 for
     * account A is s9_A.
     */
    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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

    public String getTjid() {
        return tjid;
    }

    public void setTjid(String tjid) {
        this.tjid = tjid;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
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
}
