package com.telbetra.pinbao.refactor.network.entity.gson.message;

/**
 * 搜索联系人的一行：名称和头像
 */
public class ContactBean {
    private String title;
    private String avatar;

    public String getTitle() {
        return title;
    }

    public String getAvatar() {
        return avatar;
    }
}
