/*
 * Contract for a page header bar with left, middle and right text or icons, colors, visibility
 * toggles and a divider line.
 */
package com.telbetra.library.base;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

/**
 * Every setter returns the header itself so calls can be chained. As an IRelease it is released
 * from BaseHeadActivity.onDestroy.
 */
public interface IHeadLayout extends IRelease {
    IHeadLayout setOnHeadClickListener(OnHeadClickListener listener);

    IHeadLayout setBgDrawable(Drawable drawable);

    IHeadLayout setBgColor(@ColorInt int color);

    IHeadLayout setRightText(@StringRes int resId);

    IHeadLayout setRightText(CharSequence text);

    IHeadLayout setLeftText(@StringRes int resId);

    IHeadLayout setLeftText(CharSequence text);

    IHeadLayout setMiddleText(@StringRes int resId);

    IHeadLayout setMiddleText(CharSequence text);

    IHeadLayout setRightTextColor(@ColorInt int color);

    IHeadLayout setMiddleTextColor(@ColorInt int color);

    IHeadLayout setLeftTextColor(@ColorInt int color);

    IHeadLayout setRightDrawable(@DrawableRes int resId);

    IHeadLayout setRightDrawable(Drawable drawable);

    IHeadLayout setLeftDrawable(@DrawableRes int resId);

    IHeadLayout setLeftDrawable(Drawable drawable);

    IHeadLayout setIsShowRight(boolean isShowRight);

    IHeadLayout setIsShowLeft(boolean isShowLeft);

    IHeadLayout setIsShowLine(boolean isShowLine);

    /**
     * HeadLayout中按钮的点击事件(由使用者设置)
     */
    interface OnHeadClickListener {
        /**
         * BaseHeadActivity implements this listener and finishes on left taps; left and right taps
         * are reported separately, each with the tapped view.
         */
        void onLeftClick(View view);

        void onRightClick(View view);
    }

}
