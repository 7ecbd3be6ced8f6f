/*
 * Binds each column row of a BaseQuickAdapter list, alternating background colours by layout
 * position and showing the name wrapped in # marks.
 */
package com.telbetra.pinbao.channel.adapter;

import android.graphics.Color;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telbetra.library.pojo.TradeBean;
import com.telbetra.pinbao.channel.R;

import java.util.List;

public class AllColumnAdapter extends BaseQuickAdapter<TradeBean, BaseViewHolder>  {

    /**
     * 我的栏目列表.
     */
    public AllColumnAdapter(@LayoutRes int layoutResId, @Nullable List<TradeBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, TradeBean item) {
        int position = helper.getLayoutPosition();
        LinearLayout layoutItem = helper.getView(R.id.layout_item);

        // Even positions get grey #F4F4F4 and odd ones white, so row 0 is grey and row 1 white.
        // Both branches set a colour, so a recycled row never keeps a stale one.
        if (position % 2 != 0) {
            layoutItem.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else {
            layoutItem.setBackgroundColor(Color.parseColor("#F4F4F4"));
        }

        helper.setText(R.id.text_title, "#".concat(item.getName()).concat("#"));
    }

}
