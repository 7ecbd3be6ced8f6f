/*
 * Recycler view with an ItemTouchHelper attached in its constructor. The helper allows drags in
 * all four directions and no swipes. A drag begins only when startDrag is called for a laid-out
 * item. Each hover over another item asks the adapter whether that spot takes the drop, then tells
 * it to move.
 */
package com.telbetra.library.widget.drag;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView whose items can be dragged to a new place. A drag starts only through
 * {@link #startDrag(int)} (usually from a long press reported by {@link HoldTouchHelper}); the
 * adapter, an {@link OnItemChangeListener}, decides what may be dropped where and reorders itself.
 */
public class DragRecyclerView extends RecyclerView {

    /**
     * Set only by setDragAdapter; while it is null, every move is refused.
     */
    private OnItemChangeListener changeListener;

    private final ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull ViewHolder viewHolder) {
            int drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            return makeMovementFlags(drag, 0);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull ViewHolder viewHolder, @NonNull ViewHolder target) {
            int to = target.getAdapterPosition();
            // Returning false keeps the dragged item in place. For example, dragging item 2 over
            // item 5 calls onItemDrop(5) and, if that returns true, onItemMoved(2, 5), where the
            // adapter reorders its data.
            if (changeListener == null || !changeListener.onItemDrop(to)) return false;
            changeListener.onItemMoved(viewHolder.getAdapterPosition(), to);
            return true;
        }

        @Override
        public void onSwiped(@NonNull ViewHolder viewHolder, int direction) {
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return false;
        }
    });

    public DragRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public DragRecyclerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        // The helper field is initialised before the constructor body runs, so it can be attached
        // here.
        touchHelper.attachToRecyclerView(this);
    }

    /**
     * The bound forces the adapter to implement OnItemChangeListener, so one object is both the
     * data source and the drop listener.
     */
    public <A extends Adapter<?> & OnItemChangeListener> void setDragAdapter(A adapter) {
        changeListener = adapter;
        setAdapter(adapter);
    }

    public void bindEvent(HoldTouchHelper.OnItemTouchEvent event) {
        addOnItemTouchListener(new HoldTouchHelper(this, event));
    }

    public void startDrag(int position) {
        ViewHolder vh = findViewHolderForAdapterPosition(position);
        // An item that is not laid out has no holder, and the call then does nothing.
        if (vh != null) touchHelper.startDrag(vh);
    }
}
