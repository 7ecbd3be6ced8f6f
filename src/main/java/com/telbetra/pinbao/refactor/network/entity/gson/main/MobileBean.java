package com.telbetra.pinbao.refactor.network.entity.gson.main;

/**
 * 按会员号查询到的用户信息
 */
public class MobileBean {

    private String tjid;
    private String mobile;
    private String nickname;
    private String head;
    /**
     * 好友备注
     */
    private String remark;
    /**
     * 1 男，2 女
     */
    private int sex;
    /**
     * 1 是好友，0 不是
     */
    private int isfriend;

    public String getTjid() {
        return tjid;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHead() {
        return head;
    }

    public String getRemark() {
        return remark;
    }

    public int getSex() {
        return sex;
    }

    public int getIsfriend() {
        return isfriend;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}
