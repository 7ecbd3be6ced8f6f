/*
 * Adds nothing to HistoryRecordAdapter beyond passing it the layout and data, so rows bind the
 * same way.
 */
package com.telbetra.pinbao.adapter;

import androidx.annotation.Nullable;

import com.telbetra.pinbao.channel.response.ArticleBean;

import java.util.List;

/**
 * 个人主页的动态列表，每行和浏览记录的显示相同（时间、标题、内容、图片、浏览/评论/点赞数）
 */
public class DynamicListAdapter extends HistoryRecordAdapter {

    public DynamicListAdapter(int layoutResId, @Nullable List<ArticleBean> data) {
        super(layoutResId, data);
    }
}
