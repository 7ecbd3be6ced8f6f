/*
 * Starts a gallery pick, a multi-pick or a camera capture through the wrapped activity or
 * fragment, then turns the returned result into TImage paths for the listener. Each pick method
 * first records crop (and for multi-pick, limit) in fields. Those fields, compress and the camera
 * target survive recreation through onSaveInstanceState and onCreate, so onActivityResult can
 * finish the job later. onActivityResult resolves each returned uri to a readable file, which is
 * either its own path or a copy in the take_photo cache dir. It can then crop the image to a
 * centred square and downscale it to JPEG, and it ends in exactly one of takeSuccess, takeFail or
 * takeCancel.
 */
package com.telbetra.library.lightweight_frame.take_photo.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.telbetra.library.lightweight_frame.take_photo.model.TContextWrap;
import com.telbetra.library.lightweight_frame.take_photo.model.TImage;
import com.telbetra.library.lightweight_frame.take_photo.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * TakePhoto on top of the system gallery and camera apps. Picked content is copied into the
 * cache when it has no readable file; crop and compress run synchronously on the calling thread.
 * The camera file is shared through FileProvider with authority packageName + ".fileprovider".
 */
public class TakePhotoImpl implements TakePhoto {
    /**
     * Request codes for the three flows. onActivityResult ignores any other code, so a host can
     * forward every result here.
     */
    private static final int REQUEST_GALLERY = 0x1E01;
    private static final int REQUEST_MULTIPLE = 0x1E02;
    private static final int REQUEST_CAPTURE = 0x1E03;
    /** 压缩后长边的最大像素 */
    private static final int MAX_SIDE = 1280;
    /**
     * JPEG quality that save uses for both the cropped and the compressed copies.
     */
    private static final int QUALITY = 80;
    private static final String DIR_NAME = "take_photo";

    /**
     * Bundle keys shared by onSaveInstanceState and onCreate; each field must be written and read
     * under the same key.
     */
    private static final String KEY_CAPTURE_PATH = "take_photo_capture_path";
    private static final String KEY_OUTPUT_URI = "take_photo_output_uri";
    private static final String KEY_CROP = "take_photo_crop";
    private static final String KEY_COMPRESS = "take_photo_compress";
    private static final String KEY_LIMIT = "take_photo_limit";

    private final TContextWrap contextWrap;
    private final TakeResultListener listener;
    /**
     * Set only by onEnableCompress; the pick methods leave it as it was, unlike crop.
     */
    private boolean compress;
    /**
     * Set by every pick and capture method before its intent starts, and read when the result
     * arrives.
     */
    private boolean crop;
    /**
     * Upper bound on images taken from a multi-pick result; single picks pass 1 to readUris
     * whatever this holds.
     */
    private int limit = 1;
    /** File the camera writes to when no output uri was given */
    private String capturePath;
    /** Output uri given by the caller of onPickFromCapture */
    private Uri outputUri;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this(TContextWrap.of(activity), listener);
    }

    public TakePhotoImpl(Fragment fragment, TakeResultListener listener) {
        this(TContextWrap.of(fragment), listener);
    }

    private TakePhotoImpl(TContextWrap contextWrap, TakeResultListener listener) {
        this.contextWrap = contextWrap;
        this.listener = listener;
    }

    @Override
    public void onPickFromGallery() {
        crop = false;
        pickSingle();
    }

    @Override
    public void onPickFromGalleryWithCrop() {
        crop = true;
        pickSingle();
    }

    private void pickSingle() {
        Activity activity = contextWrap.getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // When no app answers ACTION_PICK on the media store, the generic openable-content chooser
        // is used instead.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_GET_CONTENT)
                    .setType("image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE);
        }
        start(intent, REQUEST_GALLERY);
    }

    @Override
    public void onPickMultiple(int limit) {
        crop = false;
        // A limit of 0 or less becomes 1, and then EXTRA_ALLOW_MULTIPLE is false, so the picker
        // offers a single image.
        this.limit = Math.max(1, limit);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, this.limit > 1);
        start(intent, REQUEST_MULTIPLE);
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        crop = false;
        capture(outPutUri);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri) {
        crop = true;
        capture(outPutUri);
    }

    private void capture(Uri outPutUri) {
        Activity activity = contextWrap.getActivity();
        if (activity == null) {
            return;
        }
        // A uri given by the caller goes to the camera as is. Otherwise a new cache file is shared
        // through FileProvider, and its path is kept for reading the result.
        Uri target = outPutUri;
        // Both fields are reset on every capture, so a path from an earlier call cannot be read as
        // this result.
        capturePath = null;
        outputUri = outPutUri;
        if (target == null) {
            try {
                File file = newCacheFile("jpg");
                capturePath = file.getAbsolutePath();
                target = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            } catch (IOException | IllegalArgumentException e) {
                // IllegalArgumentException: the FileProvider or its path entry is missing.
                listener.takeFail(TResult.of(new ArrayList<>()), "无法创建拍照文件：" + e.getMessage());
                return;
            }
        }
        // The grant flags let the camera app write into the content uri it is handed.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, target)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(intent, REQUEST_CAPTURE);
    }

    /**
     * An intent that no installed app handles is reported through takeFail with an empty result
     * instead of throwing to the caller.
     */
    private void start(Intent intent, int requestCode) {
        try {
            contextWrap.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            listener.takeFail(TResult.of(new ArrayList<>()), "没有可以处理图片的应用");
        }
    }

    @Override
    public void onEnableCompress(boolean enable) {
        compress = enable;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Null on a first start, when the fields keep their current values.
        if (savedInstanceState == null) {
            return;
        }
        capturePath = savedInstanceState.getString(KEY_CAPTURE_PATH);
        outputUri = savedInstanceState.getParcelable(KEY_OUTPUT_URI);
        crop = savedInstanceState.getBoolean(KEY_CROP);
        compress = savedInstanceState.getBoolean(KEY_COMPRESS);
        // Defaults to 1 when the key is absent.
        limit = savedInstanceState.getInt(KEY_LIMIT, 1);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The host must forward this before it can be destroyed. Otherwise a camera result after
        // recreation finds neither a path nor a uri and is reported as a failure.
        outState.putString(KEY_CAPTURE_PATH, capturePath);
        outState.putParcelable(KEY_OUTPUT_URI, outputUri);
        outState.putBoolean(KEY_CROP, crop);
        outState.putBoolean(KEY_COMPRESS, compress);
        outState.putInt(KEY_LIMIT, limit);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_GALLERY && requestCode != REQUEST_MULTIPLE && requestCode != REQUEST_CAPTURE) {
            return;
        }
        // Any non-OK result is reported as a cancel. For a capture, the cache file made for the
        // camera is deleted first; a uri given by the caller is left alone.
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == REQUEST_CAPTURE && capturePath != null) {
                new File(capturePath).delete();
                capturePath = null;
            }
            listener.takeCancel();
            return;
        }
        ArrayList<TImage> images = new ArrayList<>();
        try {
            List<String> paths = new ArrayList<>();
            if (requestCode == REQUEST_CAPTURE) {
                // A caller uri is resolved the same way as a picked one, otherwise the recorded
                // cache path is used. A missing or zero-length file means the camera wrote
                // nothing.
                File file = outputUri != null ? toFile(outputUri) : new File(capturePath == null ? "" : capturePath);
                if (!file.isFile() || file.length() == 0) {
                    throw new IOException("拍照失败");
                }
                paths.add(file.getAbsolutePath());
            } else {
                // Single picks read at most one uri even when the picker returned more.
                for (Uri uri : readUris(data, requestCode == REQUEST_MULTIPLE ? limit : 1)) {
                    paths.add(toFile(uri).getAbsolutePath());
                }
                if (paths.isEmpty()) {
                    throw new IOException("没有获取到图片");
                }
            }
            // Each image is cropped first, and then the cropped copy, not the source, is
            // compressed. With both options off, both TImage paths equal the source path.
            for (String path : paths) {
                String original = crop ? cropSquare(path) : path;
                images.add(new TImage(original, compress ? compress(original) : original));
            }
        } catch (IOException | RuntimeException e) {
            // RuntimeException: a provider refusing or failing to open the uri.
            listener.takeFail(TResult.of(images), e.getMessage());
            return;
        }
        // A multi-pick returns the whole list. The other flows return the first image, which
        // exists because paths held the camera file or was checked to be non-empty.
        if (requestCode == REQUEST_MULTIPLE) {
            listener.takeSuccess(TResult.of(images));
        } else {
            listener.takeSuccess(TResult.of(images.get(0)));
        }
    }

    /**
     * The returned uris in order, at most max of them.
     */
    private List<Uri> readUris(Intent data, int max) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) {
            return uris;
        }
        // ClipData wins when it yields any uri: three clip items with max 2 give the first two.
        // getData is used only when no clip uri was read.
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount() && uris.size() < max; i++) {
                Uri uri = clipData.getItemAt(i).getUri();
                if (uri != null) {
                    uris.add(uri);
                }
            }
        }
        if (uris.isEmpty() && data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    /**
     * A readable file for uri: its own file when it has one, otherwise a copy in the cache.
     */
    private File toFile(Uri uri) throws IOException {
        String path = null;
        // File uris give their path directly and content uris are asked for their _data column.
        // Any other scheme goes straight to copying.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            path = queryDataPath(getContext().getContentResolver(), uri);
        }
        if (path != null) {
            File file = new File(path);
            // A path that is not a readable file also falls back to copying the stream.
            if (file.isFile() && file.canRead()) {
                return file;
            }
        }
        return copyToCache(uri);
    }

    private String queryDataPath(ContentResolver resolver, Uri uri) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = resolver.query(uri, projection, null, null, null)) {
            // Only the first row is read; a missing column gives index -1 and so null.
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                return index < 0 ? null : cursor.getString(index);
            }
        } catch (RuntimeException e) {
            // Providers without a _data column may throw; the stream is copied instead.
        }
        return null;
    }

    private File copyToCache(Uri uri) throws IOException {
        ContentResolver resolver = getContext().getContentResolver();
        String extension = null;
        try {
            String type = resolver.getType(uri);
            if (type != null) {
                // For example image/png gives png, so the copy keeps a matching suffix. An unknown
                // type gives null and the name falls back to jpg.
                extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
            }
        } catch (RuntimeException e) {
            // Without a type the copy is named .jpg.
        }
        File file = newCacheFile(extension == null ? "jpg" : extension);
        try (InputStream in = resolver.openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // openInputStream may return null, which is reported like any other read failure.
            if (in == null) {
                throw new IOException("无法读取图片");
            }
            // Copies in 8 KB chunks until read returns -1. Both streams close through
            // try-with-resources, even on error.
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        }
        return file;
    }

    /**
     * 裁剪为居中的正方形，返回新文件路径
     */
    private String cropSquare(String path) throws IOException {
        Bitmap bitmap = decode(path);
        // Worked example: a decoded 1500x1000 bitmap gives side 1000 and offsets 250 and 0,
        // keeping the middle 1000x1000.
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2,
                (bitmap.getHeight() - side) / 2, side, side);
        return save(square);
    }

    /**
     * 压缩为长边不超过MAX_SIDE的JPEG，返回新文件路径
     */
    private String compress(String path) throws IOException {
        Bitmap bitmap = decode(path);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int longSide = Math.max(width, height);
        // Example: 2000x1500 has long side 2000 and scale 0.64, giving 1280x960. Images already at
        // or under MAX_SIDE are only re-encoded. Math.max(1, …) keeps a very thin image from
        // rounding a side to 0.
        if (longSide > MAX_SIDE) {
            float scale = (float) MAX_SIDE / longSide;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
                    Math.max(1, Math.round(height * scale)), true);
        }
        return save(bitmap);
    }

    /**
     * Decodes path upright (EXIF rotation applied), subsampled by powers of two while the long
     * side stays at least MAX_SIDE.
     */
    private Bitmap decode(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, not the pixels, so the sample size can be
        // chosen before the full decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        // Doubles while the halved long side still reaches MAX_SIDE. A source long side of 4000
        // stops at 2, giving 2000, because 4000/4 = 1000 is under 1280. compress then does the
        // exact final scaling.
        while (longSide / (sampleSize * 2) >= MAX_SIDE) {
            sampleSize *= 2;
        }
        // A fresh Options object clears inJustDecodeBounds for the real decode.
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // decodeFile returns null for a file it cannot decode as an image.
        if (bitmap == null) {
            throw new IOException("图片解析失败");
        }
        // The rotation is applied to the pixels themselves, so the copies written by save come out
        // upright.
        int degree = readDegree(path);
        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }

    private int readDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three plain rotations are mapped. Every other orientation value, and an
            // unreadable EXIF block, gives 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    private String save(Bitmap bitmap) throws IOException {
        File file = newCacheFile("jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // Bitmap.compress returns false when encoding fails; the stream still closes through
            // try-with-resources.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out)) {
                throw new IOException("图片保存失败");
            }
        }
        return file.getAbsolutePath();
    }

    /**
     * A new empty file in take_photo/ under the external cache dir, or the internal one when
     * external storage is unavailable.
     */
    private File newCacheFile(String extension) throws IOException {
        Context context = getContext();
        File root = context.getExternalCacheDir();
        if (root == null) {
            root = context.getCacheDir();
        }
        File dir = new File(root, DIR_NAME);
        // Created on demand; an existing directory is reused.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("无法创建缓存目录");
        }
        // createTempFile adds a unique part to the name, so repeated calls do not overwrite each
        // other.
        return File.createTempFile("IMG_", "." + extension, dir);
    }

    private Context getContext() throws IOException {
        Activity activity = contextWrap.getActivity();
        // A fragment detached from its host has no activity. The IOException sends each caller
        // down its takeFail path.
        if (activity == null) {
            throw new IOException("页面已关闭");
        }
        return activity;
    }
}
