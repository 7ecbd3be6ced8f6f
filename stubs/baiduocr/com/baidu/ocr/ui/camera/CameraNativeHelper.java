// Stand-in for the Baidu OCR SDK's local quality-control helper (not served by any registry);
// only the members this app calls. The stand-in camera has no native model to load, so init
// only marks the helper as started and never reports an error; release marks it stopped.
package com.baidu.ocr.ui.camera;

import android.content.Context;

public final class CameraNativeHelper {

    public interface CameraNativeInitCallback {
        void onError(int errorCode, Throwable e);
    }

    private static boolean started;

    private CameraNativeHelper() {
    }

    public static synchronized void init(Context context, String license, CameraNativeInitCallback callback) {
        started = true;
    }

    public static synchronized void release() {
        started = false;
    }
}
