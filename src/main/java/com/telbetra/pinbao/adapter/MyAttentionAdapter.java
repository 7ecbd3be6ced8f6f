/*
 * Binds rows of followed users with an avatar, a nickname and a follow-status button. The button's
 * label, text size and background are chosen from getRel. Button taps are passed to an optional
 * OnCommonCallBackListener along with the bound position and bean. Row taps open that user's home
 * page by tjid.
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
import com.telbetra.pinbao.refactor.network.entity.gson.main.MyAttentionBean;

import java.util.List;

/**
 * 我的关注adapter
 */
public class MyAttentionAdapter extends CommonRVAdapter<MyAttentionBean> {


    /**
     * Optional; while it is null, button taps do nothing.
     */
    private OnCommonCallBackListener listener;

    public MyAttentionAdapter(Context context) {
        super(context);
    }

    public MyAttentionAdapter(Context context, List<MyAttentionBean> dataList) {
        super(context, dataList);
    }


    public void setOnAttentionListener(OnCommonCallBackListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindBodyData(ViewHolder holder, MyAttentionBean bean, int position) {
        ImageView ivHeadImg = holder.getView(R.id.iv_head_img);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvStatus = holder.getView(R.id.tv_status);
        //头像
        ImageLoaderProxy.getInstance().displayImage(bean.getUserVo().getHead(), ivHeadImg, R.drawable.ic_head_default);
        //昵称
        tvName.setText(bean.getUserVo().getNickname());
        //互相关注
        if (bean.getRel() == 0) {
            tvStatus.setText("互相关注");
            tvStatus.setTextSize(9);
            tvStatus.setBackgroundResource(R.drawable.ic_status_3);
        } else if (bean.getRel() == 1) {
            //已关注
            tvStatus.setText("已关注");
            tvStatus.setTextSize(12);
            tvStatus.setBackgroundResource(R.drawable.ic_status_2);
        } else if (bean.getRel() == 2) {
            //关注
            tvStatus.setText("关注");
            tvStatus.setTextSize(12);
            tvStatus.setBackgroundResource(R.drawable.ic_status_1);
        }
        // 关注按钮 点击事件
        tvStatus.setOnClickListener(v -> {
            if (listener != null) {
                // The position passed is the index given at bind time, not one read when the click
                // happens.
                listener.onCallBack(position, bean);
            }
        });

        // 页面跳转
        holder.itemView.setOnClickListener(v -> {
            // Opens the home route with type 0 and the followed user's tjid as currentTjid.
            ARouter.getInstance().build("/pinbao/my/home")
                    .withInt("type", 0)
                    .withString("currentTjid", bean.getUserVo().getTjid())
                    .navigation();
        });
    }

    @Override
    protected int getBodyLayoutResource(MyAttentionBean bean, int position) {
        // Every row uses the same layout.
        return R.layout.adapter_my_attention;
    }


}
