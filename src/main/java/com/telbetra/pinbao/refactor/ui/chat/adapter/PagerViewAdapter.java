/*
 * Serves a fixed list of prebuilt views as pager pages. instantiateItem adds the page's view to
 * the container and returns that same view as the page key. isViewFromObject compares by identity,
 * and destroyItem removes the view again. The list is held by reference, not copied.
 */
package com.telbetra.pinbao.refactor.ui.chat.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class PagerViewAdapter extends PagerAdapter {

    private List<View> views;

    public PagerViewAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        // Reads the size live from the shared list. If the caller changes the list, it must call
        // notifyDataSetChanged for the pager to pick up the change.
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
