/*
 * Lists apps in a grid and appends one extra control cell after them, drawn with the same item
 * layout as the apps. When isShow is true the list is capped at 12 apps and the control collapses
 * it; when false every app is listed and the control adds one. getItemCount decides how many
 * positions exist. onBindViewHolder sends the last position to the control and every other
 * position to the base class binding. Every tap goes to the single OnAdapterClickListener, which
 * may be null.
 */
package com.telbetra.pinbao.refactor.ui.app_manage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbetra.library.base.adapter.CommonRVAdapter;
import com.telbetra.library.base.adapter.holder.ViewHolder;
import com.telbetra.library.utils.ImageLoaderProxy;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.network.entity.gson.app_manage.AppBean;

import java.util.List;

/**
 *
 * 应用中可展开的adpter
 */
public class AppAdapter extends CommonRVAdapter<AppBean> {
    /**
     * Null until setOnAdapterClickListener is called; each click handler checks it at click time,
     * so taps before then do nothing.
     */
    private OnAdapterClickListener listener = null;
    // 是否展示所有需要超过展示的数量
    private boolean isShow = true;

    public AppAdapter(Context context) {
        super(context);
    }

    public AppAdapter(Context context, List<AppBean> list, boolean isShow) {
        super(context, list);
        this.isShow = isShow;
    }

    public void setOnAdapterClickListener(OnAdapterClickListener listener) {
        this.listener = listener;
    }

    /**
     * Adds one position for the control cell. With isShow true and 20 apps, the base count exceeds
     * 12, so 13 is returned: positions 0–11 are apps and 12 is the control. With isShow false the
     * same list gives 21, with the control at 20.
     */
    @Override
    public int getItemCount() {
        int count;
        // 这里的判断多1,不然adpter位置没有占满
        if (isShow) {
            if (super.getItemCount() > 12) {
                return 13;
            }
            count = super.getItemCount();
        } else {
            count = super.getItemCount();
        }
        return count + 1;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // This test only finds the control because getItemCount always reserves that extra last
        // slot.
        if (position == getItemCount() - 1) {
            ImageView ivAppImg = (ImageView) holder.getView(R.id.iv_app_img);
            TextView tvAppTitle = (TextView) holder.getView(R.id.tv_app_title);
            ImageView ivDelete = (ImageView) holder.getView(R.id.iv_delete);

            // Views are recycled between app rows and the control, so both paths reset delete
            // visibility and scale type. App rows use CENTER_CROP; the control icon here uses
            // CENTER.
            ivDelete.setVisibility(View.GONE);
            ivAppImg.setScaleType(ImageView.ScaleType.CENTER);
            ivAppImg.setImageResource(isShow ? R.drawable.ic_arrows_up : R.drawable.ic_app_add1);
            tvAppTitle.setText(isShow ? "收起" : "添加");
            // Each bind replaces the row's listeners, so a recycled app row that becomes the
            // control stops opening its old app.
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    if (isShow) {
                        listener.onShrinkApp();
                    } else {
                        listener.onAddApp();
                    }
                }
            });
            // A long press on the control always means add, whatever isShow is. Returning true
            // marks it handled, so the click listener does not also run for the same touch.
            holder.itemView.setOnLongClickListener(v -> {
                if (listener != null) {
                    listener.onAddApp();
                }
                return true;
            });
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    protected void bindBodyData(ViewHolder holder, final AppBean bean, final int position) {
        ImageView ivAppImg = (ImageView) holder.getView(R.id.iv_app_img);
        TextView tvAppTitle = (TextView) holder.getView(R.id.tv_app_title);
        ImageView ivDelete = (ImageView) holder.getView(R.id.iv_delete);

        ivDelete.setVisibility(View.GONE);
        ivAppImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoaderProxy.getInstance().displayImage(bean.getLogo(), ivAppImg, R.drawable.ic_app_default);
        tvAppTitle.setText(bean.getName());
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickApp(bean);
            }
        });
        // A long press on an app row also asks to add an app rather than open the tapped one.
        holder.itemView.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onAddApp();
            }
            return true;
        });
    }

    @Override
    protected int getBodyLayoutResource(AppBean bean, int i) {
        return R.layout.adapter_app;
    }

    public interface OnAdapterClickListener {
        /**
         * 添加应用
         */
        public void onAddApp();

        /**
         * 收起
         */
        public void onShrinkApp();

        /**
         * 跳转
         */
        public void onClickApp(AppBean bean);
    }
}
