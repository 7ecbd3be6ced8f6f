/*
 * Row of page-indicator dots, centered horizontally, where one dot uses the selected drawable and
 * the rest use the unselected one. initCount builds the dots, updateIndicator shows, hides or
 * appends dots to match a page count, and selectTo moves the selection. dotViews holds the dots in
 * order and is shared by all three, so initCount must run before selectTo.
 */
package com.telbetra.pinbao.refactor.ui.chat.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telbetra.library.utils.DrawableUtil;
import com.telbetra.library.utils.ResourcesUtil;
import com.telbetra.pinbao.R;

import java.util.ArrayList;
import java.util.List;

public class IndicatorLayout extends LinearLayout {

    /**
     * These defaults are replaced in init by the dp6 dimension, used for both dot size and
     * spacing.
     */
    private int            dotHeight    = 12;
    private int            margin       = 12;
    private List<ImageView> dotViews;

    public IndicatorLayout(Context context) {
        this(context, null);
    }

    public IndicatorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        dotHeight = ResourcesUtil.getDimensionPixelOffsetRes(R.dimen.dp6);
        margin = ResourcesUtil.getDimensionPixelOffsetRes(R.dimen.dp6);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Each dot is a dotHeight square, every dot after the first gets a start margin, and the first
     * dot starts selected. Calling this again replaces dotViews but leaves the earlier dots in the
     * layout.
     */
    public void initCount(int size) {
        dotViews = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            ImageView view = new ImageView(getContext());
            LayoutParams lp = new LayoutParams(dotHeight, dotHeight);
            if (i == 0) {
                view.setImageDrawable(getSelectedDrawable());
            } else {
                lp.setMarginStart(margin);
                view.setImageDrawable(getUnselectedDrawable());
            }
            view.setLayoutParams(lp);
            addView(view);
            dotViews.add(view);
        }
    }

    /**
     * The selected and unselected dots differ only in the color passed to DrawableUtil.
     */
    private Drawable getSelectedDrawable() {
        return DrawableUtil.getDrawable(ResourcesUtil.getDimenRes(R.dimen.dp12), Color.parseColor("#5a6572"));
    }

    private Drawable getUnselectedDrawable() {
        return DrawableUtil.getDrawable(ResourcesUtil.getDimenRes(R.dimen.dp12), Color.parseColor("#959698"));
    }

    /**
     * Dots beyond pageSize are hidden rather than removed. Example: with 5 dots and pageSize 3,
     * dots 3 and 4 go GONE; with pageSize 7, all 5 show and 2 unselected dots with margins are
     * appended. The method does nothing before initCount.
     */
    public void updateIndicator(int pageSize) {
        if (dotViews == null)
            return;

        for (int i = 0; i < dotViews.size(); i++) {
            if (i >= pageSize) {
                dotViews.get(i).setVisibility(GONE);
            } else {
                dotViews.get(i).setVisibility(VISIBLE);
            }
        }

        if (pageSize > dotViews.size()) {
            //add dot to indicator
            int newDot = pageSize - dotViews.size();
            for (int i = 0; i < newDot; i++) {
                ImageView view = new ImageView(getContext());
                LayoutParams lp = new LayoutParams(dotHeight, dotHeight);
                if (dotViews.isEmpty()) {
                    view.setImageDrawable(getSelectedDrawable());
                } else {
                    lp.setMarginStart(margin);
                    view.setImageDrawable(getUnselectedDrawable());
                }
                view.setLayoutParams(lp);
                addView(view);
                dotViews.add(view);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Resets every dot to unselected, then selects pos, which must be below dotViews.size().
     */
    public void selectTo(int pos) {
        for (ImageView view : dotViews) {
            view.setImageDrawable(getUnselectedDrawable());
        }
        dotViews.get(pos)
                .setImageDrawable(getSelectedDrawable());
    }

    /**
     * Repaints only the two dots involved, assuming curPos was the selected one.
     */
    public void selectTo(int curPos, int nextPos) {
        ImageView curDot = dotViews.get(curPos);
        ImageView nextDot = dotViews.get(nextPos);
        curDot.setImageDrawable(getUnselectedDrawable());
        nextDot.setImageDrawable(getSelectedDrawable());
    }

}
