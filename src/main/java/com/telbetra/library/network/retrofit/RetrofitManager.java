/*
 * Builds Retrofit instances whose OkHttp client combines a disk cache, the CacheInterceptor,
 * HeaderInterceptor and a URL-rewriting interceptor. Each getRetrofit call creates a new client
 * and a new Retrofit. Responses are turned into objects by EncryptConverterFactory, and calls are
 * adapted to RxJava.
 */
package com.telbetra.library.network.retrofit;

import com.telbetra.library.app.BaseApp;
import com.telbetra.library.network.utils.EncryptConverterFactory;
import com.telbetra.library.network.utils.HeaderInterceptor;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class RetrofitManager {

    /**
     * Throwing instead of only hiding the constructor also blocks instantiation by reflection.
     */
    private RetrofitManager() {
        throw new Error("Do not need instantiate!");
    }

    public static Retrofit getRetrofit(String url) {
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(getOkHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(new EncryptConverterFactory())
                .build();
    }

    private static OkHttpClient getOkHttpClient() {
        // Online responses get max-age 0, and offline requests accept cached copies up to 20
        // seconds stale.
        CacheInterceptor interceptor =
                new CacheInterceptor()
                        .setRealTimeRequest(true)
                        .setCachePastDueTime(20);
        // The cache holds at most 100 * 1024 * 1024 = 104857600 bytes in the app's cache directory
        // under HttpCache. One interceptor instance is added both as a network and as an
        // application interceptor, so both stages share its settings.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cache(new Cache(new File(BaseApp.getAppContext().getCacheDir(), "HttpCache"), 100 * 1024 * 1024))
                .addNetworkInterceptor(interceptor) // 网络请求 附加拦截器， 就是所有的网络请求都会经过这里 包含子请求
                .addInterceptor(interceptor)        // 只有内部请求才会 走这里。
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .url(ServerSetting.resolve(chain.request().url())).build()))
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS);
        HttpLoggingInterceptor loggingInterceptor;
        // Added last among the application interceptors, so the logger sees the request after the
        // headers and URL have been rewritten.
        if (BaseApp.getConfiguration().DEBUG()) {
            loggingInterceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(loggingInterceptor);
        }
        return builder.build();
    }

}
