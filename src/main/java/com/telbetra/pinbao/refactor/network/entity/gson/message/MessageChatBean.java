/*
 * Holds one row of the conversation list as plain fields with getters and setters, and derives a
 * display time from createTime through DateHelper.
 */
package com.telbetra.pinbao.refactor.network.entity.gson.message;

import com.telbetra.pinbao.refactor.util.helper.DateHelper;

/**
 * 会话列表的一行：由本地会话表读出，附带未读数
 */
public class MessageChatBean {
    private String sessionId;
    // 最后一条消息的 mtype
    private String type;
    private String content;
    /**
     * getTimeStr passes this value to DateHelper alongside System.currentTimeMillis(), so it is
     * compared against the current time in milliseconds.
     */
    private long createTime;
    private int unreadNum;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getUnreadNum() {
        return unreadNum;
    }

    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
    }

    /**
     * 当天显示“HH:mm”，否则显示“yyyy-MM-dd”
     */
    public String getTimeStr() {
        // A result of 0 from getOffectDay selects the short clock format; any other result,
        // negative ones included, falls through to the date format.
        if (DateHelper.getOffectDay(System.currentTimeMillis(), createTime) == 0) {
            return DateHelper.getTimestampOfDateString(createTime, "HH:mm");
        }
        return DateHelper.getTimestampOfDateString(createTime, DateHelper.FORMAT_YMD);
    }
}
