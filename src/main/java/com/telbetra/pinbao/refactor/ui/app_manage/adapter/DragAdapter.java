/*
 * Shows apps in an editable grid where each cell carries a delete icon. Tapping a cell removes
 * that app, and dragging reorders the list in place. Through the OnItemChangeListener callbacks,
 * onItemDrag and onItemDrop ask each AppBean whether it may move or accept a drop, and onItemMoved
 * rewrites mDataList to match. getIds serialises the current order, and OnDeleteAppListener
 * receives the list after each deletion.
 */
package com.telbetra.pinbao.refactor.ui.app_manage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbetra.library.base.adapter.CommonRVAdapter;
import com.telbetra.library.base.adapter.holder.ViewHolder;
import com.telbetra.library.utils.ImageLoaderProxy;
import com.telbetra.library.widget.drag.OnItemChangeListener;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.network.entity.gson.app_manage.AppBean;

import java.util.Collections;
import java.util.List;

/**
 *
 * 可拖拽adapter
 */
public class DragAdapter extends CommonRVAdapter<AppBean> implements OnItemChangeListener {
    /**
     * Optional; when it is null, deletions still happen but no one is told.
     */
    private OnDeleteAppListener listener;

    public DragAdapter(Context context) {
        super(context);
    }

    public DragAdapter(Context context, List<AppBean> list) {
        super(context, list);
    }

    public void setOnDeleteAppListener(OnDeleteAppListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindBodyData(ViewHolder holder, final AppBean bean, final int position) {
        ImageView ivAppImg = (ImageView) holder.getView(R.id.iv_app_img);
        TextView tvAppTitle = (TextView) holder.getView(R.id.tv_app_title);
        ImageView ivDelete = (ImageView) holder.getView(R.id.iv_delete);

        tvAppTitle.setText(bean.getName());
        ivDelete.setVisibility(View.VISIBLE);
        ivDelete.setImageResource(R.drawable.ic_app_delete);
        ImageLoaderProxy.getInstance().displayImage(bean.getLogo(), ivAppImg, R.drawable.ic_app_default);
        holder.itemView.setOnClickListener(v -> {
            // The bean bound to this row is removed, so moves that do not rebind the row still
            // delete the tapped app. The listener gets the adapter's own list after the removal.
            mDataList.remove(bean);
            // A full refresh rebinds every row, so each row captures its current bean after the
            // list shifts.
            notifyDataSetChanged();

            if (listener != null) {
                listener.onDeleteApp(mDataList);
            }
        });
    }

    /**
     * Moves the item by a chain of adjacent swaps, so every item in between shifts by one. Moving
     * 1 to 4 swaps (1,2), (2,3) and (3,4): the item from 1 lands at 4, and the old items 2–4 end
     * at 1–3. notifyItemMoved then reports that single move.
     */
    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        //Swap
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mDataList, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mDataList, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public boolean onItemDrag(int position) {
        // Position must lie within mDataList, or get throws.
        AppBean appBean = mDataList.get(position);
        return appBean.isDragEnable();
    }

    @Override
    public boolean onItemDrop(int position) {
        AppBean appBean = mDataList.get(position);
        return appBean.isDropEnable();
    }

    /**
     * Joins ids in display order with commas; for example, ids 3, 7 and 9 give "3,7,9". A null or
     * empty list yields an empty string, and the last comma is trimmed so no trailing separator
     * remains.
     */
    public String getIds() {
        if (mDataList == null || mDataList.isEmpty()) {
            return "";
        } else {
            StringBuilder idStr = new StringBuilder();
            for (AppBean bean : mDataList) {
                idStr.append(bean.getId());
                idStr.append(",");
            }
            if (idStr.length() > 0) {
                idStr.deleteCharAt(idStr.length() - 1);
            }
            return idStr.toString();
        }
    }

    @Override
    protected int getBodyLayoutResource(AppBean appBean, int i) {
        return R.layout.adapter_app;
    }

    public interface OnDeleteAppListener {
        /**
         * Receives the adapter's own mDataList reference after the removal, so later edits in the
         * adapter show up in it.
         */
        public void onDeleteApp(List<AppBean> mDataList);
    }
}
