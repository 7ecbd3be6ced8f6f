/*
 * Serves as a SmartRefreshLayout pull-to-refresh header that shows a repeating frame animation
 * instead of text. initView builds an AnimationDrawable from ten drawables at 100 ms each and
 * centres it in a 100dp square ImageView. The refresh layout then drives it: onStartAnimator
 * starts the frames, and onFinish stops them and asks for a 500 ms delay before the header
 * collapses. The drag, release and colour callbacks are left empty.
 */
package com.telbetra.library.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.telbetra.library.R;

public class ClassicsHeader extends LinearLayout implements RefreshHeader {
    private ImageView mProgressView;
    private AnimationDrawable mProgressDrawable;

    public ClassicsHeader(Context context) {
        super(context);
        initView(context);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ClassicsHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setGravity(Gravity.CENTER);
        mProgressDrawable = new AnimationDrawable();
        for (int id : new int[]{R.drawable.ic_refresh_4, R.drawable.ic_refresh_5, R.drawable.ic_refresh_6,
                R.drawable.ic_refresh_7, R.drawable.ic_refresh_8, R.drawable.ic_refresh_9, R.drawable.ic_refresh_10,
                R.drawable.ic_refresh_11, R.drawable.ic_refresh_12, R.drawable.ic_refresh_13}) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), id);
            // A frame whose drawable resolves to null is skipped, so the animation can end up with
            // fewer than ten frames.
            if (drawable != null) {
                mProgressDrawable.addFrame(drawable, 100);
            }
        }
        mProgressView = new ImageView(context);
        mProgressView.setImageDrawable(mProgressDrawable);
        // Sizes are converted from dp to pixels, so the icon stays 100dp square at any screen
        // density.
        addView(mProgressView, DensityUtil.dp2px(100), DensityUtil.dp2px(100));
        setMinimumHeight(DensityUtil.dp2px(60));
    }

    public SpinnerStyle getSpinnerStyle() {
        // Translate style makes the header slide down together with the pulled content.
        return SpinnerStyle.Translate;
    }

    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    public void onPullingDown(float percent, int offset, int height, int extendHeight) {

    }

    public void onReleasing(float percent, int offset, int height, int extendHeight) {

    }

    public void setPrimaryColors(int... colors) {

    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int extendHeight) {
        mProgressDrawable.start();
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // The returned 500 is the delay in milliseconds that the refresh layout waits before it
        // hides the header.
        mProgressDrawable.stop();
        return 500;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // ReleaseToRefresh and any state not listed leave the image's visibility unchanged.
        switch (newState) {
            case None:
            case PullDownToRefresh:
            case Refreshing:
                mProgressView.setVisibility(VISIBLE);
                break;
            case ReleaseToRefresh:
                break;
        }
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

}
