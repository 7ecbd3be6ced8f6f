/*
 * Activity base that wires an optional header bar before the usual view setup, finishes on left
 * taps and releases the header on destroy.
 */
package com.telbetra.library.base.activity;

import android.view.View;

import com.telbetra.library.R;
import com.telbetra.library.app.BaseApp;
import com.telbetra.library.base.IHeadLayout;

public abstract class BaseHeadActivity extends BaseActivity implements IHeadLayout.OnHeadClickListener {

    private IHeadLayout mHeadLayout = null;


    @Override
    protected void initController() {
        // Header wiring runs before initViews so subclasses can call setHeadTitle or getHeadLayout
        // there.
        initHeadLayout();
        super.initController();
    }

    private void initHeadLayout() {
        if (isExistHead()) {
            // Looks up the view with id head_layout. The cast assumes that view implements
            // IHeadLayout, and a missing view leaves the field null.
            mHeadLayout = (IHeadLayout) findViewById(R.id.head_layout);
            if (mHeadLayout != null) {
                mHeadLayout.setOnHeadClickListener(this);
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (mHeadLayout != null) {
            mHeadLayout.release();
            mHeadLayout = null;
        }
        super.onDestroy();
    }

    //头布局点击事件，用于回退
    @Override
    public void onLeftClick(View view) {
        if (!isFinishing() && !isDestroyed()) {
            finish();
        }
    }

    //头布局点击事件，用于其他事件的处理
    @Override
    public void onRightClick(View view) {
        if (BaseApp.getConfiguration().DEBUG()) {
            showToast("请重写onRightClick()方法");
        }
    }

    public IHeadLayout setHeadTitle(String title) {
        getHeadLayout().setMiddleText(title);
        return mHeadLayout;
    }

    public IHeadLayout getHeadLayout() {
        if (mHeadLayout == null) {
            // Thrown both when isExistHead is false and when the layout lacks the header view,
            // since either leaves the field null.
            throw new NullPointerException("isExistHead() returned value must be true,"
                    + "in:" + getClass().getName());
        }
        return mHeadLayout;
    }

    /**
     * 是否使用头部布局
     */
    protected abstract boolean isExistHead();
}
