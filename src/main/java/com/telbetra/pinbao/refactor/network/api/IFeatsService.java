package com.telbetra.pinbao.refactor.network.api;

import com.google.gson.JsonObject;
import com.telbetra.library.network.utils.Encrypt;

import okhttp3.FormBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 功勋查询
 */
public interface IFeatsService {

    /**
     * 查询个人总的勋绩记录
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("feats/query/personal/feats")
    Observable<JsonObject> queryPersonalFeats(@Body FormBody requestBody);

    /**
     * 查询本人分渠道勋绩
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("feats/query/personal/channel/page")
    Observable<JsonObject> queryUserChannelFeatsList(@Body FormBody requestBody);


    /**
     * 查询本人指定月份指定渠道勋绩明细列表
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("feats/query/channel/page")
    Observable<JsonObject> queryUserChannelFeatsDetailList(@Body FormBody requestBody);

}
