/*
 * A debug view whose overrides only log lifecycle callbacks through LogUtils under the tag
 * TestView. The log then shows the order of construction, inflation, measure, layout, attach,
 * draw, focus and touch events. Every override calls the View implementation first and then logs,
 * so the view behaves as a plain View.
 */
package com.telbetra.pinbao.refactor.ui.personal.mine.utilui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telbetra.library.utils.LogUtils;

/**
 * 调试View 用于生命周期查询
 */
public class TestView extends View {

    /**
     * Shares its tag with ChartView, so the two views' logs cannot be told apart by tag.
     */
    final String Tag = "TestView";

    /**
     * Only the XML constructor exists, so this view is meant to be inflated from a layout.
     */
    public TestView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LogUtils.i(Tag, "构造函数TestView，初始化基本数据");
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        LogUtils.i(Tag, "onFocusChanged");
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        LogUtils.i(Tag, "onWindowFocusChanged");
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        LogUtils.i(Tag, "onWindowVisibilityChanged");
    }

    @Override
    public  boolean onTouchEvent(MotionEvent event) {
        LogUtils.i(Tag, "onTouchEvent");
        // Requests a redraw on each touch event that reaches the view, so an onDraw log follows
        // it.
        invalidate();
        return super.onTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        LogUtils.i(Tag, "onSizeChanged");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LogUtils.i(Tag, "onDraw");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtils.i(Tag, "onAttachedToWindow");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtils.i(Tag, "onDetachedFromWindow");
    }

    // View中不干预 ，ViewGroup中大量使用（子控件的位置摆正对称 自动轮播效果）。
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        LogUtils.i(Tag, "onLayout");
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs once the view has been inflated from XML, after the constructor.
        LogUtils.i(Tag, "onFinishInflate");
    }

    @Override
    protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
        // The super call must stay: it sets the measured size, and View throws if onMeasure
        // returns without one.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        LogUtils.i(Tag, "onMeasure");
    }

}
