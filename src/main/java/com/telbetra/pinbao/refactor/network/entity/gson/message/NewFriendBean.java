/*
 * Carries one friend request as fields with getters only and no setters, so every value comes from
 * deserialization.
 */
package com.telbetra.pinbao.refactor.network.entity.gson.message;

/**
 * 好友申请（friend/apply/list 返回）
 */
public class NewFriendBean {
    private String id;
    private String nickname;
    private String head;
    // 留言
    private String leave;
    private String source;
    // 0 待处理，1 已同意，2 已拒绝
    private int result;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHead() {
        return head;
    }

    public String getLeave() {
        return leave;
    }

    public String getSource() {
        return source;
    }

    public int getResult() {
        return result;
    }
}
