/*
 * Caps an EditText at maxLength, which is 12 unless the constructor sets another value, measuring
 * existing and inserted text with DataUtil.limitStringLength; insertions that would overflow are
 * rejected whole, never truncated.
 */
package com.telbetra.pinbao.refactor.util.filter;

import android.text.InputFilter;
import android.text.Spanned;

import com.telbetra.pinbao.refactor.util.DataUtil;

/**
 * 过滤EditView,长度 12位
 */
public class EditInputFilter implements InputFilter {

    private int maxLength = 12;

    public EditInputFilter(){

    }

    public EditInputFilter(int maxLength){
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        String destStr = dest.toString();
        String sourceStr = source.toString();

        // 获取原字符串的长度
        int destLen = DataUtil.limitStringLength(destStr);

        /**
         * 判断是否超过长度,超过则不再接受输入.
         */
        if (destLen >= maxLength ) {//如果达到maxLength,则输入不再有效
            return "";
        }

        //限制输入长度,不超过maxLength
        if (DataUtil.limitStringLength(sourceStr) + destLen > maxLength){
            // With maxLength 12, a measured length of 10 and an insertion measuring 3, nothing is
            // added, since 13 exceeds 12.
            return "";
        }

        return source;
    }

}
