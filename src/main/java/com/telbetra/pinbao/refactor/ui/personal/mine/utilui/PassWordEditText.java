/*
 * A digit-entry box that hides its real text and draws its own cells. Separators split the width
 * into pwdLength cells, and a dot fills each typed position. A TextWatcher calls
 * OnTextFinishListener whenever the text reaches pwdLength. initStyle can change the length,
 * colors, line width and dot size after construction, and resets the length filter to match.
 */
package com.telbetra.pinbao.refactor.ui.personal.mine.utilui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * 定长数字密码输入框：按位分格，已输入的位画圆点，输满后回调 OnTextFinishListener
 */
public class PassWordEditText extends AppCompatEditText {

    private int pwdLength = 6;
    /**
     * In pixels; the default 1 is used as is, while initStyle converts its dp argument.
     */
    private float lineWidth = 1;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pwdPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float pwdSize = 30;
    private OnTextFinishListener onTextFinishListener;

    public PassWordEditText(Context context) {
        this(context, null);
    }

    public PassWordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setCursorVisible(false);
        // Transparent text and a hidden cursor leave only the drawn dots visible.
        setTextColor(Color.TRANSPARENT);
        linePaint.setColor(Color.GRAY);
        pwdPaint.setColor(Color.BLACK);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(pwdLength)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length filter stops input beyond pwdLength, so this fires each time the text
                // becomes full, including after deleting and retyping a digit.
                if (s.length() == pwdLength && onTextFinishListener != null) {
                    onTextFinishListener.onFinish(s.toString());
                }
            }
        });
    }

    /**
     * @param bgResId      背景
     * @param pwdLength    密码位数
     * @param lineWidth    分隔线宽（dp）
     * @param lineColorRes 分隔线颜色
     * @param pwdColorRes  圆点颜色
     * @param pwdSize      圆点直径（px）
     */
    public void initStyle(int bgResId, int pwdLength, float lineWidth, int lineColorRes, int pwdColorRes, int pwdSize) {
        setBackgroundResource(bgResId);
        this.pwdLength = pwdLength;
        // Converted from dp to px, e.g. 1 dp at density 3.0 becomes 3 px.
        this.lineWidth = lineWidth * getResources().getDisplayMetrics().density;
        this.pwdSize = pwdSize;
        linePaint.setColor(ContextCompat.getColor(getContext(), lineColorRes));
        pwdPaint.setColor(ContextCompat.getColor(getContext(), pwdColorRes));
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(pwdLength)});
        invalidate();
    }

    public void setOnTextFinishListener(OnTextFinishListener listener) {
        this.onTextFinishListener = listener;
    }

    public String getPwdText() {
        return getText() == null ? "" : getText().toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // e.g. a width of 600 px with 6 digits gives 100 px cells, five separators centred at 100
        // to 500, and dots centred at 50, 150 and so on, at half the height.
        float cell = (float) getWidth() / pwdLength;
        for (int i = 1; i < pwdLength; i++) {
            canvas.drawRect(cell * i - lineWidth / 2, 0, cell * i + lineWidth / 2, getHeight(), linePaint);
        }
        int filled = getPwdText().length();
        for (int i = 0; i < filled; i++) {
            // Dots are drawn only for filled positions, each with radius pwdSize / 2.
            canvas.drawCircle(cell * i + cell / 2, getHeight() / 2f, pwdSize / 2, pwdPaint);
        }
    }

    public interface OnTextFinishListener {
        void onFinish(String str);
    }
}
