/*
 * Quick adapter that writes each announcement's content and creation time into the row's two text
 * views, exactly as the bean returns them.
 */
package com.telbetra.pinbao.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.network.entity.gson.message.AnnouncementListBean;

import java.util.List;

/**
 * 战队公告列表：公告内容和发布时间
 */
public class AnnouncementListAdapter extends BaseQuickAdapter<AnnouncementListBean, BaseViewHolder> {

    /**
     * The caller's layout supplies the tv_content and tv_time views.
     */
    public AnnouncementListAdapter(int layoutResId, @Nullable List<AnnouncementListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnnouncementListBean item) {
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_time, item.getCreateTime());
    }
}
