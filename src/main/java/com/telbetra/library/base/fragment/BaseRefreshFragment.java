/*
 * Adds a list screen to the MVP fragment. It binds a RecyclerView and a refresh layout found by
 * id, and passes pull-to-refresh, load-more and reload to a presenter that must be a
 * BaseRefreshPresenter. The presenter reports back through setEnableLoadmore, finishRefresh and
 * finishLoadmore. In nested-scroll mode, showing a status view hides the list and concealAll shows
 * it again.
 */
package com.telbetra.library.base.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.telbetra.library.R;
import com.telbetra.library.base.mvp.p.BaseRefreshPresenter;
import com.telbetra.library.base.mvp.p.IRefreshPresenter;
import com.telbetra.library.base.mvp.v.IBaseRefreshView;

public abstract class BaseRefreshFragment<P extends IRefreshPresenter> extends BaseMvpFragment<P>
        implements IBaseRefreshView, OnRefreshListener, OnLoadmoreListener {
    /**
     * 刷新布局
     */
    protected RefreshLayout mRefreshLayout;
    /**
     * 回收利用视图
     */
    protected RecyclerView mRecyclerView;

    @Override
    protected void initController() {
        // Runs before super so the list and refresh layout exist before the status controller,
        // presenter and base hooks run.
        initRecyclerView();
        initRefreshLayout();
        super.initController();
    }

    protected void initRecyclerView() {
        // If the layout has no such id the field stays null, and later null checks skip list
        // handling.
        mRecyclerView = findViewById(R.id.recycler_view);
        if (mRecyclerView != null) {
            mRecyclerView.setLayoutManager(getLinearLayoutManager());
        }
    }

    protected void initRefreshLayout() {
        mRefreshLayout = findViewById(R.id.refresh_layout);
        if (null != mRefreshLayout) {
            mRefreshLayout.setOnRefreshListener(this);
            mRefreshLayout.setOnLoadmoreListener(this);
        }
    }

    protected RecyclerView.LayoutManager getLinearLayoutManager() {
        // Override to supply another LayoutManager.
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected void initPresenter() {
        mPresenter = this.createPresenter();
        // Replaces the parent's check; instanceof is false for null, so a null presenter throws
        // too.
        if (!(mPresenter instanceof BaseRefreshPresenter)) {
            throw new IllegalArgumentException("this mPresenter can not be null and must be extends BaseRefreshPresenter,in:"
                    + this.getClass().getName());
        }
    }

    @Override
    public void onReload() {
        // Passes true, where pull-to-refresh passes false.
        mPresenter.refresh(true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // onDestroyView nulls the presenter, so a late refresh callback is skipped.
        if (mPresenter != null) {
            mPresenter.refresh(false);
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        mPresenter.loadmore();
    }

    @Override
    public void setEnableLoadmore(boolean isEnable) {
        if (mRefreshLayout != null) {
            if (isEnable) {
                mRefreshLayout.setEnableLoadmore(true);
            } else {
                mRefreshLayout.setEnableLoadmore(false);
            }
        }
    }

    @Override
    public void finishRefresh() {
        // Finishes only an active refresh; in any other state the call does nothing.
        if (mRefreshLayout != null && mRefreshLayout.getState() == RefreshState.Refreshing) {
            mRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void finishLoadmore() {
        // Finishes only an active load-more; in any other state the call does nothing.
        if (mRefreshLayout != null && mRefreshLayout.getState() == RefreshState.Loading) {
            mRefreshLayout.finishLoadmore();
        }
    }

    @Override
    public void displayLoading(String loadMsg) {
        // super shows the container first; in nested mode the list is then hidden so the status
        // view takes its place.
        super.displayLoading(loadMsg);
        if (this.isNestedScrollView() && mRecyclerView != null) {
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void displayEmpty(String emptyMsg) {
        super.displayEmpty(emptyMsg);
        if (this.isNestedScrollView() && mRecyclerView != null) {
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void displayNoNetwork(String noNetMsg) {
        super.displayNoNetwork(noNetMsg);
        if (this.isNestedScrollView() && mRecyclerView != null) {
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void concealAll() {
        super.concealAll();
        if (this.isNestedScrollView() && mRecyclerView != null) {
            // Brings the list back after super hides the container.
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }
}
