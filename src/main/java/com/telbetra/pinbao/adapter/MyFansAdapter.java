/*
 * Binds follower records into rows showing avatar, nickname and a follow-status badge, using one
 * layout for every row. The record's rel value decides how the badge looks. A tap on the badge
 * goes to the listener set through setOnAttentionListener, and a tap elsewhere on the row opens
 * that user's home page through ARouter.
 */
package com.telbetra.pinbao.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telbetra.library.base.adapter.CommonRVAdapter;
import com.telbetra.library.base.adapter.holder.ViewHolder;
import com.telbetra.library.base.commonevents.OnCommonCallBackListener;
import com.telbetra.library.utils.ImageLoaderProxy;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.network.entity.gson.main.MyFansBean;

import java.util.List;

public class MyFansAdapter extends CommonRVAdapter<MyFansBean> {

    /**
     * Receives badge taps; it stays null until setOnAttentionListener is called, and while it is
     * null those taps do nothing.
     */
    private OnCommonCallBackListener listener;

    public MyFansAdapter(Context context) {
        super(context);
    }

    public MyFansAdapter(Context context, List<MyFansBean> resultList) {
        super(context, resultList);
    }

    public void setOnAttentionListener(OnCommonCallBackListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getBodyLayoutResource(MyFansBean data, int position) {
        return R.layout.adapter_my_fans;
    }

    @Override
    protected void bindBodyData(ViewHolder holder, final MyFansBean mData, final int position) {
        ImageView ivHeadImg = (ImageView) holder.getView(R.id.iv_head_img);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvStatus = (TextView) holder.getView(R.id.tv_status);

        ImageLoaderProxy.getInstance().displayImage(mData.getUserVo().getHead(), ivHeadImg, R.drawable.ic_head_default);
        tvName.setText(mData.getUserVo().getNickname());
        // rel picks the badge's text, text size and background: 0 gives the smallest text (9) with
        // ic_status_3, while 1 and 2 both use size 12, with ic_status_2 and ic_status_1.
        if (mData.getRel() == 0) {
            tvStatus.setText("互相关注");
            tvStatus.setTextSize(9);
            tvStatus.setBackgroundResource(R.drawable.ic_status_3);
        } else if (mData.getRel() == 1) {
            tvStatus.setText("已关注");
            tvStatus.setTextSize(12);
            tvStatus.setBackgroundResource(R.drawable.ic_status_2);
        } else if (mData.getRel() == 2) {
            tvStatus.setText("关注");
            tvStatus.setTextSize(12);
            tvStatus.setBackgroundResource(R.drawable.ic_status_1);
        }

        // position and mData are captured when the row is bound, so the callback receives those
        // bind-time values.
        tvStatus.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCallBack(position, mData);
            }
        });

        holder.itemView.setOnClickListener(v -> {
            // Sends type 0 and the tjid of the follower in this row to the home route.
            ARouter.getInstance().build("/pinbao/my/home")
                    .withInt("type", 0)
                    .withString("currentTjid", mData.getUserVo().getTjid())
                    .navigation();
        });
    }


}
