// Stand-in for the Baidu OCR SDK (not served by any registry; its recognition service and
// camera cannot be had here); only the members this app calls.
// Answer of one OCR call, on the main thread.
package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

public interface OnResultListener<T> {

    void onResult(T result);

    void onError(OCRError error);
}
