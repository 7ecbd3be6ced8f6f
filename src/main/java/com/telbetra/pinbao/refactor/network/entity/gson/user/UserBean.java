/*
 * Holds a user's tjid, nickname and head as read-only strings; being Serializable, it can be
 * written with standard Java object serialization.
 */
package com.telbetra.pinbao.refactor.network.entity.gson.user;

import java.io.Serializable;

/**
 * 用户资料（按tjid查询返回）
 */
public class UserBean implements Serializable {
    private String tjid;
    private String nickname;
    private String head;

    public String getTjid() {
        return tjid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHead() {
        return head;
    }
}
