/*
 * Grid adapter for images with a selection state. Each cell shows the image from its path. A
 * selected item also gets a half-transparent overlay view and a done icon as the cell's
 * foreground. The same tag-held ViewHolder recycling applies, and both the image and the overlay
 * are sized to a square of the inherited size. The layout root is cast to FrameLayout to set the
 * foreground, so the grid item layout must have a FrameLayout root.
 */
package com.telbetra.library.lightweight_frame.multiple_image_select.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telbetra.library.R;
import com.telbetra.library.lightweight_frame.multiple_image_select.models.Image;

import java.util.ArrayList;

public class CustomImageSelectAdapter extends CustomGenericAdapter<Image> {

    public CustomImageSelectAdapter(Context context, ArrayList<Image> arrayList) {
        super(context, arrayList);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        final ViewHolder viewHolder;

        if (view == null) {
            view = layoutInflater.inflate(R.layout.grid_view_item_image_select, null);

            viewHolder = new ViewHolder();

            // The overlay view is kept in the holder so its alpha can change per item without
            // another lookup.
            viewHolder.imageView = (ImageView) view.findViewById(R.id.image_view_image_select);
            viewHolder.view = view.findViewById(R.id.view_alpha);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.imageView.getLayoutParams().width = size;
        viewHolder.imageView.getLayoutParams().height = size;

        // The overlay is sized exactly like the image so it covers the whole image.
        viewHolder.view.getLayoutParams().width = size;
        viewHolder.view.getLayoutParams().height = size;

        // Both branches set alpha and foreground because recycled cells keep the previous item's
        // state. Without the else branch, a selected look would carry over onto unselected items.
        if (arrayList.get(position).isSelected) {
            viewHolder.view.setAlpha(0.5f);
            ((FrameLayout) view).setForeground(context.getResources().getDrawable(R.drawable.ic_done_white));
        } else {
            viewHolder.view.setAlpha(0.0f);
            ((FrameLayout) view).setForeground(null);
        }

        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.image_placeholder)
                .error(R.drawable.image_placeholder);
        // The placeholder shows while the path loads and stays if the load fails.
        Glide.with(context).load(arrayList.get(position).path)
                .apply(options)
                .into(viewHolder.imageView);
        return view;
    }

    private static class ViewHolder {
        public ImageView imageView;
        public View view;
    }

}
