/*
 * Carries the images handed to the listener. The single-image factory always builds a one-element
 * list, and the list factory turns null into an empty list.
 */
package com.telbetra.library.lightweight_frame.take_photo.model;

import java.util.ArrayList;

/**
 * 拍照或选图的结果
 */
public class TResult {
    private final ArrayList<TImage> images;

    private TResult(ArrayList<TImage> images) {
        this.images = images;
    }

    public static TResult of(TImage image) {
        ArrayList<TImage> images = new ArrayList<>();
        images.add(image);
        return new TResult(images);
    }

    public static TResult of(ArrayList<TImage> images) {
        return new TResult(images == null ? new ArrayList<>() : images);
    }

    /**
     * The first image, or null when the result is empty (only on failure).
     */
    public TImage getImage() {
        return images.isEmpty() ? null : images.get(0);
    }

    public ArrayList<TImage> getImages() {
        // Returns the held list itself, so changes made through it show in this result.
        return images;
    }
}
