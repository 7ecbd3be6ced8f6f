/*
 * Binds trade rows, each with a subscribe toggle and a title showing the name and a count. Taps go
 * to one callback whose first argument says what was tapped: 1 for the see-all row, 2 for the
 * subscribe button, 3 for the title. When isTradeHead is set, getItemCount caps the data rows at
 * maxSize and adds one see-all row. onBindViewHolder then handles that last position itself, so it
 * shows the see-all text instead of a trade.
 */
package com.telbetra.pinbao.channel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.telbetra.library.base.adapter.CommonRVAdapter;
import com.telbetra.library.base.adapter.holder.ViewHolder;
import com.telbetra.library.base.commonevents.OnCommonCallBackListener;
import com.telbetra.library.pojo.TradeBean;
import com.telbetra.library.utils.DrawableUtil;
import com.telbetra.library.utils.ResourcesUtil;
import com.telbetra.pinbao.channel.R;

import java.util.List;

/**
 * 行业的fragment中,我的行业||全部行业的数据适配器
 * 1.如果是我的行业,那么就多出一个查看全部的item
 * 2.isTradeHead 为true时,当数量超过5个,就只展示5个.并且展示查看全部
 */

public class AllChannelAdapter extends CommonRVAdapter<TradeBean> {
    /**
     * Cap on data rows in head mode; with 8 trades, positions 0 to 4 show trades and position 5 is
     * the see-all row.
     */
    private final int maxSize = 5;
    private boolean isTradeHead = false;
    private OnCommonCallBackListener listener = null;

    public AllChannelAdapter(Context context) {
        super(context);
    }

    public AllChannelAdapter(Context context, List<TradeBean> dataList, boolean isTradeHead) {
        super(context, dataList);
        this.isTradeHead = isTradeHead;
    }

    /**
     * Only changes the flag; the list picks up the new row count once the caller notifies a
     * change.
     */
    public void setTradeHead(boolean tradeHead) {
        isTradeHead = tradeHead;
    }

    public void setOnAdapterItemClickListener(OnCommonCallBackListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // In head mode the count is the smaller of the data size and maxSize, plus one see-all
        // row. With 3 trades that gives 4 rows, with the see-all row at position 3, and an empty
        // list still yields the single see-all row.
        if (isTradeHead) {
            if (super.getItemCount() > maxSize) {
                return maxSize + 1;
            }
            return super.getItemCount() + 1;
        } else {
            return super.getItemCount();
        }

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The see-all row reuses the trade layout's views: it hides the subscribe button and
        // replaces the title's click handler so a tap reports code 1 with no bean.
        if (isTradeHead && position == getItemCount() - 1) {
            TextView tvAttention = holder.getView(R.id.tv_attention);
            TextView tvTitleNum = holder.getView(R.id.tv_title_num);
            tvAttention.setVisibility(View.GONE);
            tvTitleNum.setText("查看全部>>");
            tvTitleNum.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onCallBack(1, null);
                }
            });
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    protected int getBodyLayoutResource(TradeBean dataBean, int position) {
        return R.layout.adapter_all_channel;
    }

    @Override
    protected void bindBodyData(ViewHolder viewHolder, final TradeBean dataBean, int position) {
        TextView tvAttention = viewHolder.getView(R.id.tv_attention);
        TextView tvTitleNum = viewHolder.getView(R.id.tv_title_num);
        // Set visible again because a recycled view may last have been bound as the see-all row,
        // which hides this button.
        tvAttention.setVisibility(View.VISIBLE);
        // Subscribed trades get a grey rounded background built in code; unsubscribed ones get the
        // orange drawable.
        if (dataBean.isAttention()) {
            tvAttention.setBackground(DrawableUtil.getDrawable(ResourcesUtil.getDimenRes(R.dimen.dp24), Color.parseColor("#999999")));
            tvAttention.setText("已订阅");
        } else {
            tvAttention.setBackgroundResource(R.drawable.btn_orange_bg);
            tvAttention.setText("订阅");
        }
        tvTitleNum.setText(dataBean.getName() + "(" + dataBean.getAllUserTotal() + ")");
        tvAttention.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCallBack(2, dataBean);
            }
        });
        tvTitleNum.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCallBack(3, dataBean);
            }
        });
    }


}
