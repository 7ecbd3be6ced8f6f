/*
 * Declares the base service's single endpoint, an encrypted form POST to res/token.
 */
package com.telbetra.pinbao.refactor.network.api;

import com.google.gson.JsonObject;
import com.telbetra.library.network.utils.Encrypt;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 基础服务
 */

public interface IWlhyBaseService {

    /**
     * The type argument is sent as the form field named type.
     */
    @POST("res/token")
    @Headers("Encrypt:true")
    @Encrypt
    @FormUrlEncoded
    Observable<JsonObject> getResToken(@Field("type") int type);

}
