/*
 * History-record rows with two additions. The more button is made visible and registered as a
 * child click view, and a status label shows for two auth status values.
 */
package com.telbetra.pinbao.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.channel.response.ArticleBean;

import java.util.List;

/**
 * 内容管理列表：在动态行的基础上显示更多按钮（点击通过子控件点击回调）和发布状态
 */
public class ContentManageAdapter extends HistoryRecordAdapter {

    public ContentManageAdapter(int layoutResId, @Nullable List<ArticleBean> data) {
        super(layoutResId, data);
        // Registering the id sends taps on the more button to the adapter's child click listener
        // instead of the item click.
        addChildClickViewIds(R.id.image_more);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleBean item) {
        super.convert(helper, item);
        helper.getView(R.id.image_more).setVisibility(View.VISIBLE);
        // 状态: 2 已发布, 5 已下架, 其他不显示
        TextView tvStatus = helper.getView(R.id.text_status);
        // Every branch sets visibility because rows are reused; for example, status 3 hides the
        // label.
        if (item.getAuthStatus() == 2) {
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setText("已发布");
        } else if (item.getAuthStatus() == 5) {
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setText("已下架");
        } else {
            tvStatus.setVisibility(View.GONE);
        }
    }
}
