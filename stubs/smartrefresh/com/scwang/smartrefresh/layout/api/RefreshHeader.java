// Stand-in for SmartRefreshLayout's RefreshHeader interface (not served by any registry); only the members this app calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/** A view shown above the content while it is pulled down and while it refreshes. */
public interface RefreshHeader {
    View getView();

    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    /** Called once the header's height is known. */
    void onInitialized(RefreshKernel kernel, int height, int maxDragHeight);

    /** Called when refreshing starts. */
    void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight);

    /** Called when refreshing ends; returns how many milliseconds to wait before hiding the header. */
    int onFinish(RefreshLayout layout, boolean success);

    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    boolean isSupportHorizontalDrag();

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
