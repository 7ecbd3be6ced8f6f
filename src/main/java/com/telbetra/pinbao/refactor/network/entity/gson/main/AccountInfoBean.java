package com.telbetra.pinbao.refactor.network.entity.gson.main;

/**
 * 账号信息（查询用户、按手机号查账号列表）
 */
public class AccountInfoBean {

    /**
     * 会员号
     */
    private String tjid;
    private String nickname;
    /**
     * 头像地址
     */
    private String head;
    /**
     * 个人签名
     */
    private String signature;
    /**
     * 1 男，2 女
     */
    private int sex;
    private String address;
    /**
     * 账号类型：1 个人，2 企业
     */
    private int type;
    /**
     * 实名认证：0/3 未认证，1 已认证，2 认证中
     */
    private int isnameauth;
    /**
     * 切换账号时登录用的密码
     */
    private String password;

    public String getTjid() {
        return tjid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHead() {
        return head;
    }

    public String getSignature() {
        return signature;
    }

    public int getSex() {
        return sex;
    }

    public String getAddress() {
        return address;
    }

    public int getType() {
        return type;
    }

    public int getIsnameauth() {
        return isnameauth;
    }

    public String getPassword() {
        return password;
    }

}
