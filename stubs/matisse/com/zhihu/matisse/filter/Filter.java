// Stand-in for the Zhihu Matisse image picker (not served by any registry); only the members
// this app calls. Base of the checks run on an item before it may be picked.
package com.zhihu.matisse.filter;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.Set;

public abstract class Filter {

    /** One kilo, for sizes in bytes: 5 * K * K is 5 MiB. */
    public static final int K = 1024;

    /** The MIME types this filter checks; items of other types pass untouched. */
    protected abstract Set<MimeType> constraintTypes();

    /** Null when the item may be picked, else the reason it may not. */
    public abstract IncapableCause filter(Context context, Item item);

    /** Whether the item's MIME type is one of constraintTypes(). */
    protected boolean needFiltering(Context context, Item item) {
        MimeType type = MimeType.of(item.mimeType);
        return type != null && constraintTypes().contains(type);
    }
}
