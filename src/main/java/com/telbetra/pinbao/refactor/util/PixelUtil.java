/*
 * Converts dp to pixels and reads the screen width from the given context's display metrics,
 * rounding dp results to the nearest pixel.
 */
package com.telbetra.pinbao.refactor.util;

import android.content.Context;

/**
 * 像素换算与屏幕宽度
 */
public class PixelUtil {

    private PixelUtil() {
    }

    public static int Dp2Px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        // widthPixels follows the current orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
