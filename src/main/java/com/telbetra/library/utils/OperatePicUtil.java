/*
 * Saves images into a named folder under the shared Pictures directory. savePicByBm downloads a
 * URL as a Bitmap through Glide and hands it to savePicByBitmap. That method writes a PNG or JPEG
 * named after the current time, asks the media scanner to index it, and shows a toast for success
 * or failure. The single instance holds no state.
 */
package com.telbetra.library.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.telbetra.library.utils.helper.ToastHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片保存到相册（公共 Pictures/dirName 目录，保存后通知媒体库）
 */
public class OperatePicUtil {

    private static final OperatePicUtil INSTANCE = new OperatePicUtil();

    public static OperatePicUtil getInstance() {
        return INSTANCE;
    }

    private OperatePicUtil() {
    }

    /**
     * 下载网络图片后保存
     *
     * @param isPng true 存为 PNG，false 存为 JPEG
     */
    public void savePicByBm(Activity activity, boolean isPng, String url, String dirName) {
        // Glide.with(activity) ties the request to the activity's lifecycle, so the bitmap is not
        // delivered if the activity is destroyed first.
        Glide.with(activity).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                savePicByBitmap(activity, isPng, resource, dirName);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                ToastHelper.show("保存失败");
            }
        });
    }

    /**
     * 保存位图
     *
     * @param isPng true 存为 PNG，false 存为 JPEG
     */
    public void savePicByBitmap(Activity activity, boolean isPng, Bitmap bitmap, String dirName) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), dirName);
        // The name is a millisecond timestamp, so two saves in the same millisecond overwrite each
        // other.
        File file = new File(dir, System.currentTimeMillis() + (isPng ? ".png" : ".jpg"));
        if (!dir.exists() && !dir.mkdirs()) {
            ToastHelper.show("保存失败");
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 matters only for JPEG; PNG is lossless and ignores it.
            bitmap.compress(isPng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            ToastHelper.show("保存失败");
            return;
        }
        // The scan broadcast makes the new file visible to gallery apps without waiting for a full
        // media rescan.
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        ToastHelper.show("已保存到相册");
    }
}
