/*
 * Holds one history tag's name, readable only through its getter.
 */
package com.telbetra.pinbao.refactor.network.entity.gson.search;

/**
 * 搜索历史标签
 */
public class SearchHistoryBean {

    private String name;

    public String getName() {
        return name;
    }

}
