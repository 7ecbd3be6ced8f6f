/*
 * Item touch listener that feeds every intercepted event to a GestureDetector. It maps the
 * detector's long press and single tap up to the item view under the finger, and reports the
 * holder and adapter position through OnItemTouchEvent.
 */
package com.telbetra.library.widget.drag;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns taps and long presses on a RecyclerView's items into {@link OnItemTouchEvent} calls. It
 * only watches the touches, so the items' own click listeners keep working.
 */
public class HoldTouchHelper extends RecyclerView.SimpleOnItemTouchListener {

    public interface OnItemTouchEvent {
        void onLongPress(RecyclerView recyclerView, RecyclerView.ViewHolder vh, int position);

        void onItemClick(RecyclerView recyclerView, RecyclerView.ViewHolder vh, int position);
    }

    private final GestureDetector detector;

    public HoldTouchHelper(RecyclerView recyclerView, OnItemTouchEvent event) {
        detector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                RecyclerView.ViewHolder vh = holderAt(recyclerView, e);
                // A touch over empty space finds no child and reports nothing. The position can be
                // RecyclerView.NO_POSITION while the adapter has pending changes.
                if (vh != null) event.onLongPress(recyclerView, vh, vh.getAdapterPosition());
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                RecyclerView.ViewHolder vh = holderAt(recyclerView, e);
                if (vh != null) event.onItemClick(recyclerView, vh, vh.getAdapterPosition());
                // The detector's result is never read, so this return value has no effect.
                return false;
            }
        });
    }

    private static RecyclerView.ViewHolder holderAt(RecyclerView recyclerView, MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        return child == null ? null : recyclerView.getChildViewHolder(child);
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        detector.onTouchEvent(e);
        // Always false, so the recycler view never routes the rest of the gesture to this
        // listener. The detector only observes.
        return false;
    }
}
