/*
 * Holds one search result as four read-only strings with getters only; logo and link are kept as
 * raw strings and are not parsed here.
 */
package com.telbetra.pinbao.refactor.network.entity.gson.search;

/**
 * 应用搜索结果
 */
public class SearchBean {

    private String name;
    private String logo;
    /**
     * 简介
     */
    private String keyword;
    private String link;

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getLink() {
        return link;
    }

}
