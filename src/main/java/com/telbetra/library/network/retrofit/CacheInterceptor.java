/*
 * Rewrites HTTP cache headers so OkHttp's cache serves fresh or stale responses depending on
 * connectivity. The setters change two flags and their second counts and return this for chaining.
 * The stale window is held in FORCE_CACHE1, which is rebuilt whenever a new window is set. When
 * online, intercept sends the request and gives the response a max-age of 0 or mRealTime. When
 * offline, it rewrites the request to be answered only from the cache.
 */
package com.telbetra.library.network.retrofit;

import com.telbetra.library.utils.NetWorkUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CacheInterceptor implements Interceptor {

    private boolean isRealTimeRequest = true;
    /**
     * Seconds used as max-age on online responses, only when isRealTimeRequest is false.
     */
    private int mRealTime = 20;

    private boolean isCachePastDue = true;
    /**
     * Declared before FORCE_CACHE1 so that field's initializer already sees 20 here.
     */
    private int mCachePastDueTime = 20;

    //在调用网络接口之前、可以修改前端的一些缓存设置、配合这个CacheInterceptor类
    public CacheControl FORCE_CACHE1 = new CacheControl.Builder().
            onlyIfCached().
            maxStale(mCachePastDueTime, TimeUnit.SECONDS).
            build();

    /**
     * true 表示实时请求 ， 则 maxAge 不配置了
     * false 则这个方法 是 maxAge 设置的
     */
    public CacheInterceptor setRealTimeRequest(boolean realTimeRequest) {
        // Passing false resets mRealTime to 20, so call this before setRealTime: setRealTime(60)
        // followed by setRealTimeRequest(false) leaves 20.
        isRealTimeRequest = realTimeRequest;
        if (!realTimeRequest) {
            // 非实时请求 、 默认给20秒 的 MAX-AGE
            mRealTime = 20;
        }
        return this;
    }

    public CacheInterceptor setRealTime(int realTime) {
        isRealTimeRequest = false;
        mRealTime = realTime;
        return this;
    }

    /**
     * max-stale 是提供过期缓存的最大使用范围
     * true 的话、max-stale就生效为20秒、过期后20s、缓存是可以使用的、
     * false就不生效
     */
    public CacheInterceptor setCachePastDue(boolean needCachePastDue) {
        // False only clears the flag; FORCE_CACHE1 keeps its last window but is no longer used.
        isCachePastDue = needCachePastDue;
        if (needCachePastDue) {
            mCachePastDueTime = 20;
            rebuildForceCache();
        }
        return this;
    }

    public CacheInterceptor setCachePastDueTime(int cachePastDue) {
        isCachePastDue = true;
        mCachePastDueTime = cachePastDue;
        rebuildForceCache();
        return this;
    }

    /**
     * CacheControl is immutable, so changing the window means building a new instance.
     */
    private void rebuildForceCache() {
        FORCE_CACHE1 = new CacheControl.Builder().
                onlyIfCached().
                maxStale(mCachePastDueTime, TimeUnit.SECONDS).
                build();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (NetWorkUtils.netConnected()) {
            Response response = chain.proceed(request);
            // max-age=0 makes a stored response stale at once, so later online calls go back to
            // the network.
            if (isRealTimeRequest) {
                return response.newBuilder()
                        .removeHeader("Pragma")
                        .removeHeader("Cache-Control")  /* 移除 okhttp、RestAdapter 的默认 'Cache-Control'  */
                        .header("Cache-Control", "public, max-age=" + 0)
                        .build();
            } else {
                return response.newBuilder()
                        .removeHeader("Pragma")
                        .removeHeader("Cache-Control")  /* 移除 okhttp、RestAdapter 的默认 'Cache-Control'  */
                        .header("Cache-Control", "public, max-age=" + mRealTime)
                        .build();
            }
        } else {
            // 否则
            // 不连接网络、
            if (isCachePastDue) {
                // Offline with the window on: only a cached copy is accepted, and at most
                // mCachePastDueTime seconds past expiry.
                request = request.newBuilder()
                        .cacheControl(FORCE_CACHE1)
                        .build();
            } else {
                // OkHttp's FORCE_CACHE accepts a cached copy however stale it is.
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
            }
            Response response = chain.proceed(request);
            // Unlike the online branch, the response's own Cache-Control is overwritten in place
            // rather than removed first.
            return response
                    .newBuilder()
                    .header("Cache-Control", "public, only-if-cached")
                    .removeHeader("Pragma")
                    .build();
        }
    }
}
