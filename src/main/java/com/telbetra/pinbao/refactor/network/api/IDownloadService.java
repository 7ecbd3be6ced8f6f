/*
 * Downloads any absolute URL as a raw response body, which is streamed rather than buffered in
 * memory because of @Streaming.
 */
package com.telbetra.pinbao.refactor.network.api;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface IDownloadService {

    @Streaming//文件较大时的下载注解
    @Headers("Accept-Encoding:identity")//避免文本传输时用gzip编码，导致文本变为乱码(保证Content-Length)
    @GET
    Observable<ResponseBody> download(@Url String url);


}
