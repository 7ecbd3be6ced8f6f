package com.telbetra.pinbao.refactor.network.entity.gson.message;

/**
 * 战队公告（team/notice/query 返回）
 */
public class AnnouncementListBean {
    private String id;
    private String teamId;
    private String content;
    private String createTime;

    public String getId() {
        return id;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
