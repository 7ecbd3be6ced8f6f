/*
 * Gives each item one index tag and reports that same tag as its group header tag. The index bar
 * and the header decoration therefore group items by one shared value.
 */
package com.telbetra.indexbar.base;

import com.telbetra.indexbar.suspension.ISuspensionInterface;

/**
 * 带索引标签的数据：标签既是索引栏的字母，也是悬停标题
 */
public abstract class BaseIndexBean implements ISuspensionInterface {
    private String baseIndexTag;

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public BaseIndexBean setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
        return this;
    }

    @Override
    public String getSuspensionTag() {
        return baseIndexTag;
    }

    @Override
    public boolean isShowSuspension() {
        // Every item asks for a header, so grouping depends only on whether neighbouring tags
        // differ.
        return true;
    }
}
