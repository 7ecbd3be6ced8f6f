/*
 * Common adapter that binds each trade bean to a single row layout: an icon with a default image,
 * the name, and a subscribe button whose text and selected state follow isAttention. Taps on the
 * button go to the listener with the row position and the bean. release drops the listener.
 */
package com.telbetra.pinbao.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbetra.library.base.adapter.CommonRVAdapter;
import com.telbetra.library.base.adapter.holder.ViewHolder;
import com.telbetra.library.base.commonevents.OnCommonCallBackListener;
import com.telbetra.library.pojo.TradeBean;
import com.telbetra.library.utils.ImageLoaderProxy;
import com.telbetra.pinbao.R;

/**
 * 频道管理列表：频道图标、名称和订阅按钮，点击按钮回调 (位置, 频道)
 */
public class ChannelManageAdapter extends CommonRVAdapter<TradeBean> {

    /**
     * Optional; while it is null, button taps do nothing.
     */
    private OnCommonCallBackListener listener;

    public ChannelManageAdapter(Context context) {
        super(context);
    }

    public void setOnSubscribeListener(OnCommonCallBackListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getBodyLayoutResource(TradeBean item, int position) {
        return R.layout.adapter_channel_manage;
    }

    @Override
    protected void bindBodyData(ViewHolder holder, TradeBean bean, int position) {
        ImageView ivIcon = holder.getView(R.id.iv_channel_icon);
        TextView tvName = holder.getView(R.id.tv_channel_name);
        TextView tvSubscribe = holder.getView(R.id.tv_subscribe);

        ImageLoaderProxy.getInstance().displayImage(bean.getIcon(), ivIcon, R.drawable.ic_app_default);
        tvName.setText(bean.getName());
        // Both branches set the text and the selected state because rows are reused. A view last
        // bound to a subscribed channel must be reset for an unsubscribed one.
        if (bean.isAttention()) {
            tvSubscribe.setText("已订阅");
            tvSubscribe.setSelected(true);
        } else {
            tvSubscribe.setText("订阅");
            tvSubscribe.setSelected(false);
        }
        tvSubscribe.setOnClickListener(v -> {
            if (listener != null) {
                // The position is the one given at this bind, and the bean is the object bound to
                // the row.
                listener.onCallBack(position, bean);
            }
        });
    }

    @Override
    public void release() {
        listener = null;
        super.release();
    }
}
