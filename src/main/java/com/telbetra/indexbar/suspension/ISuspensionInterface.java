package com.telbetra.indexbar.suspension;

/**
 * 可按分组标签显示悬停标题的数据
 */
public interface ISuspensionInterface {
    /**
     * 是否需要显示分组标题
     */
    boolean isShowSuspension();

    /**
     * 分组标签，如“A”
     */
    String getSuspensionTag();
}
