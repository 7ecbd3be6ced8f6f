package com.telbetra.pinbao.refactor.network.entity.gson.app_manage;

import java.io.Serializable;

/**
 * 应用（首页/应用管理中的一项）
 */
public class AppBean implements Serializable {

    private String id;
    private String name;
    private String logo;
    /**
     * H5地址
     */
    private String link;
    /**
     * 应用管理中能否拖动
     */
    private boolean dragEnable;
    /**
     * 能否作为拖放目标
     */
    private boolean dropEnable;

    public AppBean() {
        dragEnable = true;
        dropEnable = true;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getLink() {
        return link;
    }

    public boolean isDragEnable() {
        return dragEnable;
    }

    public boolean isDropEnable() {
        return dropEnable;
    }

    /**
     * 复制一份，修改副本不影响原对象
     */
    public static AppBean copyAppBean(AppBean bean) {
        AppBean copy = new AppBean();
        copy.id = bean.id;
        copy.name = bean.name;
        copy.logo = bean.logo;
        copy.link = bean.link;
        copy.dragEnable = bean.dragEnable;
        copy.dropEnable = bean.dropEnable;
        return copy;
    }

}
