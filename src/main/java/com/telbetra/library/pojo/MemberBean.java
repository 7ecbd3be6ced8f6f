/*
 * Serializable channel member record holding only an avatar URL and a nickname, exposed through
 * getters with no setters.
 */
package com.telbetra.library.pojo;

import java.io.Serializable;

/**
 * 频道成员（版主或普通订阅者），随 TradeBean 一起下发，只取头像和昵称显示。
 */
public class MemberBean implements Serializable {
    /**
     * 用户头像地址
     */
    private String userHead;
    /**
     * 用户昵称
     */
    private String userNickname;

    public String getUserHead() {
        return userHead;
    }

    public String getUserNickname() {
        return userNickname;
    }
}
