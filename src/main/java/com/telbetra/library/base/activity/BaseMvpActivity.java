/*
 * Gives activities a presenter and a loading, empty and no-network status view, both built during
 * the parent activity's initialization and released in onDestroy. initController sets up the
 * status controller first, then creates and type-checks the presenter, and only then calls the
 * parent initialization. Each display method that takes a resource id or no argument passes its
 * text on to the String version. The String version shows the extra container if
 * isNestedScrollView() is true, then asks the controller to show a fragment made by an overridable
 * factory method. The empty and no-network fragments are given this activity, which implements
 * OnReloadListener, and subclasses are expected to handle retries in onReload.
 */
package com.telbetra.library.base.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.telbetra.library.R;
import com.telbetra.library.app.BaseApp;
import com.telbetra.library.base.IMultipleStatus;
import com.telbetra.library.base.MultipleStatusController;
import com.telbetra.library.base.OnReloadListener;
import com.telbetra.library.base.fragment.EmptyFragment;
import com.telbetra.library.base.fragment.LoadingFragment;
import com.telbetra.library.base.fragment.NoNetworkFragment;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;
import com.telbetra.library.utils.ViewUtil;
import com.telbetra.library.utils.helper.ToastHelper;

/**
 * 带Mvp功能的Activity基类
 * <p>
 * 使用步骤：
 * 1、继承BaseMvpActivity，传入相应的presenter。
 * 2、实现createPresenter()方法。
 * 3、实现自己的view接口，继承IBaseMvpView。
 */
public abstract class BaseMvpActivity<P extends IBasePresenter> extends BaseHeadActivity implements IBaseMvpView,
		OnReloadListener {
	
	/**
	 * P层对象，由子类createPresenter返回。
	 * 在本类的initPresenter()方法中进行初始化。
	 */
	public P mPresenter = null;
	
	/**
	 * 多状态视图辅助管理类IMultipleStatus实例。
	 * 在本类的initMultipleStatus()方法中进行初始化。
	 */
	private IMultipleStatus mMultipleStatus = null;
	
	/**
	 * 当isNestedScrollView()返回true时使用的多状态视图容器。
	 * 需要手动为其设置固定高度，预设值是：
	 * 多状态视图 = 手机屏幕总高度 - 状态栏高度 - ActionBar高度
	 */
	private View mMultipleStatusContainer = null;
	
	/**
	 * 初始化多状态视图和P层，再交给父类继续初始化。
	 */
	@Override
	protected void initController() {
		// 初始化多状态视图辅助管理类实例。
		initMultipleStatus();
		// 初始化P层。
		initPresenter();
		
		// The parent initialization runs last, so any code it reaches already finds the status
		// controller and mPresenter in place.
		super.initController();
	}
	
	
	/**
	 * 设置用于显示多状态视图的容器的id。
	 *
	 * @return 容器id。
	 */
	protected int getContainerId() {
		// Subclasses may override this id, but in the nested case the view must sit in a
		// LinearLayout, because initMultipleStatus casts its layout params to that type.
		return R.id.fl_container;
	}
	
	/**
	 * 初始化多状态视图辅助类实例和其他相关的。
	 */
	protected void initMultipleStatus() {
		// This branch runs only when a subclass returns true from isNestedScrollView(); otherwise
		// mMultipleStatusContainer stays null and every later visibility toggle skips it.
		if (isNestedScrollView()) {
			// 人性化布局的处理。
			mMultipleStatusContainer = findViewById(getContainerId());
			// The container starts hidden and appears only when a loading, empty or no-network
			// state is displayed.
			mMultipleStatusContainer.setVisibility(View.GONE);
			// A ClassCastException is thrown here if the container's parent is not a LinearLayout.
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mMultipleStatusContainer.getLayoutParams();
			lp.height = setMultipleStatusContainerHeight();
			mMultipleStatusContainer.setLayoutParams(lp);
		}
		
		// The controller is created in both cases with the same container id, and it shows the
		// status fragments in that container through the support fragment manager.
		mMultipleStatus = new MultipleStatusController(getSupportFragmentManager(), getContainerId());
	}
	
	/**
	 * 初始化P层。
	 */
	protected void initPresenter() {
		// 获取P层对象实例。
		mPresenter = createPresenter();
		// 再次防止忘记继承BasePresenter，保证在初始化时就较易查出错误。
		if (!(mPresenter instanceof BasePresenter)) {
			// A null presenter also lands here, since instanceof is false for null, so a
			// createPresenter that returns nothing fails at start-up.
			throw new IllegalArgumentException("this mPresenter must be extends BasePresenter,in:" +
					this.getClass().getName());
		}
	}
	
	/**
	 * 释放多状态视图辅助管理类和P层对象。
	 */
	@Override
	protected void onDestroy() {
		// Both objects are released and set to null before the parent's onDestroy, so any later
		// display or concealAll call skips them through its null checks.
		if (mMultipleStatus != null) {
			mMultipleStatus.release();
			mMultipleStatus = null;
		}
		if (mPresenter != null) {
			mPresenter.release();
			mPresenter = null;
		}
		super.onDestroy();
	}
	
	/**
	 * 设置多状态视图的容器高度。
	 * 此方法只有在isNestedScrollView()方法返回true时才会被调用。
	 *
	 * @return 容器高度。
	 */
	protected int setMultipleStatusContainerHeight() {
		// For example, a 1920 px screen with a 72 px status bar and a 168 px action bar gives a
		// 1680 px container.
		return ViewUtil.getScreenRelatedInformation().heightPixels - ViewUtil.getStatusBarHeight() -
				ViewUtil.getActionBarSizeHeight();
	}
	
	@Override
	public void displayLoading() {
		// With no text given, an empty string is passed down to the fragment.
		displayLoading("");
	}
	
	@Override
	public void displayLoading(int textId) {
		// The resource id is turned into a String here, so every loading request ends in the
		// String version below.
		displayLoading(getString(textId));
	}
	
	@Override
	public void displayLoading(String text) {
		// In the nested case the container must be made visible before the fragment is placed in
		// it, or nothing would show.
		if (isNestedScrollView()) {
			if (mMultipleStatusContainer != null) {
				mMultipleStatusContainer.setVisibility(View.VISIBLE);
			}
		}
		if (mMultipleStatus != null) {
			// A new fragment is built on every call, so a subclass can override getLoadingFragment
			// to supply its own view.
			mMultipleStatus.displayLoading(getLoadingFragment(text));
		}
	}
	
	/**
	 * 获取MutipleStatusController将加载的loading视图。
	 *
	 * @param text 描述文字。
	 * @return LoadingFragment。
	 */
	protected LoadingFragment getLoadingFragment(String text) {
		return LoadingFragment.newInstance(text);
	}
	
	@Override
	public void displayEmpty() {
		displayEmpty("");
	}
	
	@Override
	public void displayEmpty(int textId) {
		displayEmpty(getString(textId));
	}
	
	@Override
	public void displayEmpty(String text) {
		if (isNestedScrollView()) {
			if (mMultipleStatusContainer != null) {
				mMultipleStatusContainer.setVisibility(View.VISIBLE);
			}
		}
		if (mMultipleStatus != null) {
			mMultipleStatus.displayEmpty(getEmptyFragment(text));
		}
	}
	
	/**
	 * 获取MutipleStatusController将加载的空view视图。
	 *
	 * @param text 描述文字。
	 * @return EmptyFragment。
	 */
	protected EmptyFragment getEmptyFragment(String text) {
		// Passing this lets the empty view's retry reach onReload.
		return EmptyFragment.newInstance(text, this);
	}
	
	@Override
	public void displayNoNetwork() {
		displayNoNetwork("");
	}
	
	@Override
	public void displayNoNetwork(int textId) {
		displayNoNetwork(getString(textId));
	}
	
	@Override
	public void displayNoNetwork(String text) {
		if (isNestedScrollView()) {
			if (mMultipleStatusContainer != null) {
				mMultipleStatusContainer.setVisibility(View.VISIBLE);
			}
		}
		if (mMultipleStatus != null) {
			mMultipleStatus.displayNoNetwork(getNoNetworkFragment(text));
		}
	}
	
	/**
	 * 获取MutipleStatusController将加载的无网络视图。
	 *
	 * @param text 描述文字。
	 * @return NoNetworkFragment。
	 */
	protected NoNetworkFragment getNoNetworkFragment(String text) {
		return NoNetworkFragment.newInstance(text, this);
	}
	
	
	@Override
	public void concealAll() {
		// Hiding the fixed-height container gives its space back to the rest of the nested layout.
		if (isNestedScrollView()) {
			if (mMultipleStatusContainer != null) {
				mMultipleStatusContainer.setVisibility(View.GONE);
			}
		}
		if (mMultipleStatus != null) {
			mMultipleStatus.concealAll();
		}
	}
	
	
	/**
	 * 多状态视图的重试回调，子类需要重写。
	 */
	@Override
	public void onReload() {
		// This default only shows a reminder toast when the app configuration reports DEBUG;
		// otherwise a retry does nothing.
		if (BaseApp.getConfiguration().DEBUG()) {
			ToastHelper.show("请重写onReload()方法");
		}
	}
	
	/**
	 * 实现后可以保证Presenter是符合要求的(必须继承BasePresenter,且不可为空)
	 *
	 * @return Presenter, 必须返回Presenter
	 */
	protected abstract P createPresenter();
	
	/**
	 * 多状态视图的容器是否放在NestedScrollView中。
	 * 默认返回 false。
	 *
	 * @return boolean，返回true有效，返回false无效。
	 */
	protected boolean isNestedScrollView() {
		// Returning false skips all of the fixed-height container handling.
		return false;
	}
	
}
