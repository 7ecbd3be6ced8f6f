package com.telbetra.library.widget.drag;

/**
 * Implemented by an adapter whose items can be reordered in a {@link DragRecyclerView}.
 */
public interface OnItemChangeListener {

    /**
     * The dragged item moved from one position to another; the adapter reorders its data.
     */
    void onItemMoved(int from, int to);

    /**
     * Whether the item at this position may be picked up.
     */
    boolean onItemDrag(int position);

    /**
     * Whether another item may be dropped onto this position.
     */
    boolean onItemDrop(int position);
}
