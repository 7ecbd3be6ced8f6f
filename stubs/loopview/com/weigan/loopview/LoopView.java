// Stand-in for the weigan LoopView wheel widget (not served by any registry); only the members
// this app (and the CityPicker stand-in, which reuses it) calls. A plain vertical wheel: it draws
// the items with the selected one centred between two lines, scrolls by drag or fling, snaps to
// the nearest item on release (a tap above or below the centre steps one item) and reports the
// selected index to the listener.
package com.weigan.loopview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public class LoopView extends View {

    private final List<String> items = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnItemSelectedListener listener;
    private int textColor = 0xff333333;
    private int otherTextColor = 0xffafafaf;
    private int visibleCount = 5;
    private int itemPadding;
    private boolean cyclic;
    private int selectedIndex;
    /** Scroll position in items: 0 shows item 0 in the centre. */
    private float position;
    private float lastY;
    private float downY;
    private boolean dragging;
    private VelocityTracker velocityTracker;
    private ValueAnimator animator;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xffd5d5d5);
        linePaint.setStrokeWidth(Math.max(1f, dp(1) / 2f));
        itemPadding = (int) dp(8);
        setTextSize(16);
    }

    public void setItems(List<String> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        stopAnimation();
        selectedIndex = 0;
        position = 0;
        requestLayout();
        invalidate();
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Moves the wheel to the item without telling the listener. */
    public void setCurrentPosition(int index) {
        if (index < 0 || index >= items.size()) {
            return;
        }
        stopAnimation();
        selectedIndex = index;
        position = index;
        invalidate();
    }

    public int getSelectedItem() {
        return selectedIndex;
    }

    /** Text size in sp. */
    public void setTextSize(float sp) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                getResources().getDisplayMetrics()));
        requestLayout();
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        otherTextColor = (color & 0x00ffffff) | 0x66000000;
        invalidate();
    }

    /** Number of rows shown; made odd so one row sits in the centre. */
    public void setItemsVisibleCount(int count) {
        visibleCount = Math.max(1, count % 2 == 0 ? count + 1 : count);
        requestLayout();
    }

    /** Extra space above and below each item's text, in px. */
    public void setItemPadding(int px) {
        itemPadding = Math.max(0, px);
        requestLayout();
        invalidate();
    }

    /** Whether the wheel wraps from the last item back to the first. */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private float itemHeight() {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        return Math.max(1f, fm.descent - fm.ascent + 2 * itemPadding);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) Math.ceil(itemHeight() * visibleCount) + getPaddingTop() + getPaddingBottom();
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = items.size();
        float h = itemHeight();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, linePaint);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, linePaint);
        if (n == 0) {
            return;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baselineShift = -(fm.ascent + fm.descent) / 2;
        int half = visibleCount / 2 + 1;
        int first = (int) Math.floor(position) - half;
        int last = (int) Math.ceil(position) + half;
        int centre = Math.round(position);
        for (int i = first; i <= last; i++) {
            int index = cyclic ? Math.floorMod(i, n) : i;
            if (index < 0 || index >= n) {
                continue;
            }
            float y = centerY + (i - position) * h;
            textPaint.setColor(i == centre ? textColor : otherTextColor);
            canvas.drawText(items.get(index), centerX, y + baselineShift, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopAnimation();
                lastY = downY = event.getY();
                dragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE: {
                float y = event.getY();
                if (!dragging && Math.abs(y - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                }
                if (dragging) {
                    position = clamp(position - (y - lastY) / itemHeight());
                    invalidate();
                }
                lastY = y;
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                float target;
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float fling = -velocityTracker.getYVelocity() * 0.25f / itemHeight();
                    target = Math.round(clamp(position + fling));
                } else {
                    // A tap: step towards the tapped row.
                    float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    target = Math.round(clamp(Math.round(position) + Math.round((event.getY() - centerY) / itemHeight())));
                }
                velocityTracker.recycle();
                velocityTracker = null;
                dragging = false;
                settle((int) target);
                return true;
            }
            default:
                return true;
        }
    }

    private float clamp(float p) {
        if (cyclic) {
            return p;
        }
        return Math.max(0, Math.min(items.size() - 1, p));
    }

    /** Selects the item at the wheel step and animates the wheel onto it. */
    private void settle(int step) {
        int n = items.size();
        int index = cyclic ? Math.floorMod(step, n) : step;
        // Keep the scroll position small on a cyclic wheel by moving it into the same lap.
        float from = position - (step - index);
        selectedIndex = index;
        animator = ValueAnimator.ofFloat(from, index);
        animator.setDuration(150);
        animator.addUpdateListener(a -> {
            position = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
        position = from;
        if (listener != null) {
            listener.onItemSelected(index);
        }
    }

    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }
}
