/*
 * Holds one trade category's parent and its direct children; both are null until set.
 */
package com.telbetra.pinbao.channel.response;

import com.telbetra.library.pojo.TradeBean;

import java.util.List;

/**
 * getChildren returns the stored list itself, not a copy, so edits through it reach this bean.
 */
public class TradeDataBean {

    /**
     * 子分类
     **/
    private List<TradeBean> children;

    /**
     * 所属父分类
     **/
    private TradeBean parent;

    public List<TradeBean> getChildren() {
        return children;
    }

    public void setChildren(List<TradeBean> children) {
        this.children = children;
    }

    public TradeBean getParent() {
        return parent;
    }

    public void setParent(TradeBean parent) {
        this.parent = parent;
    }
}
