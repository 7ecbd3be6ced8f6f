/*
 * Builds a title bar from layout_head1, which holds a left button, a centred title, a right button
 * and a bottom divider line. The three-argument constructor inflates the layout and caches the
 * child views. It then routes left and right taps to a single OnHeadClickListener and applies any
 * XML attributes. The setters return this so calls can be chained, and non-empty text or a
 * non-null drawable on a side button also makes that button visible. release clears the children
 * and every reference, so no setter may be called after it.
 */
package com.telbetra.library.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import com.telbetra.library.R;
import com.telbetra.library.base.IHeadLayout;

/**
 * layout_head1
 * |---tv_left
 * |---tv_middle
 * |---tv_right
 */
public class HeadLayout extends ConstraintLayout implements IHeadLayout {

    /**
     * The cached child views from layout_head1 are looked up once in the constructor and set to
     * null by release.
     */
    private TextView tv_left;
    private TextView tv_middle;
    private TextView tv_right;
    private View v_line;

    public HeadLayout(Context context) {
        this(context, null);
    }

    public HeadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing attachToRoot true adds the inflated children under this ConstraintLayout, which
        // lets the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.layout_head1, this, true);
        tv_left = findViewById(R.id.tv_left);
        tv_middle = findViewById(R.id.tv_middle);
        tv_right = findViewById(R.id.tv_right);
        v_line = findViewById(R.id.v_line);

        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set, or after release, do nothing.
                if (listener != null) {
                    listener.onLeftClick(v);
                }
            }
        });

        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRightClick(v);
                }
            }
        });

        // Without XML attributes, the views keep whatever the inflated layout defines, including
        // their visibility.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HeadLayout);
            if (typedArray != null) {
                CharSequence leftText = typedArray.getText(R.styleable.HeadLayout_leftText);
                // An unset colour falls back to dark gray #333333.
                @SuppressLint("ResourceType") int leftTextColor = typedArray.getColor(R.styleable.HeadLayout_leftTextColor, Color.parseColor("#333333"));
                Drawable leftDrawable = typedArray.getDrawable(R.styleable.HeadLayout_leftDrawable);
                // Empty text is skipped so it neither overwrites the layout's text nor touches
                // visibility; a null drawable is still applied, which clears the view's compound
                // drawables.
                if (!TextUtils.isEmpty(leftText)) {
                    setLeftText(leftText);
                }
                setLeftTextColor(leftTextColor);
                setLeftDrawable(leftDrawable);

                CharSequence middleText = typedArray.getText(R.styleable.HeadLayout_middleText);
                @SuppressLint("ResourceType") int middleTextColor = typedArray.getColor(R.styleable.HeadLayout_middleTextColor, Color.parseColor("#333333"));
                if (!TextUtils.isEmpty(middleText)) {
                    setMiddleText(middleText);
                }
                setMiddleTextColor(middleTextColor);

                CharSequence rightText = typedArray.getText(R.styleable.HeadLayout_rightText);
                @SuppressLint("ResourceType") int rightTextColor = typedArray.getColor(R.styleable.HeadLayout_rightTextColor, Color.parseColor("#333333"));
                Drawable rightDrawable = typedArray.getDrawable(R.styleable.HeadLayout_rightDrawable);
                if (!TextUtils.isEmpty(rightText)) {
                    setRightText(rightText);
                }
                setRightTextColor(rightTextColor);
                setRightDrawable(rightDrawable);

                // The divider is shown unless isShowLine is explicitly false.
                boolean isShowLine = typedArray.getBoolean(R.styleable.HeadLayout_isShowLine, true);
                setIsShowLine(isShowLine);
                // Recycling returns the array to the system pool, so it must follow the last
                // attribute read.
                typedArray.recycle();
            }
        }
    }

    @Override
    public IHeadLayout setLeftText(CharSequence text) {
        // Empty or null text never hides the button; only non-empty text changes visibility, by
        // showing it.
        if (!TextUtils.isEmpty(text)) {
            setIsShowLeft(true);
        }
        tv_left.setText(text);
        return this;
    }

    @Override
    public IHeadLayout setLeftText(int resId) {
        return setLeftText(getResources().getText(resId));
    }

    @Override
    public IHeadLayout setLeftTextColor(@ColorInt int color) {
        tv_left.setTextColor(color);
        return this;
    }

    @Override
    public IHeadLayout setLeftDrawable(Drawable drawable) {
        if (drawable != null) {
            setIsShowLeft(true);
            // Drawables set through setCompoundDrawables need explicit bounds; the drawable's
            // minimum size is used, so a 24×24 px icon gets the bounds 0,0,24,24.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        // The null arguments clear any top, right or bottom drawable already on this view.
        tv_left.setCompoundDrawables(drawable, null, null, null);
        return this;
    }

    @Override
    public IHeadLayout setLeftDrawable(@DrawableRes int resId) {
        // The resource is loaded through ResourcesCompat with no theme.
        return setLeftDrawable(getDrawable(resId));
    }

    private Drawable getDrawable(int resId) {
        return ResourcesCompat.getDrawable(getResources(), resId, null);
    }

    @Override
    public IHeadLayout setMiddleText(CharSequence text) {
        tv_middle.setText(text);
        return this;
    }

    @Override
    public IHeadLayout setMiddleText(int resId) {
        // Unlike the side buttons, the middle title never changes its own visibility.
        tv_middle.setText(resId);
        return this;
    }

    @Override
    public IHeadLayout setMiddleTextColor(@ColorInt int color) {
        tv_middle.setTextColor(color);
        return this;
    }

    @Override
    public IHeadLayout setRightText(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            setIsShowRight(true);
        }
        tv_right.setText(text);
        return this;
    }

    @Override
    public IHeadLayout setRightText(int resId) {
        return setRightText(getResources().getText(resId));
    }

    @Override
    public IHeadLayout setRightTextColor(@ColorInt int color) {
        tv_right.setTextColor(color);
        return this;
    }

    @Override
    public IHeadLayout setRightDrawable(Drawable drawable) {
        if (drawable != null) {
            setIsShowRight(true);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        // The drawable goes in the right slot, and the left, top and bottom slots are cleared.
        tv_right.setCompoundDrawables(null, null, drawable, null);
        return this;
    }

    @Override
    public IHeadLayout setRightDrawable(int resId) {
        return setRightDrawable(getDrawable(resId));
    }

    @Override
    public IHeadLayout setIsShowLine(boolean isShow) {
        v_line.setVisibility(isShow ? VISIBLE : GONE);
        return this;
    }

    @Override
    public IHeadLayout setIsShowLeft(boolean isShow) {
        tv_left.setVisibility(isShow ? VISIBLE : GONE);
        return this;
    }

    @Override
    public IHeadLayout setIsShowRight(boolean isShow) {
        tv_right.setVisibility(isShow ? VISIBLE : GONE);
        return this;
    }

    @Override
    public IHeadLayout setBgColor(@ColorInt int color) {
        setBackgroundColor(color);
        return this;
    }

    @Override
    public IHeadLayout setBgDrawable(Drawable drawable) {
        setBackground(drawable);
        return this;
    }

    private OnHeadClickListener listener = null;

    @Override
    public IHeadLayout setOnHeadClickListener(OnHeadClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void release() {
        // Removing the children and dropping every reference means any later setter call would hit
        // a null view, so release must be the last call.
        removeAllViews();
        if (tv_left != null) {
            tv_left = null;
        }
        if (tv_middle != null) {
            tv_middle = null;
        }
        if (tv_right != null) {
            tv_right = null;
        }
        if (v_line != null) {
            v_line = null;
        }
        if (listener != null) {
            listener = null;
        }
    }

    /**
     * Returns the theme's actionBarSize in pixels, or 0 when the theme does not resolve that
     * attribute.
     */
    private int getActionBarHeight(Context context) {
        //Calculate ActionBar height
        int actionBarHeight = 0;
        TypedValue tv = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
        }
        return actionBarHeight;
    }

}
