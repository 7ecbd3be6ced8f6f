/*
 * Draws a vertical column of 27 index labels ("A" to "Z", then "#") spaced evenly over the padded
 * height, and turns touches on the column into a label index. dispatchTouchEvent stores the
 * touched index in choose, tells the listener, and shows the label in the optional TextView. It
 * then calls invalidate so onDraw paints that label bold in the theme colour. Lifting the finger
 * resets choose to -1, hides the TextView and redraws every label gray. The listener and the
 * TextView can each be set at any time, and both are null-checked before use.
 */
package com.telbetra.pinbao.wallet.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.telbetra.library.utils.ResourcesUtil;
import com.telbetra.pinbao.wallet.R;

/**
 * 自定义控件，右侧快速索引
 */
public class SideBar extends View {

    /**
     * The array order sets both the top-to-bottom drawing order and the mapping from touch
     * position to label, so changing it changes both.
     */
    private String[] letters = {
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y",
            "Z", "#"};
    /**
     * A single Paint is reused for every label and reset on each loop pass.
     */
    private Paint mPaint = null;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        mPaint = new Paint();
    }

    private TextView mTextView = null;

    public void setTextView(TextView textView) {
        this.mTextView = textView;
    }

    private OnLetterChangedListener mListener = null;

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = letters.length;
        float width = getWidth();
        // Cell height per label, e.g. a height of 540 px with no padding gives 540 / 27 = 20 px
        // per label.
        float height = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) count;
        for (int i = 0; i < count; i++) {
            // Reset is required because the previous pass may have set the theme colour and bold
            // text for the chosen label.
            mPaint.reset();
            // 设置颜色
            mPaint.setColor(Color.GRAY);
            mPaint.setTypeface(Typeface.DEFAULT);
            mPaint.setAntiAlias(true);
            mPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.sp12));
            // 设置绘制文本的对齐方向。
            // CENTER表示以所绘制文本的中心点为基准线。
            mPaint.setTextAlign(Paint.Align.CENTER);
            // 当前按下的字母绘制为主题色并加粗。
            if (choose == i) {
                mPaint.setColor(ResourcesUtil.getColorRes(R.color.app_theme_color));
                mPaint.setFakeBoldText(true);
            }
            Paint.FontMetrics metrics = mPaint.getFontMetrics();
            // 绘制
            float textY = i * height + (height / 2f) + Math.abs(-metrics.bottom - metrics.top) / 2 + getPaddingTop();
            // With CENTER alignment, x = width / 2 centres each label horizontally using the full
            // width, and left and right padding are not considered.
            canvas.drawText(letters[i], width / 2, textY, mPaint);
        }
    }

    /**
     * 当前选中的字母的索引
     */
    private int choose = -1;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // This is the whole padded height, not the per-label height, so index = fraction of the
        // height × 27. Example: height 540, no padding, y = 100 gives (int) (100 / 540 × 27) = 5,
        // which is "F".
        float height = (getHeight() - getPaddingTop() - getPaddingBottom());
        float y = event.getY();
        final int index = (int) ((y - getPaddingTop()) / height * letters.length);
        // Only ACTION_UP clears the selection; every other action, including cancel, takes the
        // press/move branch.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // 手指抬起事件。
            setBackgroundColor(Color.TRANSPARENT);
            if (mTextView != null && mTextView.isShown())
                mTextView.setVisibility(GONE);
            if (choose != -1) {
                choose = -1;
            }
            invalidate();
        } else {
            // 手指按下或移动的事件。
            if (index != choose) {
                // 索引在有效范围内。
                if ((index >= 0 && index < letters.length) && (y >= getPaddingTop() && y <= getHeight() - getPaddingBottom())) {
                    // 如果实现了监听器。
                    if (mListener != null) {
                        mListener.onLetterChanged(letters[index]);
                    }
                    // 设置TextView的显示值。
                    if (mTextView != null) {
                        mTextView.setText(letters[index]);
                        if (!mTextView.isShown()) {
                            mTextView.setVisibility(VISIBLE);
                        }
                    }
                    choose = index; // 赋值。
                    invalidate();// 重绘。
                }
            }
        }
        // Returning true without calling super consumes every event, so onTouchEvent and any
        // OnTouchListener on this view are not invoked.
        return true;
    }

    /**
     * 声明监听器接口。
     */
    public interface OnLetterChangedListener {
        void onLetterChanged(String s);
    }

}
