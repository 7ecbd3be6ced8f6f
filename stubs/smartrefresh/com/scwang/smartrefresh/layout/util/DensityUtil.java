// Stand-in for SmartRefreshLayout's DensityUtil (not served by any registry); only the members this app calls.
package com.scwang.smartrefresh.layout.util;

import android.content.res.Resources;

public class DensityUtil {
    /** Converts dp to whole pixels with the screen's density, rounding to nearest. */
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
