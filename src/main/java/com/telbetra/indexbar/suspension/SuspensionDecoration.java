/*
 * Draws group header bars for a vertical RecyclerView whose items follow the order of the shared
 * data list. getItemOffsets reserves a titleHeight gap above each group's first item, and onDraw
 * paints the header into that gap. onDrawOver paints a pinned copy of the current group's header
 * at the top, on top of the items. All three passes read the same list, so setDatas must be called
 * whenever the adapter's data list is replaced. Otherwise positions and tags fall out of step.
 */
package com.telbetra.indexbar.suspension;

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

import java.util.List;

/**
 * 分组标题：每组第一项上方留出标题栏并写上分组标签，列表顶部悬停当前组的标题
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {
    /**
     * Adapter positions index straight into this list, so it must hold the adapter's items in
     * display order.
     */
    private List<? extends ISuspensionInterface> datas;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int titleHeight;
    private final int textPaddingLeft;
    private final int titleBgColor = Color.parseColor("#FFEEEEEE");
    private final int titleTextColor = Color.parseColor("#FF999999");

    public SuspensionDecoration(Context context, List<? extends ISuspensionInterface> datas) {
        this.datas = datas;
        // The 28dp header height, converted to pixels once, is shared by the reserved gap, the
        // drawn bar and the push-up test.
        titleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, context.getResources().getDisplayMetrics());
        textPaddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
    }

    public SuspensionDecoration setDatas(List<? extends ISuspensionInterface> datas) {
        this.datas = datas;
        return this;
    }

    /**
     * 该位置是一组的第一项（且需要显示标题）
     */
    private boolean isGroupFirst(int position) {
        // Out-of-range positions return false, including NO_POSITION (-1) for a child being
        // removed, so no gap or header is produced for them.
        if (datas == null || position < 0 || position >= datas.size()) {
            return false;
        }
        ISuspensionInterface bean = datas.get(position);
        if (!bean.isShowSuspension() || bean.getSuspensionTag() == null) {
            return false;
        }
        // A new group starts wherever the tag differs from the previous item's. Tags A, A, B mark
        // positions 0 and 2. A null tag on the previous item also counts as different.
        return position == 0 || !bean.getSuspensionTag().equals(datas.get(position - 1).getSuspensionTag());
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Only the top offset is set; the header is drawn into this gap by onDraw, so both must
        // use the same titleHeight.
        outRect.set(0, isGroupFirst(position) ? titleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (isGroupFirst(position)) {
                // The bar sits directly above the child's top, inside the gap getItemOffsets
                // reserved, and spans the width between the parent's paddings.
                drawTitle(c, parent.getPaddingLeft(), child.getTop() - titleHeight, parent.getWidth() - parent.getPaddingRight(),
                        datas.get(position).getSuspensionTag());
            }
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager) || datas == null) {
            return;
        }
        // Returns -1 when nothing is visible, which the range check below turns into drawing
        // nothing.
        int position = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        if (position < 0 || position >= datas.size() || !datas.get(position).isShowSuspension()
                || datas.get(position).getSuspensionTag() == null) {
            return;
        }
        String tag = datas.get(position).getSuspensionTag();
        int top = parent.getPaddingTop();
        // 下一组的标题顶上来时，把悬停标题往上推
        View child = parent.findViewHolderForLayoutPosition(position) == null ? null
                : parent.findViewHolderForLayoutPosition(position).itemView;
        // The pinned header is pushed up only when the next item starts a new group and the first
        // visible item's bottom is above the header's bottom edge. With titleHeight 84px, padding
        // 0 and a child bottom of 50, top becomes -34. The incoming header then appears to shove
        // the old one out.
        if (child != null && isGroupFirst(position + 1) && child.getBottom() < top + titleHeight) {
            top = child.getBottom() - titleHeight;
        }
        drawTitle(c, parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), tag);
    }

    private void drawTitle(Canvas c, int left, int top, int right, String tag) {
        paint.setColor(titleBgColor);
        c.drawRect(left, top, right, top + titleHeight, paint);
        paint.setColor(titleTextColor);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Centres the glyphs vertically in the bar. ascent is negative, so with ascent -39 and
        // descent 10 the baseline sits 14.5px below the bar's middle.
        c.drawText(tag, left + textPaddingLeft, top + titleHeight / 2f - (fm.ascent + fm.descent) / 2, paint);
    }
}
