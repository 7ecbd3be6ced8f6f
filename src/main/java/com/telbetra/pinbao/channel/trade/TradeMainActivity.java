/*
 * Screen for one trade, taken from the launching intent: a grid of the trade's channels sits above
 * a paged list of its articles. A pull to refresh runs the base refresh handling and then reloads
 * the channels through queryChannelList, and initValue triggers the first refresh automatically.
 * Taps in the channel grid open all channels, open a single channel, or toggle a subscription
 * through a second presenter, and that presenter's reply reloads the channels. Article counts are
 * patched in place from event-bus messages tagged for this class.
 */
package com.telbetra.pinbao.channel.trade;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.telbetra.library.base.activity.BaseRefreshActivity;
import com.telbetra.library.base.commonevents.OnCommonCallBackListener;
import com.telbetra.library.base.dialog.CommonDialogHelper;
import com.telbetra.library.base.entity.event_bus.MessageEvent;
import com.telbetra.library.base.fragment.EmptyFragment;
import com.telbetra.library.pojo.TradeBean;
import com.telbetra.library.utils.FastUtil;
import com.telbetra.library.utils.ResourcesUtil;
import com.telbetra.library.utils.ViewUtil;
import com.telbetra.library.utils.helper.StatusBarHelper;
import com.telbetra.library.widget.HeadLayout;
import com.telbetra.pinbao.channel.AllChannelActivity;
import com.telbetra.pinbao.channel.ChannelMainActivity;
import com.telbetra.pinbao.channel.R;
import com.telbetra.pinbao.channel.adapter.AllChannelAdapter;
import com.telbetra.pinbao.channel.adapter.ArticleListAdapter;
import com.telbetra.pinbao.channel.detail.AlterSubscribeChannelPresenter;
import com.telbetra.pinbao.channel.detail.ArticleDetailActivity;
import com.telbetra.pinbao.channel.detail.IAlterSubscribeChannel;
import com.telbetra.pinbao.channel.response.ArticleBean;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TradeMainActivity extends BaseRefreshActivity<ITradeMain.IPresenter> implements ITradeMain.IView, IAlterSubscribeChannel.IView {

    /**
     * The trade goes into the intent extras, and getTradeBean reads it back from there on each
     * call. The activity needs to be started this way to get a title and data.
     */
    public static void start(Activity context, TradeBean bean) {
        Intent intent = new Intent(context, TradeMainActivity.class);
        intent.putExtra("key_trade_bean", bean);
        context.startActivity(intent);
    }

    private RecyclerView rv_channel;
    private AllChannelAdapter channelAdapter = null;
    private ArticleListAdapter adapter = null;
    private IAlterSubscribeChannel.IPresenter mAlterSubPresenter = null;


    @Override
    protected ITradeMain.IPresenter createPresenter() {
        return new TradeMainPresenter(this);
    }

    @Override
    protected void initPresenter() {
        mAlterSubPresenter = new AlterSubscribeChannelPresenter(this);
        super.initPresenter();
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_trade_main;
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        StatusBarHelper.setTranslucentStatus(this);
        StatusBarHelper.setRootViewFitsSystemWindows(this, false);
    }

    @Override
    protected boolean isNestedScrollView() {
        return true;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    public void initViews() {
        super.initViews();
        rv_channel = findViewById(R.id.rv_channel);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        rv_channel.setLayoutManager(new GridLayoutManager(this, 2));
        rv_channel.setNestedScrollingEnabled(false);
        // mRecyclerView and mRefreshLayout come from BaseRefreshActivity. The article list is a
        // single vertical column, while the channel grid has two columns.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void initValue() {
        super.initValue();
        getHeadLayout().setBgDrawable(ResourcesUtil.getDrawableRes(R.drawable.ic_head_bg1));
        ViewUtil.setHeadViewHeight((HeadLayout) getHeadLayout());
        // Without a trade in the intent, the title is left unset.
        if (getTradeBean()!=null)
            setHeadTitle(getTradeBean().getName());

        channelAdapter = new AllChannelAdapter(this);
        channelAdapter.setTradeHead(true);
        channelAdapter.setOnAdapterItemClickListener(new OnCommonCallBackListener() {
            @Override
            public <T> void onCallBack(int type, T value) {
                if (type == 1) {//更多
                    AllChannelActivity.start(TradeMainActivity.this,TradeMainActivity.this.getTradeBean());
                } else if (type == 2) {//订阅

                    TradeBean tradeBean = (TradeBean) value;

                    // Unsubscribing first shows a dialog asking whether to stop subscribing,
                    // warning that the channel's group chat is left too, and sends code 2 only on
                    // confirm. Subscribing sends code 1 at once.
                    if (tradeBean.isAttention()) {//已关注操作
                        CommonDialogHelper.showDialog(TradeMainActivity.this
                                , "确定不再订阅此频道吗?"
                                , "将同时退出相应频道群聊"
                                , "确定"
                                , () -> {
                                    mAlterSubPresenter.alterAttentionChannel("2", tradeBean.getId());
                                }
                                , "取消"
                                , null);
                    } else {
                        mAlterSubPresenter.alterAttentionChannel("1", tradeBean.getId());
                    }
                } else if (type == 3) {

                    TradeBean tradeBean = (TradeBean) value;

                    ChannelMainActivity.start(TradeMainActivity.this,TradeMainActivity.this.getTradeBean().getId(),tradeBean.getId());

                }
            }
        });
        rv_channel.setAdapter(channelAdapter);

        adapter = new ArticleListAdapter(this);
        adapter.setOnAdapterItemClickListener(new OnCommonCallBackListener() {
            @Override
            public <T> void onCallBack(int type, T value) {
                ArticleBean articleBean = (ArticleBean) value;
                // The class name is passed as the source, and onEventMainThread accepts only
                // events tagged with this same class.
                ArticleDetailActivity.start(TradeMainActivity.this, articleBean,TradeMainActivity.class.getName());
            }
        });
        mRecyclerView.setAdapter(adapter);

        //第一次启动刷新
        mRefreshLayout.autoRefresh();
    }

    /**
     * Runs on the main thread because it updates the adapter. Events not tagged for this class are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if (FastUtil.isItTAG(event, TradeMainActivity.class)) {
            Bundle bundle = event.getBundle();
            String id = bundle.getString("key_id");
            // The keys don't match the local names: key_check_num goes into likeNum and
            // key_like_num into thumbsUpNum, and updateItemData receives them in that order.
            String likeNum = bundle.getString("key_check_num");
            String thumbsUpNum = bundle.getString("key_like_num");
            String commentNum = bundle.getString("key_comment_num");
            if (adapter != null) adapter.updateItemData(id, likeNum, thumbsUpNum, commentNum);
        }
    }

    @Override
    protected EmptyFragment getEmptyFragment(String message) {
        return EmptyFragment.newInstance(message, -1, this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        // The channels reload on every pull too, so the grid and the article list refresh
        // together.
        this.mPresenter.queryChannelList();
    }

    @Override
    public void setRefreshData(List<ArticleBean> messageList) {
        // The null checks cover callbacks that arrive before initValue has built the adapters.
        if (adapter != null) adapter.setDataList(messageList);
    }

    @Override
    public void setLoadmoreData(List<ArticleBean> messageList) {
        if (adapter != null) adapter.addAll(messageList);
    }

    @Override
    public TradeBean getTradeBean() {
        // Reads the extra afresh on each call and gives null when it is absent.
        return getIntent()!=null?(TradeBean) getIntent().getSerializableExtra("key_trade_bean"):null;
    }

    @Override
    public void queryChannelList2View(List<TradeBean> channelList) {
        if (channelAdapter != null) channelAdapter.setDataList(channelList);
    }

    @Override
    public void alterAttentionChannel2View(String result) {
        // The result string is not inspected. Any reply reloads the grid, so each channel's
        // subscription state is read again.
        this.mPresenter.queryChannelList();
    }

    @Override
    public boolean isExistEventBus() {
        return true;
    }
}
