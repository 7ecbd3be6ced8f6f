/*
 * Six-digit code input built in code: a row of six equal-width TextView boxes with a transparent,
 * cursorless EditText of the same height laid over them. The EditText handles typing and the
 * keyboard. Each text change calls showCode, which copies the digits into the boxes and redraws
 * their borders, and getPhoneCode reads the EditText directly.
 */
package com.telbetra.pinbao.refactor.widget.sms;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbetra.library.utils.helper.TextChangedHelper;

/**
 * 6位短信验证码输入框：一排6个格子显示数字，上面盖一个透明输入框接收输入
 */
public class PhoneCode extends FrameLayout {

    private static final int CODE_LENGTH = 6;
    private final TextView[] boxes = new TextView[CODE_LENGTH];
    private final EditText editText;

    public PhoneCode(Context context) {
        this(context, null);
    }

    public PhoneCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            box.setTextColor(Color.parseColor("#333333"));
            // Width 0 with weight 1 splits the row evenly, and the 48dp height matches the
            // EditText so that a tap on any box reaches the input.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, (int) (48 * density), 1);
            lp.setMargins((int) (5 * density), 0, (int) (5 * density), 0);
            row.addView(box, lp);
            boxes[i] = box;
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Added after the row, so it lies on top in the FrameLayout and receives the taps.
        editText = new EditText(context);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter stops input at six characters, so showCode never gets more than six.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        editText.addTextChangedListener(new TextChangedHelper() {
            @Override
            public void afterTextChanged(Editable s) {
                showCode(s.toString());
            }
        });
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (48 * density)));
        // Sets up the empty state, with the first box outlined before any input.
        showCode("");
    }

    /**
     * 把输入的数字逐个显示到格子里，下一个待输入的格子用主题色边框
     */
    private void showCode(String code) {
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < CODE_LENGTH; i++) {
            boxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
            GradientDrawable border = new GradientDrawable();
            border.setCornerRadius(4 * density);
            // Only the box at index code.length gets the accent border: "123" outlines box 3, and
            // with six digits entered no box is outlined.
            border.setStroke((int) density, Color.parseColor(i == code.length() ? "#3F7FE0" : "#E5E5E5"));
            boxes[i].setBackground(border);
        }
    }

    /**
     * 当前输入的验证码
     */
    public String getPhoneCode() {
        // May hold fewer than six digits.
        return editText.getText().toString();
    }
}
