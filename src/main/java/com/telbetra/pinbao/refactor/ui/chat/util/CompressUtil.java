/*
 * Compresses images with the Luban library and reports the results through OnFileCompressListener,
 * either for a single file or for a list of files. For a list, the calls are chained: the success
 * callback for each file starts compression of the next one, so the files are compressed strictly
 * in order. The caller receives a single comma-joined string of the output paths only after the
 * last file succeeds. A failure on any file stops the chain and reports only that file's path and
 * error.
 */
package com.telbetra.pinbao.refactor.ui.chat.util;

import com.telbetra.library.utils.LogUtils;
import com.telbetra.pinbao.ThisApp;
import com.telbetra.pinbao.refactor.ui.chat.events.OnFileCompressListener;

import java.io.File;
import java.util.List;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;

public class CompressUtil {

    /**
     * Logs the file size before and after compression. onSuccess passes on the compressed file's
     * path, while onError hands back the original input path. A null listener is allowed here and
     * simply skips the report.
     */
    public static void startCompressImage(final String filePath, final OnFileCompressListener onFileCompressListener) {
        File file = new File(filePath);

        LogUtils.d("LuBan", "压缩前的文件大小" + file.length());

        Luban.compress(ThisApp.getAppContext(), file)
             .putGear(3)
             .launch(new OnCompressListener() {
                 @Override
                 public void onStart() {

                 }

                 @Override
                 public void onSuccess(File file) {
                     LogUtils.d("LuBan", "压缩后的文件大小" + file.length());
                     if (onFileCompressListener != null)
                         onFileCompressListener.onCompressSuccess(file.getPath());
                 }

                 @Override
                 public void onError(Throwable e) {
                     if (onFileCompressListener != null)
                         onFileCompressListener.onCompressFailed(filePath, e);
                 }
             });
    }

    public static void compressImages(final List<String> filePath, final OnFileCompressListener onFileCompressListener) {
        compressImages(filePath, new StringBuilder(), 0, onFileCompressListener);
    }

    /**
     * position indexes directly into fileUrls, so the list must hold at least one entry. Unlike
     * startCompressImage, the outer listener is called without a null check, so it must be
     * non-null.
     */
    private static void compressImages(final List<String> fileUrls,
                                       final StringBuilder result,
                                       final int position,
                                       final OnFileCompressListener onFileCompressListener) {
        startCompressImage(fileUrls.get(position), new OnFileCompressListener() {
            @Override
            public void onCompressSuccess(String path) {
                if (result != null) {
                    result.append(path)
                          .append(",");
                }
                // Example: for files a, b and c, positions 0 and 1 recurse with the next index. At
                // position 2 the builder holds "a,b,c,", and the trailing comma is deleted before
                // the single success report.
                if (position < fileUrls.size() - 1) {
                    CompressUtil.compressImages(fileUrls, result, position + 1, onFileCompressListener);
                } else {
                    if (result != null && result.length() > 0)
                        onFileCompressListener.onCompressSuccess(result.deleteCharAt(result.length() - 1).toString());
                }
            }

            @Override
            public void onCompressFailed(String path, Throwable throwable) {
                onFileCompressListener.onCompressFailed(path, throwable);
            }
        });
    }
}
