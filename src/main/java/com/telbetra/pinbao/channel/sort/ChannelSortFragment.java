/*
 * Shows one page-loaded list of channels for a category id, each row with icon, name, subscriber
 * and article counts and a subscribe button. The category id travels in the fragment's arguments,
 * and the presenter reads it back through getTypeId for each request. Page results come back
 * through setRefreshData and setLoadmoreData. A tap on a row's button reaches onCallBack. That
 * either subscribes directly or, for a channel already followed, asks for confirmation first, then
 * calls the separate subscription presenter. That presenter's answer updates only the row
 * remembered in alterPosition.
 */
package com.telbetra.pinbao.channel.sort;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telbetra.library.base.adapter.CommonRVAdapter;
import com.telbetra.library.base.adapter.holder.ViewHolder;
import com.telbetra.library.base.commonevents.OnCommonCallBackListener;
import com.telbetra.library.base.dialog.CommonDialogHelper;
import com.telbetra.library.base.fragment.BaseRefreshFragment;
import com.telbetra.library.pojo.TradeBean;
import com.telbetra.library.utils.DrawableUtil;
import com.telbetra.library.utils.ImageLoaderProxy;
import com.telbetra.library.utils.ResourcesUtil;
import com.telbetra.pinbao.channel.R;
import com.telbetra.pinbao.channel.detail.AlterSubscribeChannelPresenter;
import com.telbetra.pinbao.channel.detail.IAlterSubscribeChannel;

import java.util.List;

/**
 * 频道分类 Fragment
 */
public class ChannelSortFragment extends BaseRefreshFragment<IChannelSort.IPresenter>
        implements IChannelSort.IView, IAlterSubscribeChannel.IView, OnCommonCallBackListener {

    private ChannelSortAdapter adapter = null;
    private IAlterSubscribeChannel.IPresenter mAlterSubPresenter = null;

    /**
     * Index of the row whose subscription change is in flight. It is set just before each request
     * so that alterAttentionChannel2View knows which row to refresh. It starts at -1.
     */
    private int alterPosition = -1;

    /**
     * The id is stored under "typeId" so it survives re-creation with the arguments. getTypeId
     * reads the same key.
     */
    public static ChannelSortFragment newInstance(String typeId) {
        ChannelSortFragment fragment = new ChannelSortFragment();
        Bundle bundle = new Bundle();
        bundle.putString("typeId", typeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int bindLayoutId() {
        return R.layout.layout_multiple_status_refresh;
    }

    @Override
    protected IChannelSort.IPresenter createPresenter() {
        return new ChannelSortPresenter(this);
    }

    @Override
    protected void initPresenter() {
        // The second presenter, for subscribing and unsubscribing, is built before the base class
        // sets up the list presenter from createPresenter.
        mAlterSubPresenter = new AlterSubscribeChannelPresenter(this);
        super.initPresenter();
    }

    @Override
    public void initValue() {
        super.initValue();
        // Pull-down refresh is turned off, so after the first load the list changes only through
        // setLoadmoreData and single-row updates.
        mRefreshLayout.setEnableRefresh(false);
        adapter = new ChannelSortAdapter(getContext());
        adapter.setOnCommonCallBackListener(this);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setBackgroundColor(Color.WHITE);
    }

    @Override
    protected void lazyLoad() {
        // Passing true makes the presenter show the loading state, and later hide it, instead of
        // ending a pull-to-refresh.
        mPresenter.refresh(true);
    }

    @Override
    public String getTypeId() {
        // Returns null when no arguments were set. The model then sends an empty type id.
        Bundle bundle = getArguments();
        if (bundle != null) {
            return bundle.getString("typeId");
        }
        return null;
    }

    @Override
    public void setRefreshData(List<TradeBean> data) {
        adapter.setDataList(data);
    }

    @Override
    public void setLoadmoreData(List<TradeBean> data) {
        adapter.addAll(data);
    }

    @Override
    public void alterAttentionChannel2View(String result) {
        // Asks the bean at the remembered row to update its attention status, then redraws that
        // row so the button reflects the server result.
        adapter.updateItem(alterPosition);
    }

    @Override
    public <T> void onCallBack(int position, T data) {
        TradeBean bean = (TradeBean) data;
        // A channel that is already followed gets a confirmation dialog and is sent with "2" only
        // after confirming. One not yet followed is sent at once with "1".
        if (bean.isAttention()) {
            CommonDialogHelper.showDialog(getContext(),
                    "确定不再订阅此频道吗?", "将同时退出相应频道群聊", "确定", () -> {
                        // The position is recorded inside the confirm action, so cancelling leaves
                        // alterPosition unchanged.
                        alterPosition = position;
                        mAlterSubPresenter.alterAttentionChannel("2", bean.getId());
                    }, "取消", null);
        } else {
            alterPosition = position;
            mAlterSubPresenter.alterAttentionChannel("1", bean.getId());
        }
    }

    @Override
    protected boolean isExistHead() {
        return false;
    }

    /**
     * Binds TradeBean rows and forwards button taps to one listener, set by the fragment. A null
     * listener means taps are ignored.
     */
    public static class ChannelSortAdapter extends CommonRVAdapter<TradeBean> {

        private OnCommonCallBackListener listener = null;

        public ChannelSortAdapter(Context context) {
            super(context);
        }

        public void setOnCommonCallBackListener(OnCommonCallBackListener listener) {
            this.listener = listener;
        }

        @Override
        protected int getBodyLayoutResource(TradeBean data, int position) {
            return R.layout.adapter_channel_sort;
        }

        @Override
        protected void bindBodyData(ViewHolder holder, TradeBean data, int position) {
            ImageView channelImg = holder.getView(R.id.iv_channel_img);
            TextView titleView = holder.getView(R.id.tv_channel_title);
            TextView statusView = holder.getView(R.id.tv_subscribe_status);
            TextView numView = holder.getView(R.id.tv_num);
            ImageLoaderProxy.getInstance().displayImage(data.getSmallIcon(), channelImg, R.drawable.ic_channel_head_default);
            titleView.setText(data.getName());
            // Builds the counts line, for example 120 subscribers and 8 articles gives "120订阅
            // 8文章".
            numView.setText(data.getAllUserTotal() + "订阅 " + data.getArticleTotal() + "文章");
            // Followed channels get a grey rounded background built in code. Others use the orange
            // drawable resource.
            if (data.isAttention()) {
                statusView.setBackground(DrawableUtil.getDrawable(ResourcesUtil.getDimenRes(R.dimen.dp24), Color.parseColor("#999999")));
                statusView.setText("已订阅");
            } else {
                statusView.setBackgroundResource(R.drawable.btn_orange_bg);
                statusView.setText("订阅");
            }

            // The position and bean captured at bind time are what onCallBack receives.
            statusView.setOnClickListener(v -> {
                if (listener != null) listener.onCallBack(position, data);
            });

            // Tapping anywhere else on the row opens the channel screen through ARouter, keyed by
            // the bean's id.
            holder.itemView.setOnClickListener(v -> ARouter.getInstance()
                    .build("/channel/main")
                    .withString("channelId", data.getId())
                    .navigation()
            );
        }

        public void updateItem(int position) {
            // The bean in mDataList is updated in place before notifyItemChanged rebinds the row
            // from it.
            mDataList.get(position).updateAttentionStatus();
            notifyItemChanged(position);
        }

    }
}
