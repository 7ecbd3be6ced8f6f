/*
 * Draws group headers in a contact RecyclerView from a map of adapter position to header text.
 * getItemOffsets reserves titleHeight above each position in the map, and onDraw paints the header
 * into that gap. onDrawOver paints the header of the group that holds the first visible item,
 * pinned at the top and pushed up as the next group's header arrives. All three read the same map,
 * so it must match the adapter's current data.
 */
package com.telbetra.pinbao.refactor.widget.contactslist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashMap;

/**
 * 通讯录分组标题：headerList 的键是每组第一项的位置，值是组名（首字母）；在这些项上方画标题，
 * 列表顶部悬停当前组的标题
 */
public class FloatingBarItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Keys are the adapter positions of each group's first item; onDrawOver needs them inserted in
     * ascending order.
     */
    private final LinkedHashMap<Integer, String> headerList;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The 28dp and 12dp sizes are converted once; at density 3 the header is 84px tall.
     */
    private final int titleHeight;
    private final int textPaddingLeft;

    public FloatingBarItemDecoration(Context context, LinkedHashMap<Integer, String> headerList) {
        this.headerList = headerList;
        titleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, context.getResources().getDisplayMetrics());
        textPaddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position gives -1, which is not a key, so it gets no offset.
        outRect.set(0, headerList.containsKey(position) ? titleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (headerList.containsKey(position)) {
                // Draws into the gap reserved by getItemOffsets, so the header ends where the
                // child begins.
                drawTitle(c, parent, child.getTop() - titleHeight, headerList.get(position));
            }
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only a LinearLayoutManager offers findFirstVisibleItemPosition, and with no headers
        // there is nothing to pin.
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager) || headerList.isEmpty()) {
            return;
        }
        int first = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        if (first < 0) {
            return;
        }
        // 当前组：位置不大于 first 的最后一个组头
        String title = null;
        // Keeps the last key in insertion order that is not beyond first. With keys 0, 5 and 12
        // and first at 7, the title is the one for key 5.
        for (Integer position : headerList.keySet()) {
            if (position <= first) {
                title = headerList.get(position);
            }
        }
        if (title == null) {
            return;
        }
        int top = parent.getPaddingTop();
        View child = parent.getLayoutManager().findViewByPosition(first);
        // When the next item starts a new group and the first item's bottom is above the bar's
        // lower edge, the bar moves up with that item. A bottom of 50, paddingTop of 0 and height
        // of 84 give a top of -34.
        if (child != null && headerList.containsKey(first + 1) && child.getBottom() < top + titleHeight) {
            top = child.getBottom() - titleHeight;
        }
        drawTitle(c, parent, top, title);
    }

    private void drawTitle(Canvas c, RecyclerView parent, int top, String title) {
        // Colors are set on each call because the background and the text share one Paint.
        paint.setColor(Color.parseColor("#FFEEEEEE"));
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + titleHeight, paint);
        paint.setColor(Color.parseColor("#FF999999"));
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Subtracting half of ascent plus descent centers the text vertically in the bar.
        c.drawText(title, parent.getPaddingLeft() + textPaddingLeft, top + titleHeight / 2f - (fm.ascent + fm.descent) / 2, paint);
    }
}
