/*
 * Static front for Timber: each level has one overload using the shared TAG and one taking a
 * caller tag. Every overload does nothing while debug is false. init plants a FileLoggerTree, so
 * messages reach SLF4J only after init has run. Each further init plants another tree, and each
 * tree receives every message.
 */
package com.telbetra.library.utils;

import timber.log.Timber;

/**
 * Log日志工具类，参考{@link Timber}进行封装
 */
public class LogUtils {

    /**
     * Tag for the one-argument overloads; setTag changes it for all later calls in the process.
     */
    private static String TAG = "hhh";
    /**
     * Starts true, so logging stays on until setDebug(false). The check comes before Timber is
     * called, so nothing is passed on while it is off.
     */
    private static boolean debug = true;

    private LogUtils() {
    }

    public static void init() {
        Timber.plant(new FileLoggerTree());
    }

    public static void setTag(String TAG) {
        LogUtils.TAG = TAG;
    }

    public static void setDebug(boolean debug) {
        LogUtils.debug = debug;
    }

    /**
     * 打印Verbose级别的日志
     */
    public static void v(String message) {
        if (debug) {
            // Timber.tag applies only to the next log call on this thread, which is why it is
            // chained directly to the call.
            Timber.tag(TAG).v(message);
        }
    }

    /**
     * 打印Verbose级别的日志
     */
    public static void v(String tag, String message) {
        if (debug) {
            Timber.tag(tag).v(message);
        }
    }

    /**
     * 打印Debug级别的日志
     */
    public static void d(String message) {
        if (debug) {
            Timber.tag(TAG).d(message);
        }
    }

    /**
     * 打印Debug级别的日志
     */
    public static void d(String tag, String message) {
        if (debug) {
            Timber.tag(tag).d(message);
        }
    }

    /**
     * 打印Info级别的日志
     */
    public static void i(String message) {
        if (debug) {
            Timber.tag(TAG).i(message);
        }
    }

    /**
     * 打印Info级别的日志
     */
    public static void i(String tag, String message) {
        if (debug) {
            Timber.tag(tag).i(message);
        }
    }

    /**
     * 打印Warning级别的日志
     */
    public static void w(String message) {
        if (debug) {
            Timber.tag(TAG).w(message);
        }
    }

    /**
     * 打印Warning级别的日志
     */
    public static void w(String tag, String message) {
        if (debug) {
            Timber.tag(tag).w(message);
        }
    }

    /**
     * 打印Error级别的日志
     */
    public static void e(String message) {
        if (debug) {
            Timber.tag(TAG).e(message);
        }
    }

    /**
     * 打印Error级别的日志
     */
    public static void e(String tag, String message) {
        if (debug) {
            Timber.tag(tag).e(message);
        }
    }

}
