/*
 * Renders system notifications as rows with a title, a time string, HTML-formatted contents and a
 * small unread dot. Tapping a row opens the notification detail route with that notification's id.
 */
package com.telbetra.pinbao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telbetra.library.base.adapter.CommonRVAdapter;
import com.telbetra.library.base.adapter.holder.ViewHolder;
import com.telbetra.library.utils.DrawableUtil;
import com.telbetra.library.utils.ResourcesUtil;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.network.entity.gson.message.SystemNotificationBean;

import java.util.List;

public class SystemNotificationAdapter extends CommonRVAdapter<SystemNotificationBean> {

    public SystemNotificationAdapter(Context context) {
        super(context);
    }

    public SystemNotificationAdapter(Context context, List<SystemNotificationBean> resultList) {
        super(context, resultList);
    }

    @Override
    protected int getBodyLayoutResource(SystemNotificationBean data, int position) {
        return R.layout.adapter_system_notification;
    }

    @Override
    protected void bindBodyData(ViewHolder holder, final SystemNotificationBean mData, final int position) {
        TextView tvType = (TextView) holder.getView(R.id.tv_type);
        TextView tvTime = (TextView) holder.getView(R.id.tv_time);
        View vUnreadNum = holder.getView(R.id.v_unread_num);
        TextView tvContent = (TextView) holder.getView(R.id.tv_content);

        tvType.setText(mData.getTitle());
        tvTime.setText(mData.getPublicTimeStr2());
        // Builds the dot's background on every bind through DrawableUtil, from the dp10 dimension
        // and a fixed color.
        vUnreadNum.setBackground(DrawableUtil.getDrawable(ResourcesUtil.getDimenRes(R.dimen.dp10), Color.parseColor("#F24C4C")));
        // Only a view state of 1 hides the dot; any other value, including 0, keeps it visible.
        vUnreadNum.setVisibility(mData.getViewState() == 1 ? View.GONE : View.VISIBLE);
        // From Android N on, the fromHtml overload that takes flags is used in legacy mode, which
        // matches the older one-argument form that is the only option below N.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvContent.setText(Html.fromHtml(mData.getContents(), Html.FROM_HTML_MODE_LEGACY));
        } else {
            tvContent.setText(Html.fromHtml(mData.getContents()));
        }

        holder.itemView.setOnClickListener(v -> {
            // Only the id is sent to the detail screen.
            ARouter.getInstance().build("/pinbao/system/notification/detail")
                    .withString("id", mData.getId())
                    .navigation();
        });
    }


}
