/*
 * Vertical letter bar. setNavigators copies the letters and redraws; onDraw lays them out in equal
 * rows centered in the view; onTouchEvent turns the touch's y into a row index using the same
 * itemHeight and startY math. On press the listener hears start and the first letter, then a
 * letter each time the finger crosses into another row, then end on release or any other action.
 * touchIndex holds the row last reported during the current gesture.
 */
package com.telbetra.pinbao.refactor.widget.contactslist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录右侧的竖向字母栏：显示 setNavigators 给出的字母，触摸时回调当前字母
 */
public class IndexBar extends View {
    private final List<String> navigators = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangeListener listener;
    /**
     * -1 when no gesture is in progress.
     */
    private int touchIndex = -1;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setNavigators(List<String> navigators) {
        this.navigators.clear();
        // The list is copied, so later changes to the caller's list show only after it is passed
        // in again.
        this.navigators.addAll(navigators);
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 每个字母占的高度：字母少时按字号排列，不拉满整栏
     */
    private float itemHeight() {
        // For a 1000px-tall view with no padding and 36px text, 26 letters give min(38.46, 57.6) =
        // 38.46, and 5 letters give 57.6. Math.max avoids dividing by zero when the list is empty.
        float height = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / Math.max(1, navigators.size());
        return Math.min(height, paint.getTextSize() * 1.6f);
    }

    private float startY() {
        // Centers the block in the full height, ignoring padding; in the 5-letter case the start
        // is (1000 - 288) / 2 = 356.
        return (getHeight() - itemHeight() * navigators.size()) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < navigators.size(); i++) {
            float centerY = startY() + itemHeight * i + itemHeight / 2;
            canvas.drawText(navigators.get(i), getWidth() / 2f, centerY - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An empty bar handles touches as a plain View.
        if (navigators.isEmpty()) {
            return super.onTouchEvent(event);
        }
        int index = (int) ((event.getY() - startY()) / itemHeight());
        // Touches above or below the letters clamp to the first or last letter, so every event
        // maps to a letter.
        index = Math.max(0, Math.min(navigators.size() - 1, index));
        String letter = navigators.get(index);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchIndex = index;
                if (listener != null) {
                    listener.onTouchingStart(letter);
                    listener.onTouchingLetterChanged(letter);
                }
                // Returning true on down keeps the following move and up events coming to this
                // view.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (index != touchIndex) {
                    touchIndex = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(letter);
                    }
                }
                return true;
            // Up, cancel and every other action end the gesture and report the letter under the
            // finger.
            default:
                touchIndex = -1;
                if (listener != null) {
                    listener.onTouchingEnd(letter);
                }
                return true;
        }
    }

    public interface OnTouchingLetterChangeListener {
        void onTouchingLetterChanged(String letter);

        void onTouchingStart(String letter);

        void onTouchingEnd(String letter);
    }
}
