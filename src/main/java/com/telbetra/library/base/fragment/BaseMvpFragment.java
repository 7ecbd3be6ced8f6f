/*
 * Adds a presenter, a multi-status controller and once-only lazy loading for pages. The controller
 * places loading, empty or no-network child fragments in a container. initController builds the
 * status controller and then the presenter before the head and base chain, so initValue runs with
 * both ready. initValue and setUserVisibleHint both call lazyLoadDataIfPrepared, which calls
 * lazyLoad once the view is ready and visible. onDestroyView releases both objects, and the next
 * initController recreates them. In nested-scroll mode a fixed-height container is shown while a
 * status view is displayed and hidden again by concealAll.
 */
package com.telbetra.library.base.fragment;

import android.view.View;
import android.widget.LinearLayout;

import com.telbetra.library.R;
import com.telbetra.library.app.BaseApp;
import com.telbetra.library.base.IMultipleStatus;
import com.telbetra.library.base.MultipleStatusController;
import com.telbetra.library.base.OnReloadListener;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;
import com.telbetra.library.utils.ViewUtil;
import com.telbetra.library.utils.helper.ToastHelper;

public abstract class BaseMvpFragment<P extends IBasePresenter> extends BaseHeadFragment
        implements IBaseMvpView, OnReloadListener {
    /**
     * 持有的Presenter引用
     */
    protected P mPresenter = null;
    /**
     * True from initValue until onDestroyView; it stops a visibility change from loading before
     * the view exists.
     */
    private boolean isViewPrepare = false;
    private boolean hasLoadData = false;
    /**
     * 多状态视图的接口
     */
    protected IMultipleStatus mMultipleStatus = null;
    /**
     * 多状态视图的容器，仅在内容视图嵌套于NestedScrollView中时使用，
     * 其高度由setMultipleStatusContainerHeight()决定。
     */
    private View mMultipleStatusContainer = null;

    @Override
    protected void initController() {
        // Subclasses such as BaseRefreshFragment put their own steps before this call; the head
        // and base hooks run after it.
        initMultipleStatus();
        initPresenter();
        super.initController();
    }

    protected int getContainerId() {
        // Overriding this moves both the nested container lookup and the place where status
        // fragments are put.
        return R.id.fl_container;
    }

    /**
     * 初始化多状态视图控制器
     */
    protected void initMultipleStatus() {
        if (this.isNestedScrollView()) {
            mMultipleStatusContainer = findViewById(getContainerId());
            // The container starts hidden; the display methods show it.
            mMultipleStatusContainer.setVisibility(View.GONE);
            // The cast needs the container's parent to be a LinearLayout, or it throws
            // ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mMultipleStatusContainer.getLayoutParams();
            layoutParams.height = this.setMultipleStatusContainerHeight();
            mMultipleStatusContainer.setLayoutParams(layoutParams);
        }
        // Uses the child fragment manager so status fragments belong to this fragment.
        mMultipleStatus = new MultipleStatusController(getChildFragmentManager(), this.getContainerId());
    }

    /**
     * 初始化Presenter组件控制器
     */
    protected void initPresenter() {
        mPresenter = this.createPresenter();
        // Throws when createPresenter() returns null or an object that is not a BasePresenter.
        if (mPresenter == null || !(mPresenter instanceof BasePresenter)) {
            throw new IllegalArgumentException("this mPresenter can not be null and must be extends BasePresenter,in:"
                    + this.getClass().getName());
        }
    }

    /**
     * 创建相应的Presenter
     *
     * @return P
     */
    protected abstract P createPresenter();

    /**
     * 内容视图区域是否被嵌套于ScrollView中（只可能是NestedScrollView）。
     * 注：因为当内容视图区域嵌套于ScrollView中时，无法正常实现多状态视图的显示，故需要特殊处理。
     */
    protected boolean isNestedScrollView() {
        return false;
    }

    @Override
    public void initValue() {
        super.initValue();
        // （注：关于基于ViewPager实现的Fragment懒加载的要点）
        // 其要点是：只有当可见时，才开始加载数据。其中，需要满足两个标识位，首先要满足
        // view是否可见，其次要满足是否已经进行过数据加载。该方法作为一种标识位，被置为true。
        isViewPrepare = true;
        // Example: if the pager marks the page visible before its view exists, that earlier call
        // does nothing; this call then sees both flags and loads.
        this.lazyLoadDataIfPrepared();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // （注：关于基于ViewPager实现的Fragment懒加载的要点）
        // 其要点是：只有当可见时，才开始加载数据。其中，需要满足两个标识位，首先要满足
        // view是否可见，其次要满足是否已经进行过数据加载。该方法判断isVisibleToUser值是
        // 否为true，如果是，则证明被用户可见，但是还需要满足已经完成view的初始化。
        if (isVisibleToUser) {
            // When a page with a built view becomes visible, this is the call that loads.
            this.lazyLoadDataIfPrepared();
        }
    }

    /**
     * lazyLoad runs only when the fragment is visible and its view is initialised. hasLoadData is not
     * reset in onDestroyView, so lazyLoad runs at most once per fragment instance, even if the
     * view is recreated.
     */
    private void lazyLoadDataIfPrepared() {
        if (getUserVisibleHint() && isViewPrepare && !hasLoadData) {
            lazyLoad();
            hasLoadData = true;
        }
    }

    /**
     * 懒加载数据
     * 注：仅在Fragment可见且视图初始化完成后被调用，且只会被执行一次。
     */
    protected abstract void lazyLoad();

    protected int setMultipleStatusContainerHeight() {
        // Screen height minus status bar minus action bar. Example: 1920 - 60 - 140 = 1720 pixels.
        return ViewUtil.getScreenRelatedInformation().heightPixels
                - ViewUtil.getStatusBarHeight()
                - ViewUtil.getActionBarSizeHeight();
    }

    @Override
    public void onDestroyView() {
        // Reset so a visibility change before the next initValue cannot fire.
        isViewPrepare = false;
        if (mMultipleStatus != null) {
            mMultipleStatus.release();
            mMultipleStatus = null;
        }
        if (mPresenter != null) {
            // The presenter is released and nulled; the next onCreateView creates a fresh one
            // through initPresenter.
            mPresenter.release();
            mPresenter = null;
        }
        super.onDestroyView();
    }

    /**
     * 显示加载中（LoadingFragment）视图
     */
    @Override
    public void displayLoading() {
        this.displayLoading("");
    }

    @Override
    public void displayLoading(int resId) {
        this.displayLoading(getString(resId));
    }

    @Override
    public void displayLoading(String loadMsg) {
        if (this.isNestedScrollView() && mMultipleStatusContainer != null) {
            // The container starts GONE, so in nested mode it is shown before a status fragment
            // goes into it.
            mMultipleStatusContainer.setVisibility(View.VISIBLE);
        }
        if (mMultipleStatus != null) {
            // The no-argument overload passes an empty message here.
            mMultipleStatus.displayLoading(getLoadingFragment(loadMsg));
        }
    }

    protected LoadingFragment getLoadingFragment(String loadMsg) {
        return LoadingFragment.newInstance(loadMsg);
    }

    /**
     * 显示空内容（EmptyFragment）视图
     */
    @Override
    public void displayEmpty() {
        this.displayEmpty("");
    }

    @Override
    public void displayEmpty(int resId) {
        this.displayEmpty(getString(resId));
    }

    @Override
    public void displayEmpty(String emptyMsg) {
        if (this.isNestedScrollView() && mMultipleStatusContainer != null) {
            mMultipleStatusContainer.setVisibility(View.VISIBLE);
        }
        if (mMultipleStatus != null) {
            mMultipleStatus.displayEmpty(getEmptyFragment(emptyMsg));
        }
    }

    protected EmptyFragment getEmptyFragment(String emptyMsg) {
        // Passes this fragment as OnReloadListener so the status fragment can call onReload().
        return EmptyFragment.newInstance(emptyMsg, this);
    }

    /**
     * 显示无可用网络（NoNetworkFragment）视图
     */
    @Override
    public void displayNoNetwork() {
        this.displayNoNetwork("");
    }

    @Override
    public void displayNoNetwork(int resId) {
        this.displayNoNetwork(getString(resId));
    }

    @Override
    public void displayNoNetwork(String noNetMsg) {
        if (this.isNestedScrollView() && mMultipleStatusContainer != null) {
            mMultipleStatusContainer.setVisibility(View.VISIBLE);
        }
        if (mMultipleStatus != null) {
            mMultipleStatus.displayNoNetwork(getNoNetworkFragment(noNetMsg));
        }
    }

    protected NoNetworkFragment getNoNetworkFragment(String noNetMsg) {
        return NoNetworkFragment.newInstance(noNetMsg, this);
    }

    /**
     * 取消所有多状态视图的展示
     */
    @Override
    public void concealAll() {
        if (this.isNestedScrollView() && mMultipleStatusContainer != null) {
            // Hides the nested container again.
            mMultipleStatusContainer.setVisibility(View.GONE);
        }
        if (mMultipleStatus != null) {
            mMultipleStatus.concealAll();
        }
    }

    /**
     * 重新加载
     */
    @Override
    public void onReload() {
        // Debug-only reminder; subclasses override to reload.
        if (BaseApp.getConfiguration().DEBUG())
            ToastHelper.show("请重写onReload()方法");
    }
}
