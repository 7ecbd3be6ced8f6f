// Stand-in for the Baidu OCR SDK (not served by any registry; its recognition service and
// camera cannot be had here); only the members this app calls.
// What to recognise: the ID-card image file and its side.
package com.baidu.ocr.sdk.model;

import java.io.File;

public class IDCardParams {

    private File imageFile;
    private String idCardSide;

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public File getImageFile() {
        return imageFile;
    }

    /** "front" or "back". */
    public void setIdCardSide(String idCardSide) {
        this.idCardSide = idCardSide;
    }

    public String getIdCardSide() {
        return idCardSide;
    }

    /** Kept for the callers; the stand-in reads no pixels, so it has no effect. */
    public void setDetectDirection(boolean detectDirection) {
    }

    /** Kept for the callers; the stand-in uploads nothing, so it has no effect. */
    public void setImageQuality(int imageQuality) {
    }
}
