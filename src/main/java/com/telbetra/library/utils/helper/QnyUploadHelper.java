/*
 * Each helper owns one Qiniu UploadManager fixed to zone0, whose upload URLs pass through
 * ServerSetting.resolve; upload hands the file to that manager and turns the completion handler
 * into a success or failure call on the callback.
 */
package com.telbetra.library.utils.helper;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.telbetra.library.network.retrofit.ServerSetting;

/**
 * 七牛上传：用服务端给的 token 把本地文件按 key 上传，结果在主线程回调；上传主机按服务器设置解析
 */
public class QnyUploadHelper {

    private final UploadManager uploadManager = new UploadManager(new Configuration.Builder()
            .zone(FixedZone.zone0)
            .urlConverter(ServerSetting::resolve)
            .build());

    /**
     * @param path  本地文件路径
     * @param token 上传凭证（res/token 接口返回）
     * @param key   存到七牛的文件名
     */
    public void upload(String path, String token, String key, UploadSucCallback callback) {
        // The final null passes no upload options, so the SDK defaults apply.
        uploadManager.put(path, key, token, (resKey, info, response) -> {
            // With a null callback the file is still uploaded, but the result is discarded.
            if (callback == null) {
                return;
            }
            // A missing ResponseInfo counts as failure, as does any non-OK status; fail receives
            // the raw info, which may be null.
            if (info != null && info.isOK()) {
                callback.upSuc(resKey);
            } else {
                callback.fail(resKey, info);
            }
        }, null);
    }

    public interface UploadSucCallback {
        /**
         * @param key 上传成功的文件名
         */
        void upSuc(String key);

        void fail(String key, ResponseInfo info);
    }
}
