/*
 * Shows app categories as rows, each with a title and a nested four-column grid of that category's
 * apps. bindBodyData builds a fresh child adapter from the category's children for each row. Every
 * child app cell reports taps and long presses back through the one OnGroupClickListener set on
 * this outer adapter.
 */
package com.telbetra.pinbao.refactor.ui.app_manage.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbetra.library.base.adapter.CommonRVAdapter;
import com.telbetra.library.base.adapter.holder.ViewHolder;
import com.telbetra.library.utils.ImageLoaderProxy;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.network.entity.gson.app_manage.AppAllDataBean.GroupAppBean;
import com.telbetra.pinbao.refactor.network.entity.gson.app_manage.AppBean;

import java.util.List;

public class GroupAdapter extends CommonRVAdapter<GroupAppBean> {
    /**
     * Read through GroupAdapter.this at click time, so a listener set after the rows are bound
     * still receives events.
     */
    private OnGroupClickListener listener = null;

    public GroupAdapter(Context context) {
        super(context);
    }

    public GroupAdapter(Context context, List<GroupAppBean> list) {
        super(context, list);
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindBodyData(final ViewHolder holder, final GroupAppBean bean, int i) {
        TextView tvGroupTitle = (TextView) holder.getView(R.id.tv_group_title);
        RecyclerView rvChild = (RecyclerView) holder.getView(R.id.rv_child);
        // Both the layout manager and the child adapter are replaced on every bind, so a recycled
        // row never keeps the previous category's apps.
        rvChild.setLayoutManager(new GridLayoutManager(getContext(), 4));
        tvGroupTitle.setText(bean.getCategoryName());
        rvChild.setAdapter(initChildAdapter(bean.getChildren()));
    }

    /**
     * Builds an anonymous CommonRVAdapter over one category's apps using the shared app cell
     * layout. It keeps no state beyond the list and forwards all interaction to the outer
     * listener.
     */
    private CommonRVAdapter<AppBean> initChildAdapter(List<AppBean> list) {
        return new CommonRVAdapter<AppBean>(getContext(), list) {

            @Override
            protected void bindBodyData(ViewHolder holder, final AppBean bean, final int i) {
                ImageView ivAppImg = (ImageView) holder.getView(R.id.iv_app_img);
                TextView tvAppTitle = (TextView) holder.getView(R.id.tv_app_title);
                ImageView ivDelete = (ImageView) holder.getView(R.id.iv_delete);
                tvAppTitle.setText(bean.getName());
                ImageLoaderProxy.getInstance().displayImage(bean.getLogo(), ivAppImg, R.drawable.ic_app_default);
                holder.itemView.setOnClickListener(v -> {
                    if (GroupAdapter.this.listener != null) {
                        GroupAdapter.this.listener.onClick(bean);
                    }
                });
                // Returning true marks the long press as handled, so the click listener does not
                // also fire for the same touch.
                holder.itemView.setOnLongClickListener(v -> {
                    if (GroupAdapter.this.listener != null) {
                        GroupAdapter.this.listener.onLongClick(bean);
                    }
                    return true;
                });
            }

            @Override
            protected int getBodyLayoutResource(AppBean bean, int i) {
                return R.layout.adapter_app;
            }
        };
    }

    @Override
    protected int getBodyLayoutResource(GroupAppBean bean, int i) {
        // Category rows use adapter_group, which holds the title and the nested grid looked up in
        // bindBodyData.
        return R.layout.adapter_group;
    }

    public interface OnGroupClickListener {
        public void onClick(AppBean bean);

        public void onLongClick(AppBean bean);
    }
}
