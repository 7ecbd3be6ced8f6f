package com.telbetra.library.lightweight_frame.take_photo.model;

/**
 * 一张获取到的图片
 */
public class TImage {
    /**
     * Readable file of the picked or captured image; for a cropped pick it is the cropped copy.
     */
    private final String originalPath;
    /**
     * Downscaled JPEG copy in the cache dir, or the original path when compression was off.
     */
    private final String compressPath;

    public TImage(String originalPath, String compressPath) {
        this.originalPath = originalPath;
        this.compressPath = compressPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
