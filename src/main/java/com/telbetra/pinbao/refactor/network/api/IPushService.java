/*
 * Retrofit declarations for SMS verification codes. The two registration calls send the caller's
 * form body without encryption markers. send2Sms is marked @Encrypt and sends the Encrypt:true
 * header.
 */
package com.telbetra.pinbao.refactor.network.api;

import com.google.gson.JsonObject;
import com.telbetra.library.network.utils.Encrypt;

import okhttp3.FormBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

public interface IPushService {

    /**
     * 注册： 发送验证码
     */
    @POST("sms/sendsms")
    Observable<JsonObject> sendCode(@Body FormBody requestBody);

    /**
     * 注册： 校验验证码
     */
    @POST("sms/verify/validsms")
    Observable<JsonObject> verificationSendCode(@Body FormBody requestBody);

    /**
     * Same FormBody input as sendCode, but posted to a different path with the encryption marker
     * and header.
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("sms/send2sms")
    Observable<JsonObject> send2Sms(@Body FormBody requestBody);
}
