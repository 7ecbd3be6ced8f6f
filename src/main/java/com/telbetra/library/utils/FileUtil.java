/*
 * File helpers for an Android app: choosing its own files directory, turning a picked Uri into a
 * readable local path, reporting a file's size and whether it is an image, and opening a file in
 * another app. getFileType and openFile both take the MIME type from the file extension through
 * the shared getMimeType lookup.
 */
package com.telbetra.library.utils;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.telbetra.library.utils.helper.ToastHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * 文件工具：应用文件目录、Uri转路径、文件大小/类型、调用其他应用打开文件
 */
public class FileUtil {

    private FileUtil() {
    }

    /**
     * 应用自己的文件根目录：优先外部存储的应用目录，没有时用内部目录
     */
    public static File getParentFile(Context context) {
        // getExternalFilesDir returns null when external storage is unavailable, hence the
        // fallback to internal storage.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir;
    }

    /**
     * 选择文件返回的Uri转成本地路径；content类型读不到真实路径时复制到缓存目录
     */
    public static String uri2StringPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String name = null;
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int dataIndex = cursor.getColumnIndex("_data");
                // The legacy _data column is used only when it exists, is non-null and names a
                // file this app can read; in every other case the content is copied.
                if (dataIndex >= 0 && cursor.getString(dataIndex) != null
                        && new File(cursor.getString(dataIndex)).canRead()) {
                    return cursor.getString(dataIndex);
                }
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (nameIndex >= 0) {
                    name = cursor.getString(nameIndex);
                    if (name != null) {
                        // getName keeps only the last path segment, so a display name such as
                        // "a/b.pdf" becomes "b.pdf" and cannot point outside the cache directory.
                        name = new File(name).getName();
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e("FileUtil", "uri2StringPath query: " + e.getMessage());
        }
        // A missing, empty, "." or ".." name is replaced by file_ followed by the current time in
        // milliseconds.
        if (name == null || name.isEmpty() || ".".equals(name) || "..".equals(name)) {
            name = "file_" + System.currentTimeMillis();
        }
        // A copy with the same name as an earlier one overwrites it in the cache directory.
        File target = new File(context.getCacheDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                throw new FileNotFoundException("openInputStream returned null");
            }
            byte[] buffer = new byte[8192];
            int len;
            while (in != null && (len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (Exception e) {
            LogUtils.e("FileUtil", "uri2StringPath copy: " + e.getMessage());
            // When the copy fails, the partial file is removed but its path is still returned, so
            // callers should check that the file exists.
            target.delete();
        }
        return target.getPath();
    }

    /**
     * 文件大小（字节），文件不存在时为0
     */
    public static long getFileSize(File file) {
        // A null or missing file reports 0 rather than throwing.
        return file != null && file.exists() ? file.length() : 0;
    }

    /**
     * 文件类型：1 图片，0 其他
     */
    public static int getFileType(File file) {
        String mime = getMimeType(file);
        return mime != null && mime.startsWith("image/") ? 1 : 0;
    }

    /**
     * 用系统中能处理该类型的应用打开文件
     */
    public static void openFile(File file, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        String mime = getMimeType(file);
        intent.setDataAndType(uri, mime == null ? "*/*" : mime);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastHelper.show("没有可以打开此文件的应用");
        }
    }

    private static String getMimeType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (dot < 0) {
            return null;
        }
        // The extension is lower-cased first, so "photo.JPG" resolves as "jpg" to image/jpeg; a
        // name with no dot yields null.
        String ext = name.substring(dot + 1).toLowerCase(Locale.ROOT);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
    }
}
