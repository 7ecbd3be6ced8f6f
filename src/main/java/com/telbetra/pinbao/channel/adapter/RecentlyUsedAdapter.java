/*
 * Binds the frequently used trades as icon-and-name cells with no extra rows, reporting each tap
 * to the listener as CLICK_ITEM together with the tapped trade.
 */
package com.telbetra.pinbao.channel.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbetra.library.base.adapter.CommonRVAdapter;
import com.telbetra.library.base.adapter.holder.ViewHolder;
import com.telbetra.library.base.commonevents.OnCommonCallBackListener;
import com.telbetra.library.pojo.TradeBean;
import com.telbetra.library.utils.ImageLoaderProxy;
import com.telbetra.pinbao.channel.R;

import java.util.List;

/**
 * 主页渠道中,我常用的数据适配器
 */

public class RecentlyUsedAdapter extends CommonRVAdapter<TradeBean> {
    /**
     * Code passed with each tap; 1003 differs from the codes the other adapters in this package
     * send.
     */
    public static final int CLICK_ITEM = 1003;
    private OnCommonCallBackListener listener = null;

    public RecentlyUsedAdapter(Context context) {
        super(context);
    }

    public RecentlyUsedAdapter(Context context, List<TradeBean> dataList) {
        super(context, dataList);
    }

    public void setOnCallBackListener(OnCommonCallBackListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getBodyLayoutResource(TradeBean dataBean, int position) {
        return R.layout.adapter_recently_used;
    }

    @Override
    protected void bindBodyData(final ViewHolder viewHolder, final TradeBean dataBean, int position) {
        ImageView ivChannelImg = viewHolder.getView(R.id.iv_channel_img);
        TextView tvChannelTitle = viewHolder.getView(R.id.tv_channel_title);

        ImageLoaderProxy.getInstance().displayImage(dataBean.getSmallIcon(), ivChannelImg, R.drawable.ic_channel_head_default);
        tvChannelTitle.setText(dataBean.getName());
        // The listener is read at tap time, so one set after binding still receives taps, and with
        // none set a tap does nothing.
        viewHolder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCallBack(CLICK_ITEM, dataBean);
            }
        });
    }

}
