/*
 * Draws a header above the first row of each letter group in a RecyclerView of BankBean.DataBean.
 * getItemOffsets reserves mTitleHeight of top space for those rows, and onDraw paints a strip and
 * the letter into that space. Both use hasTitle, so the reserved space and the drawing agree.
 * mDataList must match the adapter's order, and setDataList is how a new list is handed over;
 * otherwise positions point at the wrong rows.
 */
package com.telbetra.pinbao.wallet.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telbetra.pinbao.wallet.response.BankBean;

import java.util.List;

/**
 * 银行列表的字母分组标题：每组第一项上方画一条标题栏，显示首字母（无字母的为 "#"）
 */
public class TitleItemDecoration extends RecyclerView.ItemDecoration {

    private List<BankBean.DataBean> mDataList;
    private final Paint mBgPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixel sizes converted from 28dp and 16dp once, in the constructor.
     */
    private final int mTitleHeight;
    private final int mTextPadding;

    public TitleItemDecoration(Context context, List<BankBean.DataBean> dataList) {
        mDataList = dataList;
        mTitleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, context.getResources().getDisplayMetrics());
        mTextPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        mBgPaint.setColor(Color.parseColor("#F7F9FD"));
        mTextPaint.setColor(Color.parseColor("#999999"));
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, context.getResources().getDisplayMetrics()));
    }

    public void setDataList(List<BankBean.DataBean> dataList) {
        mDataList = dataList;
    }

    /**
     * A null or empty letter maps to "#", so all rows without a letter share one group.
     */
    private String getTitle(int position) {
        String letter = mDataList.get(position).getFirstLetter();
        return TextUtils.isEmpty(letter) ? "#" : letter;
    }

    private boolean isGroupStart(int position) {
        // Position 0 always starts a group. Any later row starts one when its title differs from
        // the row above, so ["A","A","B"] gets headers at 0 and 2. Only neighbours are compared,
        // so an unsorted list repeats headers.
        return position == 0 || !getTitle(position).equals(getTitle(position - 1));
    }

    private boolean hasTitle(int position) {
        // Filters out NO_POSITION (-1), which getChildAdapterPosition returns for a view being
        // removed, and positions past the end of a shorter list.
        return mDataList != null && position >= 0 && position < mDataList.size() && isGroupStart(position);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, hasTitle(position) ? mTitleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!hasTitle(position)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip ends at the child's top margin, filling the gap that getItemOffsets
            // opened.
            int bottom = child.getTop() - params.topMargin;
            int top = bottom - mTitleHeight;
            c.drawRect(left, top, right, bottom, mBgPaint);
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            // fm.top is negative and fm.bottom positive, so the glyph box spans baseline+top to
            // baseline+bottom. Its middle therefore lands at top + mTitleHeight / 2, the strip's
            // midline.
            float baseline = top + (mTitleHeight - fm.bottom - fm.top) / 2;
            c.drawText(getTitle(position), left + mTextPadding, baseline, mTextPaint);
        }
    }
}
