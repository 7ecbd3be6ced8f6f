/*
 * Static helpers that join two or three strings into one SpannableString and style part of it. The
 * three joint methods style only the middle piece. That piece starts at the length of the prefix
 * and ends just before the suffix, so the prefix and suffix keep the default style.
 * jointAddressInfoString instead bolds the leading name and shrinks the trailing location text.
 */
package com.telbetra.pinbao.refactor.util;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

public class SpannableStringFactory {

    /**
     * Throwing here means even a reflective call cannot create an instance, so callers use only
     * the static methods.
     */
    private SpannableStringFactory() {
        throw new Error( "Do not need instantiate!" );
    }

    public static SpannableString jointStringColor(String str, String jointStr, String suffix, int color) {
        SpannableString spannableString = new SpannableString( str + jointStr + suffix );
        // Example: str "Total ", jointStr "12" and suffix " items" give text of length 14, and the
        // span runs from 6 to 14 - 6 = 8, which covers only "12".
        spannableString.setSpan( new ForegroundColorSpan( color ), str.length(), spannableString.length() - suffix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        return spannableString;
    }
    public static SpannableString jointAddressInfoString(String name, String address, String locationAddress) {
        // The name and address run together with no separator, and only the location text sits
        // after the line break.
        SpannableString spannableString = new SpannableString(name+address+"\n"+locationAddress);
        // Bold covers the name alone, from index 0 up to the name's length.
        spannableString.setSpan(new StyleSpan( Typeface.BOLD),0,name.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The start is the total length minus the location's length, so the 80% size applies only
        // to the text after the newline.
        spannableString.setSpan(new RelativeSizeSpan(0.8f), spannableString.length()- locationAddress.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
    public static SpannableString jointStringSize(String str, String jointStr, String suffix, float proportion) {
        SpannableString spannableString = new SpannableString( str + jointStr + suffix );
        // The range is worked out the same way as in jointStringColor; a proportion of 1.5f draws
        // the middle piece at one and a half times the normal size.
        spannableString.setSpan( new RelativeSizeSpan( proportion ), str.length(), spannableString.length() - suffix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        return spannableString;
    }

    public static SpannableString jointStringClick(String str, String jointStr, String suffix, ClickableSpan clickableSpan) {
        SpannableString spannableString = new SpannableString( str + jointStr + suffix );
        // The caller's span is attached as given; a TextView fires ClickableSpan clicks only when
        // it has a movement method such as LinkMovementMethod.
        spannableString.setSpan( clickableSpan, str.length(), spannableString.length() - suffix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        return spannableString;
    }

}
