/*
 * Setup hook that receives a Context before the implementing object is used.
 */
package com.telbetra.library.lightweight_frame.img_load_proxy.connector;

import android.content.Context;

public interface IInitialize {
    void init(Context context);
}
