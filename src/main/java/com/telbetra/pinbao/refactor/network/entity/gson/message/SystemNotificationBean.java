/*
 * Holds a system notice, used both as a list entry and as a detail page with links to the
 * neighbouring notices, and formats its publish time two ways through DateHelper. viewState is the
 * only field with a setter, so it can be changed locally after deserialization.
 */
package com.telbetra.pinbao.refactor.network.entity.gson.message;

import com.telbetra.pinbao.refactor.util.helper.DateHelper;

/**
 * 系统通知（notice/client/query/list 与 detail 返回），详情带上一篇/下一篇
 */
public class SystemNotificationBean {
    private String id;
    private String title;
    private String contents;
    private String publicSources;
    // 发布时间（毫秒）
    private long publicTime;
    // 1 已读
    private int viewState;
    /**
     * The previous and next id/title pairs are read together by a detail view, and either pair
     * stays null when the JSON has no neighbour.
     */
    private String previousId;
    private String previousTitle;
    private String nextId;
    private String nextTitle;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContents() {
        return contents;
    }

    public String getPublicSources() {
        return publicSources;
    }

    public int getViewState() {
        return viewState;
    }

    public void setViewState(int viewState) {
        this.viewState = viewState;
    }

    public String getPreviousId() {
        return previousId;
    }

    public String getPreviousTitle() {
        return previousTitle;
    }

    public String getNextId() {
        return nextId;
    }

    public String getNextTitle() {
        return nextTitle;
    }

    /**
     * 详情页的发布时间，如“2020-05-01 12:30”
     */
    public String getPublicTimeStr() {
        // Both formatters read the same publicTime; if the JSON omits it, it stays 0 and is
        // formatted as that timestamp.
        return DateHelper.getTimestampOfDateString(publicTime, DateHelper.FORMAT_YMD_HM);
    }

    /**
     * 列表里的发布时间，如“2020-05-01”
     */
    public String getPublicTimeStr2() {
        return DateHelper.getTimestampOfDateString(publicTime, DateHelper.FORMAT_YMD);
    }
}
