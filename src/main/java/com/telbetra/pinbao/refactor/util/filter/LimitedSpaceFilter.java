/*
 * Blocks an insertion equal to a single space by returning an empty string; returning null accepts
 * everything else, including longer text that contains spaces.
 */
package com.telbetra.pinbao.refactor.util.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 功能描述:过滤空格, 给EditText.setFilters(InputFilter[] filters)添加一个过滤器。
 */
public class LimitedSpaceFilter implements InputFilter {

    public LimitedSpaceFilter() {
    }
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        //如果是空格就不输入
        if (source.equals(" ")) {
            return "";
        }

        return null;
    }
}
