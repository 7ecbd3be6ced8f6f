package com.telbetra.pinbao.refactor.network.entity.gson.main;

import java.io.Serializable;

/**
 * 登录前广告/引导页的一项：图片和跳转链接
 */
public class AppCommonItemBean implements Serializable {

    /**
     * 图片地址
     */
    private String photo;
    /**
     * 点击跳转的地址
     */
    private String link;

    public String getPhoto() {
        return photo;
    }

    public String getLink() {
        return link;
    }

}
