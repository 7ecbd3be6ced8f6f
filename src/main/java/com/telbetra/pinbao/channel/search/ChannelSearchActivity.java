/*
 * Runs the channel search screen. On start, and whenever the keyword box is emptied, it asks the
 * presenter for search history and shows it as wrapping chips; a typed or tapped keyword starts a
 * paged search whose results replace the history list. The presenter callbacks
 * querySearchHistory2View, search2View and clearHistory2View switch which list is visible and
 * settle the SmartRefreshLayout's refresh and load-more states. The fields mKeywords and pageNo
 * are shared by every trigger: each new search resets pageNo to 1, and search2View advances it
 * after a full page so load more asks for the next one. A second presenter handles subscribe
 * toggles and, on success, re-runs the page 1 search.
 */
package com.telbetra.pinbao.channel.search;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.library.base.adapter.CommonRVAdapter;
import com.telbetra.library.base.adapter.holder.ViewHolder;
import com.telbetra.library.base.dialog.CommonDialogHelper;
import com.telbetra.library.base.fragment.EmptyFragment;
import com.telbetra.library.pojo.TradeBean;
import com.telbetra.library.utils.DrawableUtil;
import com.telbetra.library.utils.ImageLoaderProxy;
import com.telbetra.library.utils.LogUtils;
import com.telbetra.library.utils.ResourcesUtil;
import com.telbetra.library.utils.helper.StatusBarHelper;
import com.telbetra.library.utils.helper.TextChangedHelper;
import com.telbetra.library.widget.CircleImageView;
import com.telbetra.pinbao.arouterlib.ChannelRouterPath;
import com.telbetra.pinbao.channel.R;
import com.telbetra.pinbao.channel.detail.AlterSubscribeChannelPresenter;
import com.telbetra.pinbao.channel.detail.IAlterSubscribeChannel;
import com.telbetra.pinbao.channel.response.SearchHistoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道搜索
 */
@Route(path = ChannelRouterPath.ACTIVITY_CHANNEL_SEARCH)
public class ChannelSearchActivity extends BaseMvpActivity<IChannelSearch.IPresenter> implements IChannelSearch.IView,
        IAlterSubscribeChannel.IView{

    private ImageView imgDel,imgHistoryDel;
    private EditText editKeywords;
    private RecyclerView recyclerViewHistory,recyclerViewResult;

    private SmartRefreshLayout refreshLayout;
    /**
     * Number of the page the next search request asks for; 1 means search2View replaces the result
     * list, higher values mean it appends.
     */
    private int pageNo;

    private CommonRVAdapter<SearchHistoryBean> historyAdapter;
    private CommonRVAdapter<TradeBean> resultAdapter;

    /**
     * Current keyword shared by search, refresh, load more and reload; when it is empty, refresh
     * shows the history list instead of results.
     */
    private String mKeywords = "";

    private RelativeLayout layoutHistory;

    /**
     * Separate presenter for subscription changes; its callback alterAttentionChannel2View reloads
     * the results so the subscription labels match the server.
     */
    private IAlterSubscribeChannel.IPresenter mAlterSubPresenter = null;

    @Override
    protected IChannelSearch.IPresenter createPresenter() {
        return new ChannelSearchPresenter(this);
    }

    @Override
    protected void initPresenter() {
        mAlterSubPresenter = new AlterSubscribeChannelPresenter(this);
        super.initPresenter();
    }

    @Override
    protected EmptyFragment getEmptyFragment(String msg) {
        return EmptyFragment.newInstance(msg, -1, this);
    }

    @Override
    public void onReload() {
        super.onReload();
        // A reload starts over from page 1 with the current keyword, so any pages appended by load
        // more are dropped.
        pageNo = 1;
        mPresenter.search(mKeywords,pageNo);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        StatusBarHelper.setTranslucentStatus(this);
        StatusBarHelper.setRootViewFitsSystemWindows(this,false);
        StatusBarHelper.setStatusBarDarkTheme(this,true);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_channel_search;
    }

    @Override
    protected boolean isExistHead() {
        return false;
    }

    @Override
    protected boolean isNestedScrollView() {
        return true;
    }

    @Override
    public void initViews() {
        super.initViews();
        editKeywords = findViewById(R.id.edit_keywords);
        RelativeLayout layoutSearch = findViewById(R.id.layout_search);
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerViewHistory = findViewById(R.id.recyclerViewHistory);
        recyclerViewResult = findViewById(R.id.recyclerViewResult);

        layoutHistory = findViewById(R.id.layout_history);
        imgHistoryDel = findViewById(R.id.img_history_del);

        imgDel = findViewById(R.id.img_del);

        layoutSearch.setBackground(DrawableUtil.getDrawable(getResources().getDimension(R.dimen.dp16), Color.parseColor("#F7F9FD")));

        // History chips flow left to right and wrap onto new lines instead of stacking in a single
        // column.
        FlexboxLayoutManager manager = new FlexboxLayoutManager(this);
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setFlexWrap(FlexWrap.WRAP);
        manager.setJustifyContent(JustifyContent.FLEX_START);
        recyclerViewHistory.setLayoutManager(manager);

        recyclerViewResult.setLayoutManager(new LinearLayoutManager(this));

        // Adapters are created only while still null, so an existing adapter and its data are
        // reused rather than replaced.
        if(historyAdapter == null){
            historyAdapter = initHistoryAdapter();
        }
        if(resultAdapter == null){
            resultAdapter = initResultAdapter();
        }
        recyclerViewHistory.setAdapter(historyAdapter);
        recyclerViewResult.setAdapter(resultAdapter);

        // Load more starts disabled; search2View turns it on only after a full page of results.
        refreshLayout.setEnableLoadmore(false);
    }

    private CommonRVAdapter<SearchHistoryBean> initHistoryAdapter(){
        return new CommonRVAdapter<SearchHistoryBean>(this) {
            @Override
            protected int getBodyLayoutResource(SearchHistoryBean info, int pos) {
                return R.layout.adapter_channel_search_history;
            }

            @Override
            protected void bindBodyData(ViewHolder holder, SearchHistoryBean info, int pos) {

                TextView textContent = holder.getView(R.id.text_content);
                String name = info.getName();
                // Names longer than 10 characters are cut to their first 10 plus "...", so a
                // 14-character name shows 10 characters and the ellipsis; an empty name hides the
                // text view.
                if(!TextUtils.isEmpty(name)){
                    textContent.setVisibility(View.VISIBLE);
                    if(name.length() > 10){
                        name = name.substring(0,10) + "...";
                    }
                }else{
                    textContent.setVisibility(View.GONE);
                }
                textContent.setText(name);

                // A tap searches with the full, untruncated name from page 1; setText then fires
                // the text watcher, which reads back the same non-empty keyword.
                holder.itemView.setOnClickListener(view -> {
                    mKeywords = info.getName();
                    editKeywords.setText(mKeywords);
                    imgDel.setVisibility(View.VISIBLE);

                    pageNo = 1;
                    mPresenter.search(mKeywords,pageNo);

                });
            }
        };
    }

    private CommonRVAdapter<TradeBean> initResultAdapter(){
        return new CommonRVAdapter<TradeBean>(this) {
            @Override
            protected int getBodyLayoutResource(TradeBean info, int pos) {
                return R.layout.adapter_channel_search_result;
            }

            @Override
            protected void bindBodyData(ViewHolder holder, TradeBean info, int pos) {
                TextView textTitle = holder.getView(R.id.text_title);
                TextView textSubscriptionCount = holder.getView(R.id.text_subscription_count);
                TextView textArticleCount = holder.getView(R.id.text_article_count);
                TextView textSubscriptionStatus = holder.getView(R.id.text_subscription_status);

                textTitle.setText(info.getName());
                textSubscriptionCount.setText(info.getAllUserTotal() + "订阅");
                textArticleCount.setText(info.getArticleTotal() + "文章");

                CircleImageView imgAppIcon = holder.getView(R.id.image_app_icon);

                ImageLoaderProxy.getInstance().displayImage(info.getSmallIcon(), imgAppIcon, R.drawable.ic_launcher);

                // The label and its color come from getUserConcernsState(), while the click
                // handler below decides by isAttention().
                if(info.getUserConcernsState() == 1){//已订阅
                    textSubscriptionStatus.setBackground(DrawableUtil.getDrawable(ResourcesUtil.getDimenRes(R.dimen.dp24),
                            Color.parseColor("#CBCBCB")));

                    textSubscriptionStatus.setText("已订阅");
                }else{
                    textSubscriptionStatus.setBackgroundResource(R.drawable.btn_orange_bg);
                    textSubscriptionStatus.setText("订阅");
                }

                // Tapping the row opens the channel page by route path, passing the channel id as
                // "channelId".
                holder.itemView.setOnClickListener(view -> ARouter.getInstance()
                        .build("/channel/main").withString("channelId", info.getId()).navigation());

                // For a subscribed channel a confirmation dialog must be accepted before "2" is
                // sent; otherwise "1" is sent at once. A successful change ends in
                // alterAttentionChannel2View.
                textSubscriptionStatus.setOnClickListener(view -> {
                    if(info.isAttention()){
                        CommonDialogHelper.showDialog(ChannelSearchActivity.this,"确定不再订阅此频道吗?",
                                "将同时退出相应频道群聊","确定",()
                                -> mAlterSubPresenter.alterAttentionChannel("2",info.getId()),"取消",null);
                    }else{
                        mAlterSubPresenter.alterAttentionChannel("1",info.getId());
                    }
                });
            }
        };
    }

    @Override
    public void initEvents() {
        super.initEvents();

        editKeywords.addTextChangedListener(new TextChangedHelper() {
            @Override
            public void afterTextChanged(Editable s) {
                // Unlike the keyboard action, this keeps the text untrimmed, so text of only
                // spaces counts as a keyword here and does not bring back the history.
                mKeywords = editKeywords.getText().toString();
                // Clearing the box, by hand or with the delete icon, switches back to the history
                // list by fetching it again from the server.
                if(TextUtils.isEmpty(mKeywords)){
                    imgDel.setVisibility(View.INVISIBLE);
                    mPresenter.querySearchHistory();
                }else{
                    imgDel.setVisibility(View.VISIBLE);
                }
            }
        });
        // The keyboard search action trims the text, and a blank query reloads history instead of
        // searching. Returning true marks the action as handled.
        editKeywords.setOnEditorActionListener((v, actionId, event) -> {
            if(actionId == EditorInfo.IME_ACTION_SEARCH){
                mKeywords = editKeywords.getText().toString().trim();
                showKeyboard();

                if(!TextUtils.isEmpty(mKeywords)){
                    pageNo = 1;
                    mPresenter.search(mKeywords,pageNo);
                }else {
                    mPresenter.querySearchHistory();
                }
                return true;
            }
            return false;
        });
        // Pull-to-refresh repeats page 1 of the current search, or reloads history when there is
        // no keyword; both view callbacks end the refresh animation.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            if(!TextUtils.isEmpty(mKeywords)){
                pageNo = 1;
                mPresenter.search(mKeywords,pageNo);
            }else{
                mPresenter.querySearchHistory();
            }
        });
        // Load more reuses pageNo, which search2View already advanced past the last full page, so
        // the next page is fetched without changing pageNo here.
        refreshLayout.setOnLoadmoreListener(refreshLayout -> mPresenter.search(mKeywords,pageNo));

        findViewById(R.id.tv_cancel).setOnClickListener(view -> finish());

        imgHistoryDel.setOnClickListener(view -> mPresenter.clearHistory());
        // Setting empty text fires the text watcher, which hides this icon and reloads the
        // history.
        imgDel.setOnClickListener(view -> editKeywords.setText(""));
    }

    @Override
    public void initValue() {
        super.initValue();
        // The screen opens on the history list.
        mPresenter.querySearchHistory();
    }

    @Override
    public void querySearchHistory2View(List<SearchHistoryBean> list) {
        // History and results share the screen: this shows the history list and its header and
        // hides the results.
        recyclerViewHistory.setVisibility(View.VISIBLE);
        layoutHistory.setVisibility(View.VISIBLE);
        recyclerViewResult.setVisibility(View.GONE);
        concealAll();
        historyAdapter.setDataList(list);
        // History has no pages, so load more is switched off; a pull-to-refresh ends here.
        if(refreshLayout != null
                && refreshLayout.getState() != null
                && refreshLayout.getState() == RefreshState.Refreshing){
            refreshLayout.finishRefresh();
        }
        refreshLayout.setEnableLoadmore(false);

        // The clear-history icon appears only when there is at least one entry; a null list hides
        // it too.
        if(list != null && !list.isEmpty()){
            imgHistoryDel.setVisibility(View.VISIBLE);
        }else{
            imgHistoryDel.setVisibility(View.GONE);
        }
    }

    @Override
    public void search2View(List<TradeBean> list) {
        // Results replace the history view whatever the search returned, including an empty list.
        recyclerViewHistory.setVisibility(View.GONE);
        layoutHistory.setVisibility(View.GONE);
        recyclerViewResult.setVisibility(View.VISIBLE);

        if(list != null && !list.isEmpty()){
            concealAll();
            // Page 1 replaces the list and ends a pull-to-refresh; later pages are appended and
            // end a load more.
            if(pageNo == 1){
                if(refreshLayout != null
                        && refreshLayout.getState() != null
                        && refreshLayout.getState() == RefreshState.Refreshing){
                    refreshLayout.finishRefresh();
                }
                resultAdapter.setDataList(list);
            }else{
                if(refreshLayout != null
                        && refreshLayout.getState() != null
                        && refreshLayout.getState() == RefreshState.Loading){
                    refreshLayout.finishLoadmore();
                }
                resultAdapter.addAll(list);
            }

            // a full page (page size 10) means more results may follow
            if(list.size() >= 10){
                // Example: page 1 returns 10 items, so pageNo becomes 2 and load more is enabled;
                // if page 2 then returns 4 items, they are appended, load more is turned off and
                // pageNo stays 2.
                pageNo++;
                refreshLayout.setEnableLoadmore(true);
            }else{
                refreshLayout.setEnableLoadmore(false);
            }
        }else if(pageNo > 1){
            // An empty later page keeps the loaded pages and ends the load more.
            refreshLayout.finishLoadmore();
            refreshLayout.setEnableLoadmore(false);
        }else{
            // An empty first page clears the list and shows the empty view.
            resultAdapter.setDataList(new ArrayList<>());
            resultAdapter.notifyDataSetChanged();
            displayEmpty("没有相关频道，换个关键字试试");

            if(refreshLayout != null
                    && refreshLayout.getState() != null
                    && refreshLayout.getState() == RefreshState.Refreshing){
                refreshLayout.finishRefresh();
                refreshLayout.setEnableLoadmore(false);
            }
        }
    }

    @Override
    public void clearHistory2View() {
        LogUtils.e("hhh","clearHistory2View");
        // Only the local list and icon are reset here; the presenter calls this after the server
        // answered the clear request.
        historyAdapter.setDataList(new ArrayList<>());
        historyAdapter.notifyDataSetChanged();
        imgHistoryDel.setVisibility(View.GONE);
    }

    @Override
    public void alterAttentionChannel2View(String result) {
        // Re-running page 1 refreshes every shown subscription state, but it drops any pages
        // loaded by load more.
        pageNo = 1;
        mPresenter.search(mKeywords,pageNo);
    }
}
