/*
 * Shared base for grid adapters over an ArrayList: count, item and id come straight from the list.
 */
package com.telbetra.library.lightweight_frame.multiple_image_select.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * 相册、图片网格适配器的公共部分，size 为每格的边长（像素）
 */
public abstract class CustomGenericAdapter<T> extends BaseAdapter {
    /**
     * Held as passed, so changes made by the owner show up after notifyDataSetChanged.
     */
    protected final ArrayList<T> arrayList;
    protected final Context context;
    protected final LayoutInflater layoutInflater;
    /**
     * Left at 0 here; it must be set before cells are sized.
     */
    protected int size;

    public CustomGenericAdapter(Context context, ArrayList<T> arrayList) {
        this.arrayList = arrayList;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public T getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids don't follow items when the list is reordered.
        return position;
    }
}
