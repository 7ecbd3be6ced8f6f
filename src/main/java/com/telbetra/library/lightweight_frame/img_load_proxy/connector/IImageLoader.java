/*
 * Image-loading contract, set up through init with a Context, that covers plain, placeholder,
 * rounded-corner and view-background loads.
 */
package com.telbetra.library.lightweight_frame.img_load_proxy.connector;

import android.view.View;
import android.widget.ImageView;

/**
 * 图片加载接口
 */
public interface IImageLoader extends IInitialize{

    void displayImage(String url, ImageView view, int defaultRes,int  radius);

    void displayImage(String url, ImageView view, int defaultRes);

    void displayView(String url, View view, int defaultRes);

    void displayImage(String url, ImageView img);
}
