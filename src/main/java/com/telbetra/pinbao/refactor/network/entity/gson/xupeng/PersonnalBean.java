/*
 * Holds a personal profile as read-only fields and adds getSexStr, which turns the numeric sex
 * code into display text.
 */
package com.telbetra.pinbao.refactor.network.entity.gson.xupeng;

/**
 * 个人资料（user/queryUser），sex：1 男，2 女
 */
public class PersonnalBean {

    private String head;
    private String nickname;
    private String signature;
    private int sex;
    private String address;

    public String getHead() {
        return head;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSignature() {
        return signature;
    }

    public int getSex() {
        return sex;
    }

    public String getSexStr() {
        if (sex == 1) {
            return "男";
        } else if (sex == 2) {
            return "女";
        }
        // Any code other than 1 or 2, including the default 0 when the field is missing, yields an
        // empty string rather than null.
        return "";
    }

    public String getAddress() {
        return address;
    }
}
