/*
 * A custom View that logs each lifecycle callback it overrides through LogUtils under the tag
 * TestView, and otherwise keeps View's default behaviour. Each override calls the View
 * implementation first and then logs. It records its width and height on every size change but
 * draws nothing beyond what View itself draws. Touches force a redraw, so onDraw logs follow touch
 * logs.
 */
package com.telbetra.pinbao.refactor.ui.personal.mine.utilui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telbetra.library.utils.LogUtils;

public class ChartView extends View {

    final String Tag = "TestView";
    /**
     * Set in onSizeChanged; both stay 0 until the first layout gives the view a size.
     */
    private int canvasW, canvasH;

    public ChartView(Context context) {
        super(context);

        LogUtils.i(Tag, "构造函数TestView，初始化基本数据");
    }

    public ChartView(Context context, AttributeSet attrs) {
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
        // Queues a redraw for every touch event that reaches this view, before View decides
        // whether to consume it.
        invalidate();
        return super.onTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // getWidth and getHeight already equal w and h when this callback runs.
        canvasW = getWidth();
        canvasH = getHeight();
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




}
