/*
 * Shows a refreshable article list under a search header, with three channel strips above it: a
 * four-column grid of subscribed channels, plus horizontal rows of recently used and hot channels.
 * initViews binds the views, initEvents wires scrolling, layout managers and search clicks, and
 * initValue builds the adapters and starts the first refresh. The presenter fills the screen back
 * through setRefreshData, setLoadmoreData and the three *2View methods. Pull-to-refresh, reload,
 * showing the fragment again and event-bus messages re-query the channel sections. Channel taps
 * reach onCallBack with a type code and navigate through ARouter.
 */
package com.telbetra.pinbao.channel;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.telbetra.library.base.commonevents.OnCommonCallBackListener;
import com.telbetra.library.base.entity.event_bus.MessageEvent;
import com.telbetra.library.base.fragment.BaseRefreshFragment;
import com.telbetra.library.base.fragment.EmptyFragment;
import com.telbetra.library.pojo.TradeBean;
import com.telbetra.library.utils.DrawableUtil;
import com.telbetra.library.utils.FastUtil;
import com.telbetra.library.utils.ResourcesUtil;
import com.telbetra.library.utils.ViewUtil;
import com.telbetra.library.widget.CompatibleNestedScrollView;
import com.telbetra.pinbao.channel.adapter.ArticleListAdapter;
import com.telbetra.pinbao.channel.adapter.HotChannelAdapter;
import com.telbetra.pinbao.channel.adapter.MySubscribedMainAdapter;
import com.telbetra.pinbao.channel.adapter.RecentlyUsedAdapter;
import com.telbetra.pinbao.channel.detail.ArticleDetailActivity;
import com.telbetra.pinbao.channel.response.ArticleBean;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChannelFragment extends BaseRefreshFragment<IChannel.IPresenter> implements IChannel.IView,
        OnCommonCallBackListener {
    /**
     * Its vertical scroll position alone decides whether ll_head_search_replace is shown.
     */
    private CompatibleNestedScrollView nested_scroll_view;
    /**
     * Second search header, shown only while the page is scrolled away from the top; it shares
     * clickSearch with ll_head_search.
     */
    private LinearLayout ll_head_search_replace;
    private LinearLayout ll_head_search;
    private RecyclerView rv_my_subscribed;
    private RecyclerView rv_recently_used;
    private RecyclerView rv_hot_channel;
    private TextView tv_search_replace;
    private TextView tv_recently_used;
    private TextView tv_search;
    private TextView tv_hot;
    //搜索
    private View.OnClickListener clickSearch = v -> ARouter.getInstance().build("/channel/search").navigation();
    //Adapter
    private MySubscribedMainAdapter mainAdapter = null;
    /**
     * All four adapters stay null until initValue creates them, so presenter callbacks that touch
     * them need initValue to have run.
     */
    private RecentlyUsedAdapter usedAdapter = null;
    private HotChannelAdapter hotChannelAdapter = null;
    /**
     * Drives the main article list in mRecyclerView; onEventMainThread also patches single items
     * in it.
     */
    private ArticleListAdapter adapter = null;

    @Override
    protected IChannel.IPresenter createPresenter() {
        return new ChannelPresenter(this);
    }

    @Override
    protected boolean isExistHead() {
        return false;
    }

    @Override
    protected boolean isNestedScrollView() {
        // Reports a nested-scroll layout, matching the CompatibleNestedScrollView bound in
        // initViews.
        return true;
    }

    @Override
    public int bindLayoutId() {
        return R.layout.fragment_channel;
    }

    /**
     * Left empty; the first load starts from autoRefresh in initValue instead.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    public void initViews() {
        super.initViews();
        // These lookups must happen before initEvents and initValue, which use every field bound
        // here.
        nested_scroll_view = (CompatibleNestedScrollView) findViewById(R.id.nested_scroll_view);
        ll_head_search = (LinearLayout) findViewById(R.id.ll_head_search);
        rv_my_subscribed = (RecyclerView) findViewById(R.id.rv_my_subscribed);
        rv_recently_used = (RecyclerView) findViewById(R.id.rv_recently_used);
        rv_hot_channel = (RecyclerView) findViewById(R.id.rv_hot_channel);
        tv_search = (TextView) findViewById(R.id.tv_search);
        tv_recently_used = (TextView) findViewById(R.id.tv_recently_used);
        tv_hot = (TextView) findViewById(R.id.tv_hot);
        ll_head_search_replace = (LinearLayout) findViewById(R.id.ll_head_search_replace);
        tv_search_replace = (TextView) findViewById(R.id.tv_search_replace);
    }

    @Override
    public void initEvents() {
        super.initEvents();

        // Any scrollY above zero shows the replacement header; for example, scrolling down 1px
        // shows it, and returning to 0 hides it again.
        nested_scroll_view.setOnCompatibleScrollChangedListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY <= 0) {
                ll_head_search_replace.setVisibility(View.GONE);
            } else {
                ll_head_search_replace.setVisibility(View.VISIBLE);
            }
        });

        // With nested scrolling off on every inner list, the outer scroll view handles all
        // scrolling, so the lists move with the page instead of scrolling on their own.
        mRecyclerView.setNestedScrollingEnabled(false);

        rv_my_subscribed.setNestedScrollingEnabled(false);
        rv_recently_used.setNestedScrollingEnabled(false);
        rv_hot_channel.setNestedScrollingEnabled(false);

        // Subscribed channels sit in a grid four items wide, while recently used and hot channels
        // are single horizontal rows.
        rv_my_subscribed.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rv_recently_used.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rv_hot_channel.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Both headers open the same "/channel/search" route, so whichever one is visible behaves
        // the same.
        ll_head_search.setOnClickListener(clickSearch);
        ll_head_search_replace.setOnClickListener(clickSearch);
    }

    @Override
    public void initValue() {
        super.initValue();
        // Both headers get the same top padding and the same rounded background below, so swapping
        // between them does not shift the search box.
        ViewUtil.setHeadViewPaddingTop(ll_head_search);
        ViewUtil.setHeadViewPaddingTop(ll_head_search_replace);

        tv_search.setBackground(DrawableUtil.getDrawable(ResourcesUtil.getDimenRes(R.dimen.dp24),
                Color.parseColor("#F7F9FD")));

        tv_search_replace.setBackground(DrawableUtil.getDrawable(ResourcesUtil.getDimenRes(R.dimen.dp24),
                Color.parseColor("#F7F9FD")));

        adapter = new ArticleListAdapter(getContext());
        adapter.setOnAdapterItemClickListener(new OnCommonCallBackListener() {
            @Override
            public <T> void onCallBack(int type, T t) {
                // Items from the article adapter are cast to ArticleBean and open the detail
                // screen, with this class name passed as the third argument.
                ArticleBean articleBean = (ArticleBean) t;
                ArticleDetailActivity.start(getActivity(), articleBean, ChannelFragment.class.getName());
            }
        });
        mRecyclerView.setAdapter(adapter);
        // Starts the first load through the refresh layout; the channel adapters are created right
        // after this.
        mRefreshLayout.autoRefresh();
        mainAdapter = new MySubscribedMainAdapter(getContext());
        // This fragment is the callback for all three channel adapters, so their taps arrive in
        // onCallBack.
        mainAdapter.setOnCallBackListener(this);
        rv_my_subscribed.setAdapter(mainAdapter);
        usedAdapter = new RecentlyUsedAdapter(getContext());
        usedAdapter.setOnCallBackListener(this);
        rv_recently_used.setAdapter(usedAdapter);
        hotChannelAdapter = new HotChannelAdapter(getContext());
        hotChannelAdapter.setOnCallBackListener(this);
        rv_hot_channel.setAdapter(hotChannelAdapter);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the recently used and hot sections are re-queried when the fragment becomes
        // visible; the subscribed section is reloaded by refresh, reload or the
        // "update_my_subscribed_channel" event.
        if (!hidden) {
            mPresenter.queryRecentlyUsedChannel();
            mPresenter.queryHotChannel();
        }
    }

    @Override
    protected int setMultipleStatusContainerHeight() {
        // Available height is the screen height minus the status bar, action bar and bottom
        // navigation heights; for example, 1920 - 72 - 144 - 168 = 1536 px.
        int bottomNavHeight = ResourcesUtil.getDimensionPixelOffsetRes(R.dimen.design_bottom_navigation_height);
        DisplayMetrics screenRelatedInformation = ViewUtil.getScreenRelatedInformation();
        return screenRelatedInformation.heightPixels - ViewUtil.getStatusBarHeight() - ViewUtil.getActionBarSizeHeight() - bottomNavHeight;
    }

    @Override
    public boolean isExistEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent msg) {
        if (TextUtils.equals(msg.getTAG(), "update_login_account")) {
            // After a login change, the article list refreshes and then all three channel sections
            // are re-queried.
            if (mPresenter != null) mPresenter.refresh(true);
            startPresenter();
        } else if (TextUtils.equals(msg.getTAG(), "update_my_subscribed_channel")) {
            mPresenter.queryMainMySubscribed();
        } else if (FastUtil.isItTAG(msg, ChannelFragment.class)) {
            // Messages tagged for this class carry one article's id plus its view, like and
            // comment counts as strings; the adapter updates the item that matches the id.
            Bundle bundle = msg.getBundle();
            String key_id = bundle.getString("key_id");
            String key_check_num = bundle.getString("key_check_num");
            String key_like_num = bundle.getString("key_like_num");
            String key_comment_num = bundle.getString("key_comment_num");
            if (adapter != null) {
                adapter.updateItemData(key_id, key_check_num, key_like_num, key_comment_num);
            }
        }
    }

    /**
     * 再检查一次状态
     */
    private void startPresenter() {
        // Re-queries all three channel sections, and does nothing while there is no presenter.
        if (mPresenter != null) {
            mPresenter.queryMainMySubscribed();
            mPresenter.queryRecentlyUsedChannel();
            mPresenter.queryHotChannel();
        }
    }

    @Override
    protected EmptyFragment getEmptyFragment(String str) {
        return EmptyFragment.newInstance(str, -1, this);
    }

    @Override
    public void setRefreshData(List<ArticleBean> list) {
        if (adapter != null) {
            // A refresh replaces the whole list, while setLoadmoreData appends the next page to
            // it.
            adapter.setDataList(list);
        }
    }

    @Override
    public void setLoadmoreData(List<ArticleBean> list) {
        if (adapter != null) {
            adapter.addAll(list);
        }
    }

    @Override
    public void onReload() {
        // After the base reload, the channel sections are checked again, the same as after a
        // pull-to-refresh.
        super.onReload();
        //再检查一次订阅状态
        startPresenter();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        //再检查一次状态
        startPresenter();
    }

    @Override
    public <T> void onCallBack(int type, T t) {
        // Codes 1001, 1003 and 1004 all open the channel page with the tapped item's id, 2002
        // opens the all-channels page, and any other code is ignored.
        if (type == 1001) {
            TradeBean tradeBean = (TradeBean) t;
            ARouter.getInstance().build("/channel/main")
                    .withString("channelId", tradeBean.getId()).navigation();
        } else if (type == 2002) {
            //全部频道
            ARouter.getInstance().build("/channel/all/new").navigation();
        } else if (type == 1003) {
            TradeBean tradeBean = (TradeBean) t;
            ARouter.getInstance().build("/channel/main")
                    .withString("channelId", tradeBean.getId()).navigation();
        } else if (type == 1004) {
            TradeBean tradeBean = (TradeBean) t;
            ARouter.getInstance().build("/channel/main")
                    .withString("channelId", tradeBean.getId()).navigation();
        }
    }

    @Override
    public void queryMainMySubscribed2View(List<TradeBean> list, int totalNum) {
        // The total count is set before the list, so the adapter already has it when the new data
        // arrives.
        mainAdapter.setTotalNum(totalNum);
        mainAdapter.setDataList(list);
    }

    @Override
    public void queryRecentlyUsedChannel2View(List<TradeBean> list) {
        // A null or empty list hides both the title and the strip; the adapter keeps its previous
        // data, which reappears with the next non-empty result.
        if (list == null || list.isEmpty()) {
            tv_recently_used.setVisibility(View.GONE);
            rv_recently_used.setVisibility(View.GONE);
        } else {
            tv_recently_used.setVisibility(View.VISIBLE);
            rv_recently_used.setVisibility(View.VISIBLE);
            usedAdapter.setDataList(list);
        }
    }

    @Override
    public void queryHotChannel2View(List<TradeBean> list) {
        // Same rule as the recently used section: no hot channels hides the title and the row
        // together.
        if (list == null || list.isEmpty()) {
            tv_hot.setVisibility(View.GONE);
            rv_hot_channel.setVisibility(View.GONE);
        } else {
            tv_hot.setVisibility(View.VISIBLE);
            rv_hot_channel.setVisibility(View.VISIBLE);
            hotChannelAdapter.setDataList(list);
        }
    }
}
