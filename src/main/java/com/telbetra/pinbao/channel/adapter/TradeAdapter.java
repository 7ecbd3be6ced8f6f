/*
 * Shows trade icons with one trailing control cell whose icon and tap action depend on isShow.
 * getItemCount adds the control cell, onBindViewHolder binds it directly at the last position, and
 * bindBodyData binds the trade icons. All taps go to OnAdapterClickListener.
 */
package com.telbetra.pinbao.channel.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.telbetra.library.base.adapter.CommonRVAdapter;
import com.telbetra.library.base.adapter.holder.ViewHolder;
import com.telbetra.library.pojo.TradeBean;
import com.telbetra.library.utils.ImageLoaderProxy;
import com.telbetra.pinbao.channel.R;

import java.util.List;

/**
 * 行业空间地址.
 */

public class TradeAdapter extends CommonRVAdapter<TradeBean> {
    private OnAdapterClickListener listener = null;
    /**
     * Defaults to true and changes only through the three-argument constructor.
     */
    private boolean isShow = true;

    public TradeAdapter(Context context) {
        super(context);
    }

    public TradeAdapter(Context context, List<TradeBean> dataList, boolean isShow) {
        super(context, dataList);
        this.isShow = isShow;
    }

    public void setOnAdapterClickListener(OnAdapterClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // When isShow is set, at most 7 trades are shown plus the control cell. 10 trades give 8
        // rows with the control at position 7, and 3 trades give 4 rows. Otherwise every trade is
        // shown plus the control cell.
        if (isShow) {
            if (super.getItemCount() > 7) {
                return 8;
            } else {
                return super.getItemCount() + 1;
            }
        }
        return super.getItemCount() + 1;
    }

    @Override
    protected int getBodyLayoutResource(TradeBean dataBean, int position) {
        if (position == getItemCount() - 1) {
            return R.layout.adapter_trade;
        } else {
            return R.layout.adapter_trade;
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        if (position == getItemCount() - 1) {
            ImageView ivTradeImg = viewHolder.getView(R.id.iv_trade_img);
            // While isShow is set the control shows the hide icon and a tap calls onShrinkApp;
            // otherwise it shows the add icon and a tap calls onAddApp.
            ivTradeImg.setImageResource(isShow ? R.drawable.ic_industry_hide : R.drawable.ic_industry_add);
            viewHolder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    if (isShow) {
                        listener.onShrinkApp();
                    } else {
                        listener.onAddApp();
                    }
                }

            });
            // A long press calls onAddApp in both modes and returns true, so the press is consumed
            // and no click follows.
            viewHolder.itemView.setOnLongClickListener(v -> {
                if (listener != null) {
                    listener.onAddApp();
                }
                return true;
            });
        } else {
            super.onBindViewHolder(viewHolder, position);
        }
    }

    @Override
    protected void bindBodyData(final ViewHolder viewHolder, final TradeBean dataBean, int position) {
        ImageView ivTradeImg = viewHolder.getView(R.id.iv_trade_img);
        ImageLoaderProxy.getInstance().displayImage(dataBean.getIcon(), ivTradeImg, R.drawable.ic_industry_default);
        // Tapping a trade icon passes its bean to onClickApp, and a long press on it also calls
        // onAddApp.
        viewHolder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickApp(dataBean);
            }
        });

        viewHolder.itemView.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onAddApp();
            }
            return true;
        });
    }

    /**
     * Callback target for both kinds of cell; the adapter checks for null before each call.
     */
    public interface OnAdapterClickListener {
        void onClickApp(TradeBean trade);//应用商品点击处理

        void onAddApp();//添加按键点击处理

        void onShrinkApp();//收缩按键点击处理
    }
}
