/*
 * Static lookups of colors, drawables and dimensions, each resolved through the application
 * context from BaseApp rather than a context passed in by the caller.
 */
package com.telbetra.library.utils;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.telbetra.library.app.BaseApp;

/**
 * 〈简要概述用途〉<br> 资源相关工具类
 */
public class ResourcesUtil {

    private ResourcesUtil() {
        // Throwing here also stops instantiation through reflection.
        throw new Error("Do not need instantiate!");
    }

    /**
     * 获取颜色
     */
    public static int getColorRes(@ColorRes int resId) {
        return ContextCompat.getColor(BaseApp.getAppContext(), resId);
    }

    /**
     * 获取图片
     */
    public static Drawable getDrawableRes(@DrawableRes int resId) {
        Drawable drawable = ContextCompat.getDrawable(BaseApp.getAppContext(), resId);
        if (drawable != null) {
            // The bounds are set to the drawable's minimum size so it can be drawn, for example
            // through setCompoundDrawables, without the caller sizing it.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        return drawable;
    }

    /**
     * 获取尺寸
     */
    public static float getDimenRes(@DimenRes int resId) {
        return BaseApp.getAppContext().getResources().getDimension(resId);
    }


    /**
     * 获取尺寸的像素偏移值
     */
    public static int getDimensionPixelOffsetRes(@DimenRes int resId) {
        // Unlike getDimenRes, this returns whole pixels and truncates the converted value.
        return BaseApp.getAppContext().getResources().getDimensionPixelOffset(resId);
    }


    public static Drawable changeDrawableColor(int id, int color) {
        // mutate() keeps the tint from spreading to other drawables loaded from the same resource,
        // which share state with this one.
        Drawable mDrawable = DrawableCompat.wrap(ContextCompat.getDrawable(BaseApp.getAppContext(), id).mutate());
        DrawableCompat.setTintList(mDrawable, ColorStateList.valueOf(color));
        return mDrawable;
    }
}
