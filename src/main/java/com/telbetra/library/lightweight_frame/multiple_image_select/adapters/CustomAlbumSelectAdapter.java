/*
 * Grid adapter for albums. Each cell shows the album name and its cover, loaded by Glide into a
 * square of the inherited size. A ViewHolder stored as the view tag lets findViewById run only
 * when a new cell is inflated. layoutInflater, size, arrayList and context all come from
 * CustomGenericAdapter.
 */
package com.telbetra.library.lightweight_frame.multiple_image_select.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telbetra.library.R;
import com.telbetra.library.lightweight_frame.multiple_image_select.models.Album;

import java.util.ArrayList;

public class CustomAlbumSelectAdapter extends CustomGenericAdapter<Album> {

    public CustomAlbumSelectAdapter(Context context, ArrayList<Album> arrayList) {
        super(context, arrayList);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        final ViewHolder viewHolder;

        // A null convertView means nothing can be recycled, so the cell is inflated and its holder
        // built. Otherwise the holder is taken back from the tag.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.grid_view_item_album_select, null);

            viewHolder = new ViewHolder();

            viewHolder.imageView = (ImageView) view.findViewById(R.id.image_view_album_image);
            viewHolder.textView = (TextView) view.findViewById(R.id.text_view_album_name);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Width and height both get size, which keeps every cover square whether the cell is new
        // or recycled.
        viewHolder.imageView.getLayoutParams().width = size;
        viewHolder.imageView.getLayoutParams().height = size;

        viewHolder.textView.setText(arrayList.get(position).name);

        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.image_placeholder)
                .error(R.drawable.image_placeholder);
        // Loading into the recycled ImageView makes Glide drop that view's earlier request. The
        // placeholder covers the old cover until the new one arrives.
        Glide.with(context).load(arrayList.get(position).cover)
                .apply(options)
                .into(viewHolder.imageView);
        return view;
    }

    private static class ViewHolder {
        public ImageView imageView;
        public TextView textView;
    }
}
