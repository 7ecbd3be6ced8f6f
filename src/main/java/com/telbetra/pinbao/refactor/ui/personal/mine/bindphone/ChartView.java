/*
 * A custom View that draws nothing and only logs each overridden callback before or after
 * deferring to View's default behavior. onSizeChanged stores the new size in canvasW and canvasH,
 * and every touch event requests a redraw, which in turn logs "onDraw".
 */
package com.telbetra.pinbao.refactor.ui.personal.mine.bindphone;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telbetra.library.utils.LogUtils;

public class ChartView extends View {

    /**
     * The tag string is the same one TestView uses, so log lines from the two classes cannot be
     * told apart by tag.
     */
    final String Tag = "TestView";

    public ChartView(Context context) {
        super(context);
        LogUtils.i(Tag,"构造函数TestView，初始化基本数据");
    }

    public ChartView(Context context, AttributeSet attrs) {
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
        // Each touch event schedules a redraw. For a view that is not clickable, super returns
        // false, so after ACTION_DOWN the rest of the gesture is not delivered here.
        invalidate();
        return super.onTouchEvent(event);
    }


    private int canvasW;
    private int canvasH;
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // getWidth() and getHeight() already equal w and h at this point, so these fields hold the
        // new size.
        canvasW = getWidth();
        canvasH = getHeight();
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
}
