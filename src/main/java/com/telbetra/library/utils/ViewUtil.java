/*
 * Static layout helpers for the screen, the status bar and the action bar, all using the
 * application context from BaseApp. getStatusBarHeight and getActionBarSizeHeight supply the
 * sizes. setHeadViewPaddingTop and setHeadViewHeight apply those sizes to a header view so its
 * content starts below the status bar.
 */
package com.telbetra.library.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.telbetra.library.app.BaseApp;

/**
 * 〈简要概述用途〉<br> View相关工具方法
 */
public class ViewUtil {

    private ViewUtil() {
    }


    /**
     * 获取屏幕相关信息
     */
    public static DisplayMetrics getScreenRelatedInformation() {
        WindowManager wm = (WindowManager) BaseApp.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Fills the metrics object in place, and the values are logged before it is returned.
        wm.getDefaultDisplay().getMetrics(displayMetrics);

        LogUtils.d("display","widthPixels = "+displayMetrics.widthPixels+",heightPixels = " +displayMetrics.heightPixels+"\n," +
                "densityDpi = "+displayMetrics.densityDpi+"\n" +
                ",density = "+displayMetrics.density+",scaledDensity = "+displayMetrics.scaledDensity);
        return displayMetrics;
    }

    /**
     * 设置头部view的顶部内边距为状态栏高度
     *
     * @param headView
     */
    public static void setHeadViewPaddingTop(View headView) {
        headView.setPadding(0, getStatusBarHeight(), 0, 0);
    }

    /**
     * 获取状态栏高度
     *
     * @return
     */
    public static int getStatusBarHeight() {
        int result = 0;
        Context context = BaseApp.getAppContext();
        // Looks the height up by name in the system package. getIdentifier returns 0 when no such
        // dimen exists, which leaves the result at 0.
        int resourceId = context.getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 用代码的方式将头部view高度动态设置为toolbar高度与状态栏高度之和
     *
     * @param headView
     */
    public static void setHeadViewHeight(View headView) {
        int actionHeight = getActionBarSizeHeight();
        int statuHeight = getStatusBarHeight();
        // The view must already have layout params, for example from being inflated into a parent;
        // otherwise getLayoutParams returns null.
        ViewGroup.LayoutParams layoutParams = headView.getLayoutParams();
        layoutParams.height = actionHeight + statuHeight;
        headView.setLayoutParams(layoutParams);
        // Top padding equal to the status bar height keeps content out from under it. For example,
        // a 24 px status bar plus a 56 px action bar gives an 80 px view with 56 px left for
        // content.
        headView.setPadding(0, statuHeight, 0, 0);
    }


    /**
     * 获取ActionBar高度
     *
     * @return
     */
    public static int getActionBarSizeHeight() {
        int height = 0;
        Context context = BaseApp.getAppContext();
        //1 首先尝试从当前的Context中去获取我们的属性值
        TypedValue typedValue = new TypedValue();
        boolean resolve = context.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true);
        if (resolve) {
            TypedArray typedArray = context.obtainStyledAttributes(typedValue.resourceId, new int[]{android.R.attr.actionBarSize});
            // Reads the attribute in pixels and returns -1 if the styled array lacks it. A theme
            // attribute that does not resolve leaves height at 0.
            height = typedArray.getDimensionPixelSize(0, -1);
            typedArray.recycle();
        }
        return height;
    }
}
