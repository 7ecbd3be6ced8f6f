/*
 * An EditText for SMS codes that accepts up to six digits and shows a hint; getPhoneCode returns
 * the trimmed text, or "" when there is none.
 */
package com.telbetra.pinbao.refactor.ui.personal.mine.bindphone.phonecode;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 短信验证码输入框（最多 6 位数字）
 */
public class PhoneCode extends AppCompatEditText {

    public PhoneCode(Context context) {
        this(context, null);
    }

    public PhoneCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter blocks typing past six characters.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        setHint("请输入验证码");
    }

    public String getPhoneCode() {
        return getText() == null ? "" : getText().toString().trim();
    }
}
