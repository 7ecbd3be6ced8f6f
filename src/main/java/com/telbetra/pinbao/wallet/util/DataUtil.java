/*
 * Static helpers for amount and card-number text. String amounts go through BigDecimal with
 * HALF_UP rounding to two places, and parsing falls back to the input or to 0 instead of throwing.
 */
package com.telbetra.pinbao.wallet.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额与银行卡号的格式化
 */
public class DataUtil {

    /**
     * Private constructor: the class is never instantiated.
     */
    private DataUtil() {
    }

    /**
     * 金额保留两位小数，如 "12.5" → "12.50"。An empty value stays "", and text that is not a
     * number is returned unchanged.
     */
    public static String handleDouble1(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        try {
            // Surrounding spaces are trimmed before parsing. HALF_UP turns "1.005" into "1.01" and
            // "2.004" into "2.00".
            return new BigDecimal(value.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return value;
        }
    }

    public static String handleDouble1(double value) {
        // BigDecimal.valueOf goes through Double.toString, so 2.675 is rounded from "2.675" and
        // gives "2.68". Rounding the exact binary value would give 2.67.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 字符串转 double；空串或非数字为 0
     */
    public static double formatDouble(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            // parseDouble also accepts forms such as "1e3", which yields 1000.0.
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 银行卡号只显示后四位，如 "6222021234567890123" → "**** **** **** 0123"
     */
    public static String handleBankNumber(String accountNo) {
        // Always prints three masked groups, whatever the card length. A null number gives "****
        // **** **** ".
        return "**** **** **** " + getStringLastFour(accountNo, 4);
    }

    /**
     * 取末尾 count 位；不足 count 位时取整串，null 为 ""
     */
    public static String getStringLastFour(String value, int count) {
        if (value == null) {
            return "";
        }
        // A value shorter than count comes back whole, for example "123" with count 4 gives "123".
        return value.length() <= count ? value : value.substring(value.length() - count);
    }
}
