/*
 * Describes how one menu item looks, set through chained setters that each return the same object.
 * SwipeRecyclerView reads the width and height to place and hit-test the item, and the background
 * and text to paint it.
 */
package com.telbetra.pinbao.refactor.widget.swipe_recycler_view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * 侧滑菜单项：背景、文字、文字颜色、宽度（高度 MATCH_PARENT 时与该行同高）
 */
public class SwipeMenuItem {
    private final Context context;
    private Drawable background;
    private String text;
    private int textColor;
    /**
     * No setter exists, so every item's text is drawn at 16 sp.
     */
    private int textSize = 16;
    /**
     * Width in pixels; the menu's width is the sum of these, so an item left at 0 takes no space
     * and can never be tapped.
     */
    private int width;
    /**
     * A height of 0 fills the row; a positive height is centred vertically in the row.
     */
    private int height;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public SwipeMenuItem setBackground(int resId) {
        // The resource is resolved at once with the stored context, not at draw time.
        this.background = ContextCompat.getDrawable(context, resId);
        return this;
    }

    public SwipeMenuItem setBackgroundColor(int color) {
        this.background = new ColorDrawable(color);
        return this;
    }

    public SwipeMenuItem setText(String text) {
        this.text = text;
        return this;
    }

    public SwipeMenuItem setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }

    public Drawable getBackground() {
        return background;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    /**
     * 文字大小（sp）
     */
    public int getTextSize() {
        return textSize;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
