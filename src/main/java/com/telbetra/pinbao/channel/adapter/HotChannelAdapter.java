/*
 * Binds the hot-subscription cards. Each shows the trade's small icon, its name and its subscriber
 * count followed by a subscribe label, is raised with elevation, and reports a tap as CLICK_ITEM
 * with the trade bean.
 */
package com.telbetra.pinbao.channel.adapter;

import android.content.Context;
import android.os.Build;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.telbetra.library.base.adapter.CommonRVAdapter;
import com.telbetra.library.base.adapter.holder.ViewHolder;
import com.telbetra.library.base.commonevents.OnCommonCallBackListener;
import com.telbetra.library.pojo.TradeBean;
import com.telbetra.library.utils.ImageLoaderProxy;
import com.telbetra.library.utils.ResourcesUtil;
import com.telbetra.pinbao.channel.R;

import java.util.List;

/**
 * 主页行业搜索中 用户热门订阅 数据适配器
 */

public class HotChannelAdapter extends CommonRVAdapter<TradeBean> {
    /**
     * Code sent with every card tap; 1004 differs from the codes the other adapters in this
     * package send.
     */
    public static final int CLICK_ITEM = 1004;
    private OnCommonCallBackListener listener = null;

    public HotChannelAdapter(Context context) {
        super(context);
    }

    public HotChannelAdapter(Context context, List<TradeBean> dataList) {
        super(context, dataList);
    }

    public void setOnCallBackListener(OnCommonCallBackListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getBodyLayoutResource(TradeBean dataBean, int position) {
        return R.layout.adapter_hot_channel;
    }

    @Override
    protected void bindBodyData(final ViewHolder viewHolder, final TradeBean dataBean, int position) {
        ConstraintLayout clItem = viewHolder.getView(R.id.cl_item);
        ImageView ivChannelImg = viewHolder.getView(R.id.iv_channel_img);
        TextView tvChannelTitle = viewHolder.getView(R.id.tv_channel_title);
        TextView tvNum = viewHolder.getView(R.id.tv_num);
        int marginRight = ResourcesUtil.getDimensionPixelOffsetRes(R.dimen.dp15);
        int marginLeft = ResourcesUtil.getDimensionPixelOffsetRes(R.dimen.dp10);
        int margin8 = ResourcesUtil.getDimensionPixelOffsetRes(R.dimen.dp8);

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) clItem.getLayoutParams();
        // Only the first card gets a left margin and only the last a right margin, each dp8.
        // Middle cards get zero on both sides, which also clears margins left on a recycled view.
        // With a single item, position 0 is both first and last, so it gets both margins.
        layoutParams.setMargins(position == 0 ? margin8 : 0, 0, position == getItemCount() - 1 ? margin8 : 0, 0);
        // setElevation exists only from API 21, so older devices show the card without elevation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            clItem.setElevation(ResourcesUtil.getDimenRes(R.dimen.dp3));
        }

        ImageLoaderProxy.getInstance().displayImage(dataBean.getSmallIcon(), ivChannelImg, R.drawable.ic_channel_head_default);
        tvChannelTitle.setText(dataBean.getName());
        // The count is joined directly before the label, so 120 gives "120订阅".
        tvNum.setText(dataBean.getAllUserTotal() + "订阅");

        viewHolder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCallBack(CLICK_ITEM, dataBean);
            }
        });

    }
}
