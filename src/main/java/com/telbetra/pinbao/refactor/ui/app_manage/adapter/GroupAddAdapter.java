/*
 * Shows app categories, each with a title and a nested four-column grid whose cells carry an add
 * icon. Tapping an app removes it from that grid's list and then passes it to OnAddAppListener.
 * bindBodyData rebuilds the child grid on every bind. One divider decoration is shared across all
 * child RecyclerViews.
 */
package com.telbetra.pinbao.refactor.ui.app_manage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbetra.library.base.adapter.CommonRVAdapter;
import com.telbetra.library.base.adapter.holder.ViewHolder;
import com.telbetra.library.utils.ImageLoaderProxy;
import com.telbetra.library.widget.drag.DividerGridItemDecoration;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.network.entity.gson.app_manage.AppAllDataBean.GroupAppBean;
import com.telbetra.pinbao.refactor.network.entity.gson.app_manage.AppBean;

import java.util.List;

public class GroupAddAdapter extends CommonRVAdapter<GroupAppBean> {
    /**
     * A single instance shared by every nested grid; bindBodyData removes and re-adds this same
     * object on each bind.
     */
    private DividerGridItemDecoration decoration = new DividerGridItemDecoration();
    private OnAddAppListener listener = null;

    public GroupAddAdapter(Context context) {
        super(context);
    }

    public GroupAddAdapter(Context context, List<GroupAppBean> list) {
        super(context, list);
    }

    public void setOnAddAppListener(OnAddAppListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindBodyData(final ViewHolder holder, final GroupAppBean bean, int i) {
        TextView tvGroupTitle = (TextView) holder.getView(R.id.tv_group_title);
        RecyclerView rvChild = (RecyclerView) holder.getView(R.id.rv_child);
        holder.getView(R.id.v_line6).setVisibility(View.VISIBLE);

        // Removing before adding stops a recycled child RecyclerView from collecting the same
        // divider twice, because addItemDecoration does not check for duplicates.
        rvChild.removeItemDecoration(decoration);
        rvChild.addItemDecoration(decoration);
        rvChild.setLayoutManager(new GridLayoutManager(getContext(), 4));
        tvGroupTitle.setText(bean.getCategoryName());
        // A new child adapter on each bind means taps on a recycled row act on the current
        // category's list.
        rvChild.setAdapter(initChildAdapter(bean.getChildren()));
    }

    private CommonRVAdapter<AppBean> initChildAdapter(List<AppBean> list) {
        return new CommonRVAdapter<AppBean>(getContext(), list) {

            @Override
            protected void bindBodyData(ViewHolder holder, final AppBean bean, final int position) {
                ImageView ivAppImg = (ImageView) holder.getView(R.id.iv_app_img);
                TextView tvAppTitle = (TextView) holder.getView(R.id.tv_app_title);
                ImageView ivDelete = (ImageView) holder.getView(R.id.iv_delete);

                tvAppTitle.setText(bean.getName());
                ivDelete.setVisibility(View.VISIBLE);
                ivDelete.setImageResource(R.drawable.ic_app_add);
                ImageLoaderProxy.getInstance().displayImage(bean.getLogo(), ivAppImg, R.drawable.ic_app_default);
                holder.itemView.setOnClickListener(v -> {
                    // Removes by the position captured when this cell was bound.
                    // notifyDataSetChanged then rebinds every cell so each one captures its new
                    // position. For example, removing index 2 of five apps shifts the old items 3
                    // and 4 to 2 and 3.
                    mDataList.remove(position);
                    notifyDataSetChanged();
                    // The listener gets the bean only after it has left the child list. It is read
                    // through the outer instance at click time, so a late setOnAddAppListener
                    // still applies.
                    if (GroupAddAdapter.this.listener != null) {
                        GroupAddAdapter.this.listener.onAddApp(bean);
                    }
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
        return R.layout.adapter_group;
    }

    public interface OnAddAppListener {
        /**
         * Called once per tap with the app just removed from its category grid.
         */
        public void onAddApp(AppBean bean);
    }
}
