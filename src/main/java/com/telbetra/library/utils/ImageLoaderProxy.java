/*
 * Provides one process-wide image loader that passes every call to a GlideImageLoad delegate. The
 * constructor initializes the delegate with BaseApp's application context, so that context must
 * exist before the first getInstance call.
 */
package com.telbetra.library.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.telbetra.library.app.BaseApp;
import com.telbetra.library.lightweight_frame.img_load_proxy.connector.IImageLoader;
import com.telbetra.library.lightweight_frame.img_load_proxy.proxy.GlideImageLoad;

public class ImageLoaderProxy implements IImageLoader {

    private static volatile ImageLoaderProxy instance;

    /**
     * Field initializers run before the constructor body, so the delegate already exists when the
     * constructor calls init.
     */
    private IImageLoader imageLoader = new GlideImageLoad();

    @Override
    public void init(Context ctx) {
        imageLoader.init(ctx);
    }

    private ImageLoaderProxy() {
        init(BaseApp.getAppContext());
    }

    public static ImageLoaderProxy getInstance() {
        // The second check inside the lock stops two threads that both saw null from building two
        // instances. volatile lets other threads see the fully built object.
        if (instance == null) {
            synchronized (ImageLoaderProxy.class) {
                if (instance == null) {
                    instance = new ImageLoaderProxy();
                }
            }
        }

        return instance;
    }

    @Override
    public void displayImage(String uri, ImageView imageView, int errStr) {
        imageLoader.displayImage(uri, imageView, errStr);
    }

    @Override
    public void displayImage(String uri, ImageView imageView, int placeStr, int errStr) {
        imageLoader.displayImage(uri, imageView, placeStr, errStr);
    }


    @Override
    public void displayView(String uri, View view, int errStr) {
        imageLoader.displayView(uri, view, errStr);
    }

    @Override
    public void displayImage(String uri, ImageView imageView) {
        imageLoader.displayImage(uri,imageView);
    }
}
