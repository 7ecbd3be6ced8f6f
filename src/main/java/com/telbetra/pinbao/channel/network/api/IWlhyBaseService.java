/*
 * Declares the single credential request, a form-encoded POST to res/token whose only field is the
 * integer type; Retrofit builds that body from the @Field parameter, and the reply arrives as raw
 * JSON in an Observable.
 */
package com.telbetra.pinbao.channel.network.api;

import com.google.gson.JsonObject;
import com.telbetra.library.network.utils.Encrypt;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

public interface IWlhyBaseService {

    /** 获取凭证 */
    @Encrypt
    @Headers("Encrypt:true")
    @FormUrlEncoded
    @POST("res/token")
    Observable<JsonObject> getResToken(@Field("type") int type);
}
