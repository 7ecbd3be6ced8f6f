package com.telbetra.library.lightweight_frame.take_photo.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.telbetra.library.lightweight_frame.take_photo.model.TResult;
import com.telbetra.library.lightweight_frame.take_photo.permission.TPermission;

/**
 * 拍照/选图。Results arrive in TakeResultListener after the host forwards onActivityResult.
 */
public interface TakePhoto {

    /**
     * 从相册选择一张图片
     */
    @TPermission
    void onPickFromGallery();

    /**
     * 从相册选择一张图片，并裁剪为居中的正方形
     */
    @TPermission
    void onPickFromGalleryWithCrop();

    /**
     * 从相册选择多张图片，最多limit张（小于1时按1张）
     */
    @TPermission
    void onPickMultiple(int limit);

    /**
     * 拍照。A null outPutUri makes the camera write to a file in the app's cache.
     */
    @TPermission(camera = true)
    void onPickFromCapture(Uri outPutUri);

    /**
     * 拍照，并裁剪为居中的正方形
     */
    @TPermission(camera = true)
    void onPickFromCaptureWithCrop(Uri outPutUri);

    /**
     * When on, each result also gets a JPEG copy with the long side at most 1280px.
     */
    void onEnableCompress(boolean enable);

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
