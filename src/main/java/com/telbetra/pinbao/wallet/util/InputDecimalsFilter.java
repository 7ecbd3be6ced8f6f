/*
 * Builds the text an edit would produce: dest before dstart, then the new source slice, then dest
 * after dend. It then accepts that text by returning null, drops the incoming slice by returning
 * "", or substitutes other text. MAX_VALUE and hintMessage come from setters that return this, so
 * calls can be chained.
 */
package com.telbetra.pinbao.wallet.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.telbetra.library.utils.helper.ToastHelper;

/**
 * 金额输入过滤：只收数字和一个小数点，最多两位小数，不得超过 MAX_VALUE（超过时提示 hintMessage 并拒绝输入）
 */
public class InputDecimalsFilter implements InputFilter {

    private double MAX_VALUE = Double.MAX_VALUE;
    private String hintMessage = null;

    public InputDecimalsFilter setMAX_VALUE(double maxValue) {
        this.MAX_VALUE = maxValue;
        return this;
    }

    public InputDecimalsFilter setHintMessage(String hintMessage) {
        this.hintMessage = hintMessage;
        return this;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // Clearing the field completely is always allowed.
        if (result.isEmpty()) {
            return null;
        }
        // A lone point is never left in the box: typing "." into an empty box gives "0.", and a
        // deletion that would leave only "." is refused.
        if (result.equals(".")) {
            return end > start ? "0." : dest.subSequence(dstart, dend);
        }
        // Matches forms such as "12", "12.", "12.3" and ".5", but not "1.234" or "1.2.3".
        // Returning "" puts nothing in place of the incoming slice.
        if (!result.matches("\\d*(\\.\\d{0,2})?")) {
            return "";
        }
        // parseDouble takes "12." and ".5" as well. A value equal to MAX_VALUE passes; only larger
        // ones are stopped.
        if (Double.parseDouble(result) > MAX_VALUE) {
            // No toast is shown when no hint was set.
            if (!TextUtils.isEmpty(hintMessage)) {
                ToastHelper.show(hintMessage);
            }
            return "";
        }
        return null;
    }
}
