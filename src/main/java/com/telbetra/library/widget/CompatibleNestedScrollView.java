/*
 * Extends NestedScrollView to report each scroll position change to one optional listener, passing
 * this view with the new and old offsets. The hook lives in onScrollChanged, so the callback fires
 * after the superclass has handled the change.
 */
package com.telbetra.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class CompatibleNestedScrollView extends NestedScrollView {

    public CompatibleNestedScrollView(Context context) {
        this(context, null);
    }

    public CompatibleNestedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompatibleNestedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Without a listener, scrolling behaves exactly as in a plain NestedScrollView.
        if (listener != null) {
            listener.onScrollChange(this, l, t, oldl, oldt);
        }
    }

    private OnCompatibleScrollChangedListener listener;

    public void setOnCompatibleScrollChangedListener(OnCompatibleScrollChangedListener listener) {
        this.listener = listener;
    }

    public interface OnCompatibleScrollChangedListener {
        void onScrollChange(CompatibleNestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

}
