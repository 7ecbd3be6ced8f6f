package com.telbetra.pinbao.refactor.network.entity.gson.app_manage;

import java.util.List;

/**
 * 全部应用：我的应用 + 按分类分组的所有应用
 */
public class AppAllDataBean {

    private List<AppBean> myapp;
    private List<GroupAppBean> app;

    public List<AppBean> getMyapp() {
        return myapp;
    }

    public List<GroupAppBean> getApp() {
        return app;
    }

    /**
     * 一个应用分类
     */
    public static class GroupAppBean {
        private String id;
        private String categoryName;
        private List<AppBean> children;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public List<AppBean> getChildren() {
            return children;
        }

        public void setChildren(List<AppBean> children) {
            this.children = children;
        }
    }
}
