/*
 * Blocks any insertion containing a character in U+1F000–U+1FAFF or U+2600–U+27BF, showing a toast
 * and returning an empty string; returning null otherwise keeps the typed text as it is.
 */
package com.telbetra.pinbao.refactor.util.filter;

import android.text.InputFilter;
import android.text.Spanned;

import com.telbetra.library.utils.helper.ToastHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 特殊输入过滤器
 */
public class EmojiInputFilter implements InputFilter {

    private Pattern pattern = Pattern.compile("[\\x{1F000}-\\x{1FAFF}]|[\\u2600-\\u27bf]", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (isEmoji(source)) {
            ToastHelper.show("\u4e0d\u652f\u6301\u8f93\u5165\u8868\u60c5(\u5305\u62ec@<>/\u7b49\u65e0\u6548\u5b57\u7b26\u54e6~)");
            return "";
        }else {
            return null;
        }
    }

    private boolean isEmoji(CharSequence source){
        Matcher matcher = pattern.matcher(source);
        // find matches anywhere in the text, so one such character rejects a whole pasted string.
        return matcher.find();
    }


}
