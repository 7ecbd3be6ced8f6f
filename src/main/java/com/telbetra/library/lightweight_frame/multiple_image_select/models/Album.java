/*
 * An album name and its cover image path.
 */
package com.telbetra.library.lightweight_frame.multiple_image_select.models;

/**
 * 相册：名称和封面图片路径
 */
public class Album {
    public String name;
    public String cover;
}
