/*
 * A View that draws nothing and logs every callback it overrides under the tag "TestView", always
 * calling the superclass first. The callbacks cover inflation, measure, layout, size change,
 * drawing, attach, detach, focus, visibility and touch. Reading the log shows the order Android
 * calls them in. Only the two-argument constructor exists, so the view is meant for XML inflation.
 */
package com.telbetra.pinbao.refactor.ui.personal.mine.bindphone;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telbetra.library.utils.LogUtils;

public class TestView extends View {

    final String Tag = "TestView";

    public TestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LogUtils.i(Tag,"构造函数TestView，初始化基本数据");
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        LogUtils.i(Tag,"onFocusChanged");
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        LogUtils.i(Tag,"onWindowFocusChanged");
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        LogUtils.i(Tag,"onWindowVisibilityChanged");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LogUtils.i(Tag,"onTouchEvent");
        // Invalidating on each touch event schedules onDraw, so every touch also produces an
        // "onDraw" log line.
        invalidate();
        return super.onTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        LogUtils.i(Tag,"onSizeChanged");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LogUtils.i(Tag,"onDraw");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtils.i(Tag,"onAttachedToWindow");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtils.i(Tag,"onDetachedFromWindow");
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // It logs after super.onLayout, so the view already has its final bounds when this line
        // appears.
        super.onLayout(changed, left, top, right, bottom);
        LogUtils.i(Tag,"onLayout");
    }

    @Override
    protected void onFinishInflate() {
        // This fires only when the view comes from XML inflation, not when it is added from code.
        super.onFinishInflate();
        LogUtils.i(Tag,"onFinishInflate");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure must stay, since it sets the measured dimension; an onMeasure that sets
        // none makes View throw IllegalStateException.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        LogUtils.i(Tag,"onMeasure");
    }
}
