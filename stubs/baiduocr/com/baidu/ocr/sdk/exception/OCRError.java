// Stand-in for the Baidu OCR SDK (not served by any registry; its recognition service and
// camera cannot be had here); only the members this app calls. A failed OCR call.
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {

    public OCRError(String message) {
        super(message);
    }

    public OCRError(String message, Throwable cause) {
        super(message, cause);
    }
}
