/*
 * Holds one account entry as read-only fields with getters only; type arrives as an int code and
 * stays 0 when absent from the JSON, matching neither listed value.
 */
package com.telbetra.pinbao.refactor.network.entity.gson.xupeng;

/**
 * 同一手机号下的账号（user/queryUserListByMobile），type：1 个人，2 企业
 */
public class ChangeUserGson {

    private String tjid;
    private String password;
    private String name;
    private int type;
    private String head;

    public String getTjid() {
        return tjid;
    }

    public String getPassword() {
        return password;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getHead() {
        return head;
    }
}
