/*
 * Shows the chosen trade items as a reorderable list where tapping an item removes it. Each bound
 * row shows its icon and a delete badge. A tap finds the item in the shared list, removes it,
 * refreshes the rows and hands the list to the OnDeleteAppListener. Drag moves rewrite the same
 * list through onItemMoved, and each item's own flags decide whether it may be dragged or dropped.
 * getIds therefore reports the order and content left after these edits.
 */
package com.telbetra.pinbao.channel.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.telbetra.library.base.adapter.CommonRVAdapter;
import com.telbetra.library.base.adapter.holder.ViewHolder;
import com.telbetra.library.pojo.TradeBean;
import com.telbetra.library.utils.ImageLoaderProxy;
import com.telbetra.library.widget.drag.OnItemChangeListener;
import com.telbetra.pinbao.channel.R;

import java.util.Collections;
import java.util.List;

public class TradeDragAdapter extends CommonRVAdapter<TradeBean> implements OnItemChangeListener {

    private OnDeleteAppListener listener;

    public void setOnDeleteAppListener(OnDeleteAppListener listener) {
        this.listener = listener;
    }

    public TradeDragAdapter(Context context) {
        super(context);
    }

    public TradeDragAdapter(Context context, List<TradeBean> dataList) {
        super(context, dataList);
    }

    @Override
    protected int getBodyLayoutResource(TradeBean data, int position) {
        return R.layout.adapter_trade;
    }

    @Override
    protected void bindBodyData(ViewHolder holder, TradeBean data, int position) {
        ImageView iv_trade_img = (ImageView) holder.getView(R.id.iv_trade_img);
        ImageView iv_delete = (ImageView) holder.getView(R.id.iv_delete);
        iv_delete.setVisibility(View.VISIBLE);
        iv_delete.setImageResource(R.drawable.ic_app_delete);
        ImageLoaderProxy.getInstance().displayImage(data.getIcon(), iv_trade_img, R.drawable.ic_industry_default);
        // The index is looked up at tap time instead of using the bound position, because drags
        // reorder the list without rebinding rows. A result of -1 means the item is already gone.
        holder.itemView.setOnClickListener(v -> {
            int index = mDataList.indexOf(data);
            if (index < 0) {
                return;
            }
            mDataList.remove(index);
            notifyDataSetChanged();
            if (listener != null) {
                // The listener receives the adapter's own list object, after the removal.
                listener.onDeleteApp(mDataList);
            }
        });
    }

    @Override
    public void onItemMoved(int from, int to) {
        // Adjacent swaps shift the items in between by one place, which matches notifyItemMoved:
        // moving from 1 to 3 in [A,B,C,D] gives [A,C,B,D], then [A,C,D,B].
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(mDataList, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(mDataList, i, i - 1);
            }
        }
        notifyItemMoved(from, to);
    }

    @Override
    public boolean onItemDrag(int position) {
        // The answer comes from the item itself, so each item decides whether it can be picked up.
        return mDataList.get(position).isDragEnable();
    }

    @Override
    public boolean onItemDrop(int position) {
        return mDataList.get(position).isDropEnable();
    }

    /**
     * 返回所有的appID
     */
    public String getIds() {
        // Ids are joined with commas and the trailing comma is dropped, so ids 3, 7 and 9 give
        // "3,7,9". A null or empty list gives "".
        if (mDataList == null || mDataList.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (TradeBean t : mDataList) {
            builder.append(t.getId()).append(",");
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    public interface OnDeleteAppListener {
        void onDeleteApp(List<TradeBean> data);
    }
}
