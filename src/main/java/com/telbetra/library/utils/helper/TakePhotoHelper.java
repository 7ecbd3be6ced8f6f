package com.telbetra.library.utils.helper;

import android.net.Uri;

import com.telbetra.library.lightweight_frame.take_photo.app.TakePhoto;

/**
 * 拍照/选图的常用调用。Results arrive in the host's takeSuccess; the "1" variants are for
 * avatars: a centre-square crop plus a compressed copy (read getCompressPath()). The others keep
 * the image as picked, and their compress path equals the original path.
 */
public class TakePhotoHelper {

    private TakePhotoHelper() {
    }

    /**
     * 从相册选择一张图片
     */
    public static void onPickFromGallery(TakePhoto takePhoto) {
        takePhoto.onEnableCompress(false);
        takePhoto.onPickFromGallery();
    }

    /**
     * 从相册选择多张图片，最多limit张，结果见TResult.getImages()
     */
    public static void onPickMultiple(TakePhoto takePhoto, int limit) {
        takePhoto.onEnableCompress(false);
        takePhoto.onPickMultiple(limit);
    }

    /**
     * 拍照，照片保存在应用缓存目录
     */
    public static void takePicture(TakePhoto takePhoto) {
        onPickFromCapture(takePhoto, null);
    }

    /**
     * 拍照，outPutUri为null时照片保存在应用缓存目录
     */
    public static void onPickFromCapture(TakePhoto takePhoto, Uri outPutUri) {
        takePhoto.onEnableCompress(false);
        takePhoto.onPickFromCapture(outPutUri);
    }

    /**
     * 拍照作为头像：裁剪为正方形并压缩
     */
    public static void takePicture1(TakePhoto takePhoto) {
        takePhoto.onEnableCompress(true);
        takePhoto.onPickFromCaptureWithCrop(null);
    }

    /**
     * 从相册选择头像：裁剪为正方形并压缩
     */
    public static void choosePictures1(TakePhoto takePhoto) {
        takePhoto.onEnableCompress(true);
        takePhoto.onPickFromGalleryWithCrop();
    }
}
