/*
 * A picked image's path and whether it is currently selected.
 */
package com.telbetra.library.lightweight_frame.multiple_image_select.models;

/**
 * 相册中的一张图片
 */
public class Image {
    public String path;
    public boolean isSelected;
}
