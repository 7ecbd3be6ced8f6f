/*
 * Holds only the account type, read through getType.
 */
package com.telbetra.pinbao.wallet.response;

/**
 * 用户基本信息（user/queryUser）：type 1 个人，2 企业
 */
public class AccountInfoBean {

    private int type;

    public int getType() {
        return type;
    }
}
