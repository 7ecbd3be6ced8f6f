// Stand-in for the Zhihu Matisse image picker (not served by any registry); only the members
// this app calls.
// One image of the device's media store, as shown in the picker and given to filters.
package com.zhihu.matisse.internal.entity;

import android.net.Uri;

public final class Item {

    public final Uri uri;
    public final String path;
    public final String mimeType;
    /** File size in bytes. */
    public final long size;
    /** Pixel size as the media store recorded it (0 when unknown). */
    public final int width;
    public final int height;

    public Item(Uri uri, String path, String mimeType, long size, int width, int height) {
        this.uri = uri;
        this.path = path;
        this.mimeType = mimeType;
        this.size = size;
        this.width = width;
        this.height = height;
    }
}
