// Stand-in for the Zhihu Matisse image picker (not served by any registry); only the members
// this app calls. Loads the picker's thumbnails.
package com.zhihu.matisse.engine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageEngine {

    /** Loads the image at uri into view, cropped to a square of resize px. */
    void loadThumbnail(Context context, int resize, ImageView view, Uri uri);
}
