/*
 * Serializable, so a list of these can be sent in an Intent extra.
 */
package com.telbetra.library.lightweight_frame.ninegrid;

import java.io.Serializable;

/**
 * 预览用的一张图片：大图地址（网络地址或本地路径）
 */
public class ImageInfo implements Serializable {
    public String bigImageUrl;
}
