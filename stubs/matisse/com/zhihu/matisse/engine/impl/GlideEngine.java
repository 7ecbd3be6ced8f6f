// Stand-in for the Zhihu Matisse image picker (not served by any registry); only the members
// this app calls. Thumbnails through the served Glide library (first frame only for GIFs).
package com.zhihu.matisse.engine.impl;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zhihu.matisse.engine.ImageEngine;

public class GlideEngine implements ImageEngine {

    @Override
    public void loadThumbnail(Context context, int resize, ImageView view, Uri uri) {
        Glide.with(context)
             .asBitmap()
             .load(uri)
             .override(resize, resize)
             .centerCrop()
             .into(view);
    }
}
