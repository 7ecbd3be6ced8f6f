/*
 * Retrofit declarations for app version checks, each returning an RxJava Observable of the raw
 * JSON reply. Two calls carry the @Encrypt marker and the Encrypt:true header; getAppVersion
 * carries neither.
 */
package com.telbetra.pinbao.refactor.network.api;

import com.google.gson.JsonObject;
import com.telbetra.library.network.utils.Encrypt;

import okhttp3.FormBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

public interface ICommService {

    @Encrypt
    @Headers("Encrypt:true")
    @POST("appversion/version")
    Observable<JsonObject> getVersion();

    /**
     * No encryption marker or header, so the caller-built form body goes out as built.
     */
    @POST("appversion/unencrypt/version")
    Observable<JsonObject> getAppVersion(@Body FormBody formBody);

    @Encrypt
    @Headers("Encrypt:true")
    @FormUrlEncoded
    @POST("appversion/versionignore")
    Observable<JsonObject> versionignore(@Field("versioncode") int versioncode);

}
