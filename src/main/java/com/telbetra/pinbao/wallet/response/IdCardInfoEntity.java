/*
 * Holds only the real name. It has no setter or constructor, so deserialization alone fills it.
 */
package com.telbetra.pinbao.wallet.response;

/**
 * 个人实名信息（auth/getpersonsreal），绑卡时只用姓名
 */
public class IdCardInfoEntity {

    private String name;

    public String getName() {
        return name;
    }
}
