/*
 * Uploads a local file to Qiniu storage through its Android SDK, logging the progress and
 * completion callbacks. Cancellation works through shared state: release() sets a volatile flag,
 * and the cancellation signal passed with every upload returns that flag when the SDK asks whether
 * to stop.
 */
package com.telbetra.pinbao.refactor.module;

import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.telbetra.library.base.IRelease;
import com.telbetra.library.utils.LogUtils;

import java.io.File;

public class QiniuUploading implements IRelease {

    public interface OnQiniuUploadingListener {

        void onComplete();

        void onFailed();

        void progress();

    }

    /**
     * volatile so that a write from release() is visible to whichever thread calls isCancelled().
     */
    private volatile boolean isCancelled;

    UpCompletionHandler completionHandler = (key, info, response) -> {

        LogUtils.i("qiniu", info.toString());

    };

    UpProgressHandler upProgressHandler = (key, percent) -> LogUtils.i("qiniu", key + ": " + percent);

    UpCancellationSignal upCancellationSignal = new UpCancellationSignal() {
        @Override
        public boolean isCancelled() {
            return isCancelled;
        }
    };

    public void uploadFile(String path, String fileName, String token) {


        File file = new File(path);
        // Every upload reuses the same handlers and flag. Once release() has been called, the flag
        // is never reset, so this upload and all later ones on the instance report cancelled.
        UploadManager uploadManager = new UploadManager();

        // The two nulls and the false leave the optional settings unset or off; only the progress
        // handler and cancellation signal are supplied.
        uploadManager.put(file, fileName, token, completionHandler, new UploadOptions(null, null, false,
                upProgressHandler, upCancellationSignal));


    }

    @Override
    public void release() {
        isCancelled = true;
    }
}
