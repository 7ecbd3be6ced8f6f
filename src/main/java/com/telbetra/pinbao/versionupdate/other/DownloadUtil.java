/*
 * Downloads one file through Retrofit on an OkHttp client whose interceptor wraps each response
 * body so that reading it reports progress to the ProgressListener. download makes the request on
 * an io thread, copies the stream to the file on a computation thread, then delivers completion or
 * error to the Subscriber on the main thread. Progress callbacks therefore run on the computation
 * thread that reads the body. release unsubscribes the latest download to cancel it.
 */
package com.telbetra.pinbao.versionupdate.other;

import androidx.annotation.NonNull;

import com.telbetra.library.network.retrofit.ServerSetting;
import com.telbetra.pinbao.refactor.network.api.IDownloadService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.schedulers.Schedulers;

/**
 * 文件下载：边下载边通过ProgressListener回调进度，写入指定文件后在主线程通知Subscriber
 */
public class DownloadUtil {

    private final ProgressListener listener;
    private final Retrofit retrofit;
    private Subscription subscription;

    public DownloadUtil(String baseUrl, ProgressListener listener) {
        this.listener = listener;
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    // The request URL is passed through ServerSetting.resolve before the call
                    // proceeds.
                    Response response = chain.proceed(chain.request().newBuilder()
                            .url(ServerSetting.resolve(chain.request().url())).build());
                    // Every response, whatever the request, has its body replaced by the counting
                    // wrapper.
                    return response.newBuilder()
                            .body(new ProgressResponseBody(response.body(), listener))
                            .build();
                })
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * @param url  下载地址（完整地址或相对baseUrl的路径）
     * @param file 保存的文件，已存在时覆盖
     */
    public void download(String url, File file, Subscriber subscriber) {
        // Operator order matters: the call runs on io, the whole file is written on computation in
        // doOnNext before anything goes on, and only then does onCompleted reach the Subscriber on
        // the main thread.
        subscription = retrofit.create(IDownloadService.class)
                .download(url)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(ResponseBody::byteStream)
                .observeOn(Schedulers.computation())
                .doOnNext(inputStream -> writeFile(inputStream, file))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 取消还在进行的下载
     */
    public void release() {
        // Calling it with nothing running, or twice, only clears the field.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = null;
    }

    private void writeFile(InputStream inputStream, File file) {
        File parent = file.getParentFile();
        // The mkdirs result is ignored; if the folder can't be made, FileOutputStream throws and
        // the catch below handles it.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // try-with-resources closes both the body stream and the file on success and on failure.
        try (InputStream in = inputStream; FileOutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            // Each 8 KB read pulls through the counting source, so progress is reported per chunk.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } catch (IOException e) {
            // The partial file is removed and the listener told. Exceptions.propagate rethrows
            // unchecked, so the stream errors and the Subscriber's onError runs.
            file.delete();
            if (listener != null) {
                listener.onFail("下载失败：" + e.getMessage());
            }
            throw Exceptions.propagate(e);
        }
    }

    /**
     * 包装响应体，读取时统计已读字节数
     */
    private static class ProgressResponseBody extends ResponseBody {
        /**
         * The wrapped body; content type and length are passed through unchanged.
         */
        private final ResponseBody body;
        private final ProgressListener listener;
        private BufferedSource bufferedSource;

        ProgressResponseBody(ResponseBody body, ProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @NonNull
        @Override
        public BufferedSource source() {
            // Cached so every caller reads the same counted stream, and bytes are neither counted
            // twice nor read from a second wrapper.
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(progressSource(body.source()));
            }
            return bufferedSource;
        }

        private Source progressSource(Source source) {
            return new ForwardingSource(source) {
                private long totalRead = 0;
                private boolean started = false;

                @Override
                public long read(@NonNull Buffer sink, long byteCount) throws IOException {
                    long read = super.read(sink, byteCount);
                    if (listener != null) {
                        // Fires once, just before the first result is reported, with the wrapped
                        // body's length, which OkHttp gives as -1 when unknown.
                        if (!started) {
                            started = true;
                            listener.onStartDownload(contentLength());
                        }
                        if (read == -1) {
                            listener.onFinishDownload();
                        } else {
                            // Running total across reads: reads of 8192 then 4000 report 8192,
                            // then 12192.
                            totalRead += read;
                            listener.onProgress(totalRead, contentLength());
                        }
                    }
                    return read;
                }
            };
        }
    }
}
