package com.telbetra.richeditor.utils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * File helpers for the rich editor.
 */
public class FileUtil {

    private static final List<String> IMAGE = Arrays.asList("jpg", "jpeg", "png", "bmp", "webp");
    private static final List<String> VIDEO = Arrays.asList("mp4", "3gp", "mkv", "mov", "avi", "webm");

    /**
     * Kind of media by file extension: "static_image", "gif", "video", or "" for anything else.
     */
    public static String getFileType(String path) {
        if (path == null || path.lastIndexOf('.') < 0) return "";
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        if (IMAGE.contains(ext)) return "static_image";
        if ("gif".equals(ext)) return "gif";
        if (VIDEO.contains(ext)) return "video";
        return "";
    }
}
