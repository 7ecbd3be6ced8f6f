/*
 * Adds an optional title bar to the base fragment. The bar is looked up by id head_layout only
 * when isExistHead() is true, and it is set up before the base setup chain so subclass hooks can
 * use it. Its left button is hidden, and clicks go to onLeftClick and onRightClick, which by
 * default only toast a reminder in debug builds. The bar is released in onDestroy, and the options
 * menu is cleared.
 */
package com.telbetra.library.base.fragment;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import com.telbetra.library.R;
import com.telbetra.library.app.BaseApp;
import com.telbetra.library.base.IHeadLayout;

public abstract class BaseHeadFragment extends BaseFragment implements IHeadLayout.OnHeadClickListener {

    /**
     * 头布局接口
     */
    private IHeadLayout mHeadLayout = null;

    @Override
    protected void initController() {
        // The head comes first so initViews, initEvents and initValue can already call
        // setHeadTitle.
        initHeadLayout();
        super.initController();
    }

    private void initHeadLayout() {
        if (isExistHead()) {
            // If the layout has no such id, mHeadLayout stays null and later getHeadLayout() calls
            // throw.
            mHeadLayout = findViewById(R.id.head_layout);
            if (mHeadLayout != null) {
                mHeadLayout.setIsShowLeft(false);
                mHeadLayout.setOnHeadClickListener(this);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears every item in the menu, including ones added before this call.
        menu.clear();
    }

    @Override
    public void onDestroy() {
        if (mHeadLayout != null) {
            // Released before super.onDestroy, which still dismisses the dialog and unregisters
            // EventBus.
            mHeadLayout.release();
            mHeadLayout = null;
        }
        super.onDestroy();
    }

    /**
     * 是否存在头布局
     */
    protected abstract boolean isExistHead();

    /**
     * 回调处理左侧按钮点击事件
     */
    @Override
    public void onLeftClick(View v) {
        // Only a debug reminder to override; release builds do nothing on click.
        if (BaseApp.getConfiguration().DEBUG())
            showToast("请重写onLeftClick()方法");
    }

    /**
     * 回调处理右侧按钮点击事件
     */
    @Override
    public void onRightClick(View v) {
        if (BaseApp.getConfiguration().DEBUG())
            showToast("请重写onRightClick()方法");
    }

    public IHeadLayout setHeadTitle(String title) {
        // Goes through getHeadLayout() so a missing head fails fast; the bar is returned for
        // chaining.
        getHeadLayout().setMiddleText(title);
        return mHeadLayout;
    }

    public IHeadLayout getHeadLayout() {
        if (mHeadLayout == null) {
            // Thrown when isExistHead() is false or the layout lacks head_layout.
            throw new NullPointerException("isExistHead() returned value must be true,in:"
                    + this.getClass().getName());
        } else {
            return mHeadLayout;
        }
    }
}
