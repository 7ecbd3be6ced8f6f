/*
 * Adds the text to convert and a field for the converted pinyin. The index bar fills the pinyin
 * and derives the tag from it.
 */
package com.telbetra.indexbar.base;

/**
 * 需要由汉字转拼音得出索引标签的数据：getTarget() 给出要转换的文字
 */
public abstract class BaseIndexPinyinBean extends BaseIndexBean {
    private String baseIndexPinyin;

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public BaseIndexPinyinBean setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
        return this;
    }

    /**
     * 要转成拼音的文字
     */
    public abstract String getTarget();

    /**
     * 为 false 时不转拼音，保留已设置的标签（如置顶项）
     */
    public boolean isNeedToPinyin() {
        // Overriding this to false makes the index bar keep whatever tag the item already has.
        return true;
    }
}
