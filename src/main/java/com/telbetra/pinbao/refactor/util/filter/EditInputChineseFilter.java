/*
 * Limits an EditText to characters accepted by DataUtil.isChinese and caps its length at
 * maxLength, which is 40 unless the constructor sets another value.
 */
package com.telbetra.pinbao.refactor.util.filter;

import android.text.InputFilter;
import android.text.Spanned;

import com.telbetra.pinbao.refactor.util.DataUtil;

/**
 * 过滤EditView,只允许输入中文字,并限制长度
 */
public class EditInputChineseFilter implements InputFilter{

    private int maxLength = 40;

    public EditInputChineseFilter(){

    }

    public EditInputChineseFilter(int maxLength){
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        for (int i = start; i < end; i++) {
            // One non-Chinese character discards the whole insertion, including pasted text.
            if (!DataUtil.isChinese(source.charAt(i))){
                return "";
            }
        }

        String destStr = dest.toString();
        String sourceStr = source.toString();
        int destLen = sourceStr.length() + destStr.length();

        if (destLen > maxLength) {
            // Keeps only the part that fits: with maxLength 40 and 38 characters present, a
            // 4-character insertion is cut to its first 2.
            return sourceStr.substring(0, maxLength - destStr.length());
        }
        if (destStr.length() == maxLength){
            return "";
        }
        if (destStr.length() > maxLength){
            return dest.toString().substring(0,maxLength);
        }

        return null;
    }
}
