/*
 * One page of a paged list as parsed from JSON, with the page items and paging details.
 */
package com.telbetra.library.base.entity.gson;

import java.util.List;

/**
 * 分页列表数据
 */
public class BaseListBean<T> {

    private List<T> list;
    /**
     * Missing from the JSON, this stays false and total stays 0.
     */
    private boolean hasNextPage;
    private int total;

    public List<T> getList() {
        return list;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public int getTotal() {
        return total;
    }
}
