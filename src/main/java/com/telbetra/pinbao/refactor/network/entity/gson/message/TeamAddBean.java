/*
 * Exposes only the msg string from the response, read through its one getter.
 */
package com.telbetra.pinbao.refactor.network.entity.gson.message;

/**
 * 创建战队、添加战队成员的返回结果
 */
public class TeamAddBean {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
