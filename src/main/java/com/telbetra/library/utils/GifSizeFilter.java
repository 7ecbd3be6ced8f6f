/*
 * Matisse picker filter that rejects GIF items narrower or shorter than the given minimums, or
 * larger than a byte limit, by returning a cause for the picker to show.
 */
package com.telbetra.library.utils;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.EnumSet;
import java.util.Set;

/**
 * 图片选择过滤：GIF 宽高不得小于下限，大小不得超过上限
 */
public class GifSizeFilter extends Filter {

    private final int mMinWidth;
    private final int mMinHeight;
    private final int mMaxSize;

    public GifSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        mMinWidth = minWidth;
        mMinHeight = minHeight;
        mMaxSize = maxSizeInBytes;
    }

    @Override
    protected Set<MimeType> constraintTypes() {
        return EnumSet.of(MimeType.GIF);
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        // needFiltering compares the item's type with constraintTypes, so only GIFs reach the size
        // checks.
        if (!needFiltering(context, item)) {
            return null;
        }
        int width = item.width;
        int height = item.height;
        // When the picker supplies no dimensions, only the header is decoded (inJustDecodeBounds)
        // to read width and height without loading pixels; a failed decode leaves both at -1,
        // which then fails the minimum check.
        if ((width <= 0 || height <= 0) && item.path != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(item.path, options);
            width = options.outWidth;
            height = options.outHeight;
        }
        // item.size is compared in bytes, so with a limit of 5 * 1024 * 1024 a 6 MB GIF is
        // rejected.
        if (width < mMinWidth || height < mMinHeight || item.size > mMaxSize) {
            return new IncapableCause("GIF图片需不小于" + mMinWidth + "x" + mMinHeight
                    + "像素，且不超过" + mMaxSize / (K * K) + "M");
        }
        return null;
    }
}
