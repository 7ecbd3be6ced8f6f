/*
 * Wraps a string in a SpannableStringBuilder and gives the range from start to end both a text
 * color and a click handler.
 */
package com.telbetra.pinbao.refactor.util;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;

public class SpannableStringUtil {
    public static SpannableStringBuilder setColorAndClick(String str, int start, int end, int color, ClickableSpan clickableSpan) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder( str );
        spannableStringBuilder.setSpan( new ForegroundColorSpan( color ), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        // Both spans get the same start and end, so the colored text is exactly the clickable
        // text; indexes outside the string make setSpan throw.
        spannableStringBuilder.setSpan( clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        return spannableStringBuilder;
    }

}
