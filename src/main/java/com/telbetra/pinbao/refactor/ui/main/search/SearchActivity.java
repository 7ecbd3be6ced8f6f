/*
 * Runs the app search screen, where the text in an edit box decides between showing wrapped chips
 * of search history and a paged list of matching apps. Typing, the search key, tapping a history
 * chip, pull-to-refresh and load-more all call the presenter. Its results come back through
 * querySearchHistory2View, search2View and clearHistory2View, which swap which list is visible.
 * The fields mKeywords and pageNo carry the current query and the next page to request between
 * these callbacks.
 */
package com.telbetra.pinbao.refactor.ui.main.search;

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
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.library.base.adapter.CommonRVAdapter;
import com.telbetra.library.base.adapter.holder.ViewHolder;
import com.telbetra.library.base.fragment.EmptyFragment;
import com.telbetra.library.utils.DrawableUtil;
import com.telbetra.library.utils.ImageLoaderProxy;
import com.telbetra.library.utils.helper.StatusBarHelper;
import com.telbetra.library.utils.helper.TextChangedHelper;
import com.telbetra.library.widget.CircleImageView;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.network.entity.gson.search.SearchBean;
import com.telbetra.pinbao.refactor.network.entity.gson.search.SearchHistoryBean;
import com.telbetra.pinbao.refactor.ui.web.CommonH5Activity;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/pinbao/search")
public class SearchActivity extends BaseMvpActivity<ISearch.IPresenter> implements ISearch.IView {

    private EditText editKeywords;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerViewHistory, recyclerViewResult;
    private RelativeLayout layoutHistory;
    private ImageView imgDel, imgHistoryDel;
    private CommonRVAdapter<SearchHistoryBean> historyAdapter;
    private CommonRVAdapter<SearchBean> resultAdapter;

    /**
     * Current query; when it is empty, a refresh shows history instead of results.
     */
    private String mKeywords = "";
    /**
     * Next results page to request: reset to 1 before every new search and advanced by search2View
     * only after a full page arrives, so load-more reuses it as is.
     */
    private int pageNo;

    @Override
    protected ISearch.IPresenter createPresenter() {
        return new SearchPresenter(this);
    }

    @Override
    protected EmptyFragment getEmptyFragment(String msg) {
        return EmptyFragment.newInstance(msg, -1, this);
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
    protected void initStatusBar() {
        super.initStatusBar();
        StatusBarHelper.setTranslucentStatus(this);
        StatusBarHelper.setRootViewFitsSystemWindows(this, false);
        StatusBarHelper.setStatusBarDarkTheme(this, true);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_search;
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

        layoutSearch.setBackground(DrawableUtil.getDrawable(getResources().getDimension(R.dimen.dp44), Color.parseColor("#ffffff")));

        // Row direction with wrapping lays history chips left to right and starts a new line when
        // a row is full.
        FlexboxLayoutManager manager = new FlexboxLayoutManager(this);
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setFlexWrap(FlexWrap.WRAP);
        manager.setJustifyContent(JustifyContent.FLEX_START);
        recyclerViewHistory.setLayoutManager(manager);
        recyclerViewResult.setLayoutManager(new LinearLayoutManager(this));

        if (historyAdapter == null) historyAdapter = initHistoryAdapter();
        if (resultAdapter == null) resultAdapter = initResultAdapter();

        recyclerViewHistory.setAdapter(historyAdapter);
        recyclerViewResult.setAdapter(resultAdapter);

        // Load-more stays off until a full results page enables it in search2View.
        refreshLayout.setEnableLoadmore(false);
    }

    private CommonRVAdapter<SearchHistoryBean> initHistoryAdapter() {
        return new CommonRVAdapter<SearchHistoryBean>(this) {
            @Override
            protected void bindBodyData(ViewHolder viewHolder, SearchHistoryBean item, int position) {
                TextView textView = (TextView) viewHolder.getView(R.id.text_content);
                String content = item.getName();
                if (!TextUtils.isEmpty(content)) {
                    textView.setVisibility(View.VISIBLE);
                    // Names longer than 10 characters are cut to their first 10 plus an ellipsis,
                    // so a 12-character name shows as its first 10 followed by "...".
                    if (content.length() > 10) {
                        content = content.substring(0, 10) + "...";
                    }
                } else {
                    // An empty name hides the text, but the click listener below is still set on
                    // the row.
                    textView.setVisibility(View.GONE);
                }
                textView.setText(content);

                // The full name, not the truncated label, becomes the query; setting it in the box
                // also runs the text watcher, which shows the clear icon for non-empty text.
                viewHolder.itemView.setOnClickListener(v -> {
                    mKeywords = item.getName();
                    editKeywords.setText(mKeywords);

                    imgDel.setVisibility(View.VISIBLE);
                    pageNo = 1;
                    mPresenter.search(mKeywords, pageNo);
                });
            }

            @Override
            protected int getBodyLayoutResource(SearchHistoryBean data2, int position) {
                return R.layout.adapter_search_history;
            }
        };
    }

    private CommonRVAdapter<SearchBean> initResultAdapter() {
        return new CommonRVAdapter<SearchBean>(this) {
            @Override
            protected void bindBodyData(ViewHolder viewHolder, SearchBean item, int position) {
                TextView textView = (TextView) viewHolder.getView(R.id.text_title);
                textView.setText(item.getName());

                CircleImageView circleImageView = (CircleImageView) viewHolder.getView(R.id.image_app_icon);
                ImageLoaderProxy.getInstance().displayImage(item.getLogo(), circleImageView, R.drawable.ic_launcher);

                TextView textViewDesc = (TextView) viewHolder.getView(R.id.text_synopsis);
                textViewDesc.setText(item.getKeyword());

                viewHolder.itemView.setOnClickListener(v -> {
                    // Rows without a link do nothing on tap.
                    if (!TextUtils.isEmpty(item.getLink())) {
                        CommonH5Activity.start(SearchActivity.this, item.getLink());
                    }
                });
            }

            @Override
            protected int getBodyLayoutResource(SearchBean data2, int position) {
                return R.layout.adapter_search_result;
            }
        };
    }

    @Override
    public void initEvents() {
        super.initEvents();
        // Clearing the box, by typing or with the clear icon, reloads the history list; this text
        // is not trimmed, unlike in the search-key handler below.
        editKeywords.addTextChangedListener(new TextChangedHelper() {
            @Override
            public void afterTextChanged(Editable s) {
                mKeywords = editKeywords.getText().toString();
                if (TextUtils.isEmpty(mKeywords)) {
                    imgDel.setVisibility(View.INVISIBLE);

                    mPresenter.querySearchHistory();
                } else {
                    imgDel.setVisibility(View.VISIBLE);
                }
            }
        });

        // The search key trims the text first, so a query of only spaces reloads history instead
        // of searching; returning true consumes the action.
        editKeywords.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mKeywords = editKeywords.getText().toString().trim();
                showKeyboard();
                if (!TextUtils.isEmpty(mKeywords)) {
                    pageNo = 1;
                    mPresenter.search(mKeywords, pageNo);
                } else {
                    mPresenter.querySearchHistory();
                }
                return true;
            }
            return false;
        });

        // Pull-to-refresh restarts at page 1 for the current query, or reloads history when there
        // is no query.
        refreshLayout.setOnRefreshListener(layout -> {
            if (!TextUtils.isEmpty(mKeywords)) {
                pageNo = 1;
                mPresenter.search(mKeywords, pageNo);
            } else {
                mPresenter.querySearchHistory();
            }
        });
        // Load-more sends the pageNo that search2View already advanced after the previous full
        // page.
        refreshLayout.setOnLoadmoreListener(layout -> mPresenter.search(mKeywords, pageNo));

        findViewById(R.id.tv_cancel).setOnClickListener(v -> finish());
        imgHistoryDel.setOnClickListener(v -> {
            mPresenter.clearHistory();
        });
        // Emptying the box triggers the text watcher, which hides this icon and reloads history.
        imgDel.setOnClickListener(v -> editKeywords.setText(""));
    }

    @Override
    public void initValue() {
        super.initValue();

        // Initial history load when the screen opens.
        mPresenter.querySearchHistory();
    }

    @Override
    public void querySearchHistory2View(List<SearchHistoryBean> data) {
        recyclerViewHistory.setVisibility(View.VISIBLE);
        layoutHistory.setVisibility(View.VISIBLE);
        recyclerViewResult.setVisibility(View.GONE);
        concealAll();
        historyAdapter.setDataList(data);

        // History has no pages, so load-more is turned off; a pull-to-refresh ends here.
        if (refreshLayout != null && refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh();
        }
        refreshLayout.setEnableLoadmore(false);

        // The delete-history icon appears only when there is history to delete.
        if (data == null || data.isEmpty()) {
            imgHistoryDel.setVisibility(View.GONE);
        } else {
            imgHistoryDel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void search2View(List<SearchBean> beans) {
        recyclerViewHistory.setVisibility(View.GONE);
        layoutHistory.setVisibility(View.GONE);
        recyclerViewResult.setVisibility(View.VISIBLE);
        // Results replace history on screen whatever the outcome; the branches cover an empty
        // later page, an empty first page, and rows for page 1 or for a later page.
        if ((beans == null || beans.isEmpty()) && pageNo > 1) {
            // An empty later page keeps the rows already loaded and ends the load-more.
            refreshLayout.finishLoadmore();
            refreshLayout.setEnableLoadmore(false);
        } else if (beans == null || beans.isEmpty()) {
            // An empty first page clears earlier rows before the empty message is shown.
            resultAdapter.setDataList(new ArrayList<>());
            resultAdapter.notifyDataSetChanged();

            displayEmpty("无相关应用，建议换个关键词搜索");

            if (refreshLayout != null && refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh();
                refreshLayout.setEnableLoadmore(false);
            }
        } else {
            concealAll();
            // Page 1 replaces the list and ends a pull-to-refresh; later pages append and end a
            // load-more.
            if (pageNo == 1) {
                if (refreshLayout != null && refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh();
                }
                resultAdapter.setDataList(beans);
            } else {
                if (refreshLayout != null && refreshLayout.getState() == RefreshState.Loading) {
                    refreshLayout.finishLoadmore();
                }
                resultAdapter.addAll(beans);
            }

            // A page of 10 or more rows fills the requested pageSize of 10, so there may be more.
            // For example, page 1 with 10 rows sets pageNo to 2 and enables load-more, while a
            // following page of 7 rows is appended and disables it.
            if (beans.size() >= 10) {
                pageNo += 1;
                refreshLayout.setEnableLoadmore(true);
            } else {
                refreshLayout.setEnableLoadmore(false);
            }
        }
    }

    @Override
    public void clearHistory2View() {
        // Runs only after the presenter gets a response to the clear request; it empties the chips
        // and hides the delete icon.
        historyAdapter.setDataList(new ArrayList<>());
        historyAdapter.notifyDataSetChanged();
        imgHistoryDel.setVisibility(View.GONE);
    }
}
