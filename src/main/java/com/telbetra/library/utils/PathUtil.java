/*
 * Lazily created singleton that returns absolute paths of the voice and file subfolders, under the
 * app's external files directory or, when that is unavailable, under internal storage. Each call
 * rebuilds the path and creates the folder if it is missing.
 */
package com.telbetra.library.utils;

import android.content.Context;

import com.telbetra.library.app.BaseApp;

import java.io.File;

/**
 * 应用存放文件的目录：录音、下载的聊天文件（在应用专属的外部存储下，不存在时创建）
 */
public class PathUtil {

    private static PathUtil instance;

    private PathUtil() {
    }

    /**
     * synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized PathUtil getInstance() {
        if (instance == null) {
            instance = new PathUtil();
        }
        return instance;
    }

    /**
     * 录音文件目录
     */
    public String getVoicePath() {
        return getDir("voice");
    }

    /**
     * 下载的文件目录
     */
    public String getFilePath() {
        return getDir("file");
    }

    private String getDir(String name) {
        Context context = BaseApp.getAppContext();
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
