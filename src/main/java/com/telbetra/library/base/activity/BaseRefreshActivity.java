/*
 * Adds a RecyclerView and a pull-to-refresh layout to the presenter-based base activity. The two
 * views are found by fixed ids, and pull-to-refresh, load-more and status retries are all sent to
 * a presenter that must be a BaseRefreshPresenter. initController sets up both views before
 * calling the parent, which then creates the presenter. onReload calls refresh(true) and onRefresh
 * calls refresh(false). In the nested-scroll layout, the status overrides hide the list while a
 * status is shown, and concealAll shows it again.
 */
package com.telbetra.library.base.activity;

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

/**
 * @描述：BaseRefreshActivity 带下拉刷新和多状态的Activity基类
 */
public abstract class BaseRefreshActivity<P extends IRefreshPresenter> extends BaseMvpActivity<P> implements
		IBaseRefreshView, OnRefreshListener, OnLoadmoreListener {
	
	/**
	 * 下拉刷新控件。
	 */
	protected RefreshLayout mRefreshLayout;
	
	/**
	 * 列表控件。
	 */
	protected RecyclerView mRecyclerView;
	
	@Override
	protected void initController() {
		// 初始化RecyclerView
		initRecyclerView();
		// 初始化下拉刷新
		initRefreshLayout();
		
		// P层在BaseMvpActivity的initController方法中初始化，所以此处要放在最后面。
		super.initController();
	}
	
	/**
	 * 初始化RecyclerView。
	 */
	protected void initRecyclerView() {
		// The list view is optional; if the layout has no such id, the field stays null and every
		// later use is guarded.
		mRecyclerView = findViewById(R.id.recycler_view);
		if (mRecyclerView != null) {
			mRecyclerView.setLayoutManager(getLinearLayoutManager());
		}
	}
	
	/**
	 * 初始化下拉刷新。
	 */
	protected void initRefreshLayout() {
		mRefreshLayout = findViewById(R.id.refresh_layout);
		if (mRefreshLayout != null) {
			// This activity listens for both pull-to-refresh and load-more, so both gestures are
			// routed to the presenter.
			mRefreshLayout.setOnRefreshListener(this);
			mRefreshLayout.setOnLoadmoreListener(this);
		}
	}
	
	/**
	 * 获取一个默认的线性布局管理器 LinearLayoutManager。
	 * <p>
	 * 需要做出其他适配的可以自己写一个覆盖这个方法。
	 *
	 * @return 线性布局管理器 LinearLayoutManager
	 */
	protected RecyclerView.LayoutManager getLinearLayoutManager() {
		// A new manager is made on each call, so each RecyclerView gets its own.
		return new LinearLayoutManager(this);
	}
	
	/**
	 * 初始化P层，要求P层继承BaseRefreshPresenter。
	 */
	@Override
	protected void initPresenter() {
		// 获取P层对象实例。
		mPresenter = createPresenter();
		// 再次防止忘记继承BaseRefreshPresenter，保证在初始化时就较易查出错误。
		if (!(mPresenter instanceof BaseRefreshPresenter)) {
			// This stricter check replaces the parent's BasePresenter check, and a null presenter
			// also fails it.
			throw new IllegalArgumentException("this mPresenter can not be null and must be extends BaseRefreshPresenter," +
					"in:" + this.getClass().getName());
		}
	}
	
	/**
	 * 多状态视图的重试，显示加载视图并刷新。
	 */
	@Override
	public void onReload() {
		if (mPresenter != null) {
			mPresenter.refresh(true);
		}
	}
	
	/**
	 * 下拉刷新触发后，不显示加载视图进行刷新。
	 */
	@Override
	public void onRefresh(RefreshLayout refreshlayout) {
		if (mPresenter != null) {
			mPresenter.refresh(false);
		}
	}
	
	@Override
	public void onLoadmore(RefreshLayout refreshlayout) {
		mPresenter.loadmore();
	}
	
	/**
	 * 设置开启或关闭上拉加载更多功能。
	 *
	 * @param isEnable true开启，false关闭。
	 */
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
	
	/**
	 * 关闭下拉刷新。
	 */
	@Override
	public void finishRefresh() {
		// finishRefresh only acts while the layout is in the Refreshing state, so calling it after
		// a refresh started by onReload does nothing.
		if (mRefreshLayout != null && mRefreshLayout.getState() == RefreshState.Refreshing) {
			mRefreshLayout.finishRefresh();
		}
	}
	
	/**
	 * 关闭加载更多。
	 */
	@Override
	public void finishLoadmore() {
		// In the same way, this only acts while the layout is in the Loading state.
		if (mRefreshLayout != null && mRefreshLayout.getState() == RefreshState.Loading) {
			mRefreshLayout.finishLoadmore();
		}
	}
	
	
	@Override
	public void displayLoading(String text) {
		// The parent shows the status container first, and then the list is hidden so the two are
		// never visible together in the nested layout.
		super.displayLoading(text);
		if (isNestedScrollView()) {
			if (mRecyclerView != null) {
				mRecyclerView.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public void displayEmpty(String text) {
		super.displayEmpty(text);
		if (isNestedScrollView()) {
			if (mRecyclerView != null) {
				mRecyclerView.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public void displayNoNetwork(String text) {
		super.displayNoNetwork(text);
		if (isNestedScrollView()) {
			if (mRecyclerView != null) {
				mRecyclerView.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public void concealAll() {
		// When all statuses are cleared, the list is shown again in the nested layout.
		super.concealAll();
		if (isNestedScrollView()) {
			if (mRecyclerView != null) {
				mRecyclerView.setVisibility(View.VISIBLE);
			}
		}
	}
}
