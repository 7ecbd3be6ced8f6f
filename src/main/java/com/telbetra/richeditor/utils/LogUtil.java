package com.telbetra.richeditor.utils;

import android.util.Log;

/**
 * Logging for the rich editor pieces, on top of android.util.Log.
 */
public class LogUtil {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
