/*
 * Lists trade categories as titled sections with two-column grids of items that can be added to a
 * selection. Binding mirrors the grouped browse list, except that each child shows an add badge. A
 * tap removes the item from its category's list, refreshes that grid and passes the item to the
 * OnAddAppListener. Because the removal edits the category's children list in place, an added item
 * is not offered again while the data stays loaded.
 */
package com.telbetra.pinbao.channel.adapter;

import android.content.Context;
import android.view.View;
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

public class TradeGroupAddAdapter extends CommonRVAdapter<AllTradeBean.GroupTradeBean> {

    private OnAddAppListener listener = null;
    /**
     * Built lazily on the first bind and reused by every section's grid.
     */
    private DividerGridItemDecoration decoration = null;

    public interface OnAddAppListener {
        void onAddApp(TradeBean data);
    }

    public void setOnAddAppListener(OnAddAppListener listener) {
        this.listener = listener;
    }

    public TradeGroupAddAdapter(Context context) {
        super(context);
    }

    public TradeGroupAddAdapter(Context context, List<AllTradeBean.GroupTradeBean> dataList) {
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
        // Detaching before attaching stops a rebound section from carrying the decoration twice.
        rv_child.removeItemDecoration(decoration);
        rv_child.addItemDecoration(decoration);
        rv_child.setLayoutManager(new GridLayoutManager(getContext(), 2));

        tv_group_title.setText(data.getCategoryName());
        // Building a new child adapter on each bind keeps a recycled section from showing the
        // previous category's items.
        rv_child.setAdapter(initChildAdapter(data.getChildren()));
    }

    private CommonRVAdapter<TradeBean> initChildAdapter(List<TradeBean> appBeans) {
        return new CommonRVAdapter<TradeBean>(getContext(), appBeans) {

            @Override
            protected int getBodyLayoutResource(TradeBean data, int position) {
                return R.layout.adapter_trade;
            }

            @Override
            protected void bindBodyData(ViewHolder holder, TradeBean data, int position) {
                ImageView iv_trade_img = (ImageView) holder.getView(R.id.iv_trade_img);
                ImageView iv_delete = (ImageView) holder.getView(R.id.iv_delete);
                // The delete badge view is reused here to show the add icon.
                iv_delete.setVisibility(View.VISIBLE);
                iv_delete.setImageResource(R.drawable.ic_app_add);
                ImageLoaderProxy.getInstance().displayImage(data.getIcon(), iv_trade_img, R.drawable.ic_industry_default);

                holder.itemView.setOnClickListener(v -> {
                    // mDataList here is the child adapter's own list, the category's children, not
                    // the outer list of categories. notifyDataSetChanged rebinds every cell, so
                    // positions line up again after the removal.
                    mDataList.remove(position);
                    notifyDataSetChanged();
                    if (TradeGroupAddAdapter.this.listener != null) {
                        TradeGroupAddAdapter.this.listener.onAddApp(data);
                    }
                });
            }
        };
    }
}
