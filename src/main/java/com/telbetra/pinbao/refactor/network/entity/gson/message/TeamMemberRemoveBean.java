/*
 * Reuses MessageBean's nested DataBean type for its single data field, exposed through one
 * read-only getter.
 */
package com.telbetra.pinbao.refactor.network.entity.gson.message;

/**
 * 移除战队成员的返回结果：data 为发给战队的系统消息内容
 */
public class TeamMemberRemoveBean {
    private MessageBean.DataBean data;

    public MessageBean.DataBean getData() {
        return data;
    }
}
