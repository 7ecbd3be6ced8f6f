/*
 * An EditText limited to six digits by a LengthFilter and a numeric password input type. Cursor
 * and background are turned off, and onDraw never calls super, so only the six bordered cells and
 * one dot per digit appear. Typing, deleting and getText() still behave as in any EditText.
 */
package com.telbetra.pinbao.wallet.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 6 格支付密码输入框：是一个只收 6 位数字的 EditText，每格画一个圆点代替明文
 */
public class PasswordInputView extends AppCompatEditText {

    private static final int PASSWORD_LENGTH = 6;

    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PasswordInputView(Context context) {
        this(context, null);
    }

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setFilters replaces any filters set from XML, leaving the six-digit limit as the only
        // one.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setCursorVisible(false);
        setBackground(null);
        float density = getResources().getDisplayMetrics().density;
        mBorderPaint.setStyle(Paint.Style.STROKE);
        // One density-independent pixel wide, for example 3px on a density-3 screen.
        mBorderPaint.setStrokeWidth(density);
        mBorderPaint.setColor(Color.parseColor("#E5E5E5"));
        mDotPaint.setColor(Color.parseColor("#333333"));
    }

    /**
     * Draws the cells and one dot per typed digit instead of the text itself.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        // Insets the outer rectangle by half the stroke so the whole border stays inside the view.
        // A stroke centred on the edge would lose its outer half.
        float half = mBorderPaint.getStrokeWidth() / 2;
        float cell = width / PASSWORD_LENGTH;
        canvas.drawRect(half, half, width - half, height - half, mBorderPaint);
        // Five dividers at 1/6 through 5/6 of the width split the box into six equal cells.
        for (int i = 1; i < PASSWORD_LENGTH; i++) {
            canvas.drawLine(cell * i, 0, cell * i, height, mBorderPaint);
        }
        int length = getText() == null ? 0 : getText().length();
        // One eighth of the cell's shorter side: a 600×100 view has 100px cells and 12.5px dots.
        float radius = Math.min(cell, height) / 8;
        // Dot i is centred in cell i, so dots fill in from the left as digits are typed.
        for (int i = 0; i < length; i++) {
            canvas.drawCircle(cell * i + cell / 2, height / 2, radius, mDotPaint);
        }
    }
}
