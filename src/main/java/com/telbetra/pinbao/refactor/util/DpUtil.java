/*
 * Converts dp to pixels with the system display density, not a context's density.
 */
package com.telbetra.pinbao.refactor.util;

import android.content.res.Resources;

/**
 * dp转px（按系统屏幕密度）
 */
public class DpUtil {

    private DpUtil() {
    }

    public static int dip2px(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 gives 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
