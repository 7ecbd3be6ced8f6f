/*
 * Receives start, running byte totals, a failure message and end of stream; DownloadUtil calls it
 * from the thread that reads the body.
 */
package com.telbetra.pinbao.versionupdate.other;

/**
 * 下载进度回调（在下载线程中回调）
 */
public interface ProgressListener {

    /**
     * @param total 文件总大小，未知时为-1
     */
    void onStartDownload(long total);

    void onProgress(long progress, long total);

    void onFail(String error);

    void onFinishDownload();
}
