/*
 * Formats millisecond timestamps in the default time zone, since neither pattern sets one. Each
 * call builds its own SimpleDateFormat, so no formatter instance is shared between threads.
 */
package com.telbetra.pinbao.wallet.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 毫秒时间戳格式化
 */
public class DateUtils {

    private DateUtils() {
    }

    /**
     * 完整时间，如 "2020-05-01 09:30:00"
     */
    public static String longToDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
    }

    /**
     * 列表用的短时间，如 "05-01 09:30"
     */
    public static String longToDate2(long time) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }
}
