/*
 * Shows the channels the user follows, loaded in one request for the type id in the arguments.
 * Rows can be reordered by long-press drag only while edit mode is on. getSortId reports the
 * resulting order as a comma-joined string of concern ids. Unsubscribing a row asks for
 * confirmation, calls the shared subscription presenter, then removes the row and posts an
 * EventBus message. A separate EventBus tag reloads the list. isEdit is held both here, for the
 * drag callback, and in the adapter, for row layout, and setEdit keeps the two in step.
 */
package com.telbetra.pinbao.channel.subscribed;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telbetra.library.base.adapter.CommonRVAdapter;
import com.telbetra.library.base.adapter.holder.ViewHolder;
import com.telbetra.library.base.commonevents.OnCommonCallBackListener;
import com.telbetra.library.base.dialog.CommonDialogHelper;
import com.telbetra.library.base.entity.event_bus.MessageEvent;
import com.telbetra.library.base.fragment.BaseMvpFragment;
import com.telbetra.library.pojo.TradeBean;
import com.telbetra.library.utils.DrawableUtil;
import com.telbetra.library.utils.ImageLoaderProxy;
import com.telbetra.library.utils.ResourcesUtil;
import com.telbetra.pinbao.channel.R;
import com.telbetra.pinbao.channel.detail.AlterSubscribeChannelPresenter;
import com.telbetra.pinbao.channel.detail.IAlterSubscribeChannel;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的订阅 Fragment
 */
public class MySubscribedFragment extends BaseMvpFragment<IMySubscribed.IPresenter>
        implements IMySubscribed.IView, IAlterSubscribeChannel.IView, OnCommonCallBackListener {

    private RecyclerView recycler_view;

    private MySubscribedAdapter adapter;

    private IAlterSubscribeChannel.IPresenter mAlterSubPresenter = null;

    /**
     * Controls whether the touch helper allows dragging. It starts false, so rows cannot be moved
     * until setEdit(true).
     */
    private boolean isEdit;

    /**
     * Row chosen for unsubscribing, set only when the dialog is confirmed. -1 means nothing was
     * chosen, and alterAttentionChannel2View then does nothing.
     */
    private int alterPosition = -1;

    public static MySubscribedFragment newInstance(String typeId) {
        MySubscribedFragment fragment = new MySubscribedFragment();
        Bundle bundle = new Bundle();
        bundle.putString("typeId", typeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int bindLayoutId() {
        return R.layout.fragment_my_subscribed;
    }

    @Override
    protected IMySubscribed.IPresenter createPresenter() {
        return new MySubscribedPresenter(this);
    }

    @Override
    protected void initPresenter() {
        mAlterSubPresenter = new AlterSubscribeChannelPresenter(this);
        super.initPresenter();
    }

    @Override
    public void initViews() {
        super.initViews();
        // The RecyclerView must be found here, because initEvents and initValue run afterwards and
        // use it.
        recycler_view = findViewById(R.id.recycler_view);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler_view.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public void initValue() {
        super.initValue();
        adapter = new MySubscribedAdapter(getContext());
        adapter.setOnCommonCallBackListener(this);
        recycler_view.setAdapter(adapter);
        // The touch helper is attached once. Whether drags are allowed is decided per gesture from
        // isEdit.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recycler_view);
    }

    @Override
    protected void lazyLoad() {
        // Loads the whole followed list in one request; there is no paging.
        mPresenter.queryChannelListByType(getTypeId());
    }

    @Override
    public String getTypeId() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            return bundle.getString("typeId");
        }
        return null;
    }

    @Override
    public void queryChannelListByType2View(List<TradeBean> data) {
        adapter.setDataList(data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent messageEvent) {
        // Only this exact tag triggers a reload, which again shows the loading state.
        if (TextUtils.equals(messageEvent.getTAG(), "update_my_subscribed_channel_number")) {
            mPresenter.queryChannelListByType(getTypeId());
        }
    }


    private ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // In edit mode, only vertical drag is allowed and swiping is off. Outside edit mode,
            // returning 0 blocks every movement.
            if (isEdit) {
                final int dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                final int swipeFlag = 0;
                return makeMovementFlags(dragFlag, swipeFlag);
            } else {
                return 0;
            }
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            if (isEdit) {
                // The view move and the list swap use the same two adapter positions. Dragging row
                // 0 over row 1 swaps list entries 0 and 1, and each step moves one slot.
                adapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                Collections.swap(adapter.getDataList(), viewHolder.getAdapterPosition(), target.getAdapterPosition());
                return true;
            } else {
                return false;
            }
        }

        @Override
        public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
            // Any row may be a drop target.
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        //重写拖拽可用
        @Override
        public boolean isLongPressDragEnabled() {
            // A long press starts the drag, but getMovementFlags still blocks it unless edit mode
            // is on.
            return true;
        }
    };

    /**
     * Updates the fragment flag even before the adapter exists. The adapter flag, which swaps each
     * row's button for the drag handle, is set only once initValue has run.
     */
    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        if (adapter != null) adapter.setEdit(isEdit);
    }

    /**
     * Returns an empty string before the adapter is created. Otherwise it returns the current,
     * possibly reordered, order.
     */
    public String getSortId() {
        if (adapter != null) return adapter.getSortId();
        return "";
    }

    @Override
    public void alterAttentionChannel2View(String result) {
        // The row is removed locally without reloading. The posted tag differs from
        // "update_my_subscribed_channel_number", so this fragment does not reload itself.
        if (alterPosition != -1) {
            adapter.removeItem(alterPosition);
            EventBus.getDefault().post(MessageEvent.newInstance("update_my_subscribed_channel"));
        }
    }

    @Override
    public <T> void onCallBack(int position, T data) {
        TradeBean bean = (TradeBean) data;
        // Every row here is a followed channel, so the confirmation is always shown and the
        // request always sends "2".
        CommonDialogHelper.showDialog(getContext(),
                "确定不再订阅此频道吗?", "将同时退出相应频道群聊", "确定", () -> {
                    alterPosition = position;
                    mAlterSubPresenter.alterAttentionChannel("2", bean.getId());
                }, "取消", null);
    }

    @Override
    public boolean isExistEventBus() {
        return true;
    }

    @Override
    protected boolean isExistHead() {
        return false;
    }

    /**
     * Row layout depends on isEdit. In edit mode the status button is hidden and a drag handle is
     * shown. Otherwise the button is shown, styled as followed, and wired to the listener.
     */
    public static class MySubscribedAdapter extends CommonRVAdapter<TradeBean> {

        private OnCommonCallBackListener listener = null;

        private boolean isEdit;

        public MySubscribedAdapter(Context context) {
            super(context);
        }

        public void setEdit(boolean isEdit) {
            this.isEdit = isEdit;
            // Every row is rebound so that all of them switch layout together.
            notifyDataSetChanged();
        }

        public void setOnCommonCallBackListener(OnCommonCallBackListener listener) {
            this.listener = listener;
        }

        @Override
        protected int getBodyLayoutResource(TradeBean data, int position) {
            return R.layout.adapter_my_subscribed;
        }

        @Override
        protected void bindBodyData(ViewHolder holder, TradeBean data, int position) {
            ImageView channelImg = holder.getView(R.id.iv_channel_img);
            TextView titleView = holder.getView(R.id.tv_channel_title);
            TextView statusView = holder.getView(R.id.tv_subscribe_status);
            ImageView dragMoreView = holder.getView(R.id.iv_drag_more);
            if (isEdit) {
                statusView.setVisibility(View.GONE);
                dragMoreView.setVisibility(View.VISIBLE);
            } else {
                statusView.setVisibility(View.VISIBLE);
                dragMoreView.setVisibility(View.GONE);
                // The click listener is attached only in normal mode, where the button is visible.
                setTvSubscribeStatus(data, position, statusView);
            }
            ImageLoaderProxy.getInstance().displayImage(data.getSmallIcon(),
                    channelImg, R.drawable.ic_channel_head_default);
            titleView.setText(data.getName());
            holder.itemView.setOnClickListener(v -> ARouter.getInstance()
                    .build("/channel/main")
                    .withString("channelId", data.getId())
                    .navigation()
            );
        }

        private void setTvSubscribeStatus(TradeBean data, int position, TextView statusView) {
            // Uses the same grey rounded "已订阅" style as followed rows in the category list.
            statusView.setBackground(DrawableUtil.getDrawable(ResourcesUtil.getDimenRes(R.dimen.dp24), Color.parseColor("#999999")));
            statusView.setText("已订阅");
            statusView.setOnClickListener(v -> {
                if (listener != null) listener.onCallBack(position, data);
            });
        }

        public String getSortId() {
            StringBuilder sb = new StringBuilder();
            // Joins concern ids in list order with commas and drops the trailing comma. For
            // example, ids 7, 3 and 9 give "7,3,9", and an empty list gives "".
            for (TradeBean tradeBean : mDataList) {
                sb.append(tradeBean.getConcernsId());
                sb.append(",");
            }
            if (sb.length() > 0) sb.deleteCharAt(sb.length() - 1);
            return sb.toString();
        }

    }

}
