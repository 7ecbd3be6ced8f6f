package com.telbetra.pinbao.refactor.network.entity.gson.main;

/**
 * 关于我们：公司名称、电话、官网、版权
 */
public class AboutInfoBean {

    private String name;
    private String tel;
    private String www;
    private String copyright;

    public String getName() {
        return name;
    }

    public String getTel() {
        return tel;
    }

    public String getWww() {
        return www;
    }

    public String getCopyright() {
        return copyright;
    }

}
