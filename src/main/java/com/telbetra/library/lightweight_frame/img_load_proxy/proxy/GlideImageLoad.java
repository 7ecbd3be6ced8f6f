/*
 * Loads images through Glide. init stores the Context that every display method passes to
 * Glide.with, so init has to run before any load. All four loads use DiskCacheStrategy.ALL. They
 * differ only in their options: a placeholder and error image, a rounded-corner transform with an
 * optional placeholder, a circle crop drawn as a view background, or no options at all.
 */
package com.telbetra.library.lightweight_frame.img_load_proxy.proxy;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.telbetra.library.lightweight_frame.img_load_proxy.GlideRoundTransform;
import com.telbetra.library.lightweight_frame.img_load_proxy.connector.IImageLoader;

public class GlideImageLoad implements IImageLoader {

    /**
     * Set only by init and read by every load.
     */
    private  Context mContext ;

    @Override
    public void init(Context context) {
        mContext = context;
    }

    @Override
    public void displayImage(String url, ImageView view, int defaultRes) {
        RequestOptions options = new RequestOptions()
                .placeholder(defaultRes)
                .error(defaultRes);
        Glide.with(mContext).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(options)
                .into(view);
    }

    @Override
    public void displayImage(String url, ImageView view, int defaultRes, int radius) {
        // The rounding transform is always applied. The placeholder and error image are added only
        // when defaultRes is not -1, so passing -1 loads with no fallback image.
        RequestOptions options = new RequestOptions()
                .transform(new GlideRoundTransform(radius));
        // -1 表示不设置占位图
        if (defaultRes != -1){
            options.placeholder(defaultRes).error(defaultRes);
        }
        Glide.with(mContext).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(options)
                .into(view);
    }

    @Override
    public void displayView(String url, final View view, int defaultRes) {
        RequestOptions options = new RequestOptions()
                .circleCrop()
                .placeholder(defaultRes)
                .error(defaultRes);
        // A SimpleTarget is used because the target can be any View. The loaded drawable becomes
        // the view's background rather than ImageView content.
        Glide.with(mContext).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(options)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                        view.setBackground(drawable);
                    }
                });
    }

    @Override
    public void displayImage(String url, ImageView view) {
        // No RequestOptions are applied, so this load sets no placeholder or error image.
        Glide.with(mContext).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(view);
    }
}
