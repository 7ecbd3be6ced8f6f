/*
 * Binds the user's subscribed trades followed by one fixed trailing "more" cell that shows
 * totalNum. getItemCount always adds that cell, getBodyLayoutResource gives it its own layout, and
 * onBindViewHolder binds it directly instead of going through the trade binding. Trade taps report
 * CLICK_ITEM with the bean; the more cell reports CLICK_MORE with null.
 */
package com.telbetra.pinbao.channel.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbetra.library.base.adapter.CommonRVAdapter;
import com.telbetra.library.base.adapter.holder.ViewHolder;
import com.telbetra.library.base.commonevents.OnCommonCallBackListener;
import com.telbetra.library.pojo.TradeBean;
import com.telbetra.library.utils.ImageLoaderProxy;
import com.telbetra.pinbao.channel.R;

/**
 * 主页渠道,我的订阅数据适配器
 */

public class MySubscribedMainAdapter extends CommonRVAdapter<TradeBean> {
    public static final int CLICK_ITEM = 1001;
    public static final int CLICK_MORE = 2002;
    private OnCommonCallBackListener listener = null;
    /**
     * Number shown in the more cell; it is set separately from the list data.
     */
    private int totalNum = 0;

    public MySubscribedMainAdapter(Context context) {
        super(context);
    }

    public void setOnCallBackListener(OnCommonCallBackListener listener) {
        this.listener = listener;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
        // Only the trailing cell depends on totalNum, so just that position is refreshed.
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        // Even with no trades the count is 1, and position 0 is then the more cell.
        return super.getItemCount() + 1;
    }

    @Override
    protected int getBodyLayoutResource(TradeBean dataBean, int position) {
        // The last position takes the more layout; all earlier positions take the trade layout.
        if (position == getItemCount() - 1) {
            return R.layout.adapter_my_subscribed_main_more;
        } else {
            return R.layout.adapter_my_subscribed_main;
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        if (position == getItemCount() - 1) {
            TextView tvChannelNum = viewHolder.getView(R.id.tv_channel_num);
            tvChannelNum.setText(String.valueOf(totalNum));
            viewHolder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onCallBack(CLICK_MORE, null);
                }
            });
        } else {
            super.onBindViewHolder(viewHolder, position);
        }
    }

    @Override
    protected void bindBodyData(final ViewHolder viewHolder, final TradeBean dataBean, int position) {
        ImageView ivChannelImg = viewHolder.getView(R.id.iv_channel_img);
        TextView tvChannelTitle = viewHolder.getView(R.id.tv_channel_title);

        ImageLoaderProxy.getInstance().displayImage(dataBean.getSmallIcon(), ivChannelImg, R.drawable.ic_channel_head_default);
        tvChannelTitle.setText(dataBean.getName());
        viewHolder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCallBack(CLICK_ITEM, dataBean);
            }
        });
    }

}
