/*
 * Renders trade categories as a list of titled sections, each holding a nested two-column grid of
 * that category's items. For every bound section the title is padded and set, and the child
 * RecyclerView gets the shared spacing decoration and a fresh grid layout. A new inner adapter is
 * then built over the category's children. Taps and long presses on a child item are forwarded,
 * with that item, to the single OnGroupClickListener set on the outer adapter. With no listener
 * set they are ignored.
 */
package com.telbetra.pinbao.channel.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbetra.library.base.adapter.CommonRVAdapter;
import com.telbetra.library.base.adapter.holder.ViewHolder;
import com.telbetra.library.pojo.TradeBean;
import com.telbetra.library.utils.ImageLoaderProxy;
import com.telbetra.library.utils.ResourcesUtil;
import com.telbetra.library.widget.drag.DividerGridItemDecoration;
import com.telbetra.pinbao.channel.R;
import com.telbetra.pinbao.channel.response.AllTradeBean;

import java.util.List;

public class TradeGroupAdapter extends CommonRVAdapter<AllTradeBean.GroupTradeBean> {

    private OnGroupClickListener listener = null;
    /**
     * Created lazily on the first bind and shared by every section's child grid.
     */
    private DividerGridItemDecoration decoration = null;
    public interface OnGroupClickListener {
        void onClick(TradeBean data);

        void onLongClick(TradeBean data);
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        this.listener = listener;
    }

    public TradeGroupAdapter(Context context) {
        super(context);
    }

    public TradeGroupAdapter(Context context, List<AllTradeBean.GroupTradeBean> dataList) {
        super(context, dataList);
    }

    @Override
    protected int getBodyLayoutResource(AllTradeBean.GroupTradeBean data, int position) {
        return R.layout.adapter_group;
    }

    @Override
    protected void bindBodyData(ViewHolder holder, AllTradeBean.GroupTradeBean data, int position) {
        TextView tv_group_title = (TextView) holder.getView(R.id.tv_group_title);
        int padding = ResourcesUtil.getDimensionPixelOffsetRes(R.dimen.dp12);
        tv_group_title.setPadding(0, padding, 0, padding);

        RecyclerView rv_child = (RecyclerView) holder.getView(R.id.rv_child);
        if (decoration == null) {
            decoration = new DividerGridItemDecoration(ResourcesUtil.getDimensionPixelOffsetRes(R.dimen.dp8), 0);
        }
        // Removing before adding keeps a recycled section, rebound for another category, from
        // stacking the same decoration twice and doubling its spacing.
        rv_child.removeItemDecoration(decoration);
        rv_child.addItemDecoration(decoration);
        rv_child.setLayoutManager(new GridLayoutManager(getContext(), 2));

        tv_group_title.setText(data.getCategoryName());
        // A new child adapter on each bind means a recycled section never keeps the previous
        // category's items.
        rv_child.setAdapter(initChildAdapter(data.getChildren()));
    }

    private CommonRVAdapter<TradeBean> initChildAdapter(List<TradeBean> appBeans) {
        // The child adapter works directly on the category's own children list.
        return new CommonRVAdapter<TradeBean>(getContext(), appBeans) {

            @Override
            protected int getBodyLayoutResource(TradeBean data, int position) {
                return R.layout.adapter_trade;
            }

            @Override
            protected void bindBodyData(ViewHolder holder, TradeBean data, int position) {
                ImageView iv_trade_img = (ImageView) holder.getView(R.id.iv_trade_img);
                ImageLoaderProxy.getInstance().displayImage(data.getIcon(), iv_trade_img, R.drawable.ic_industry_default);

                holder.itemView.setOnClickListener(v -> {
                    if (TradeGroupAdapter.this.listener != null) {
                        TradeGroupAdapter.this.listener.onClick(data);
                    }
                });

                holder.itemView.setOnLongClickListener(v -> {
                    if (TradeGroupAdapter.this.listener != null) {
                        TradeGroupAdapter.this.listener.onLongClick(data);
                    }
                    // Returning true marks the long press as consumed, so the tap handler does not
                    // also fire.
                    return true;
                });
            }
        };
    }
}
