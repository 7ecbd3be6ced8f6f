package com.telbetra.pinbao.refactor.network.api;

import com.google.gson.JsonObject;
import com.telbetra.library.network.utils.Encrypt;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 吃饭相关的接口
 */
public interface IFoodService {

    /**
     * 判断是否开通吃饭
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("food/havedininghall")
    Observable<JsonObject> haveDining();

    /**
     * 申请开通吃饭功能
     */
    @Encrypt
    @Headers("Encrypt:true")
    @FormUrlEncoded
    @POST("food/open")
    Observable<JsonObject> mealOpen(@Field("tjid") String tjid);

    /**
     * 查询开通吃饭审核
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("food/check")
    Observable<JsonObject> mealCheck();

    /**
     * 取消开通吃饭功能
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("food/cancelmeal")
    Observable<JsonObject> cancelmeal();

    /**
     * 查询所在的食堂
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("food/mydininghall")
    Observable<JsonObject> mydininghall();

    /**
     * 查询申报渠道
     */
    @Encrypt
    @Headers("Encrypt:true")
    @FormUrlEncoded
    @POST("food/meal")
    Observable<JsonObject> meal(@Field("tjid") String tjid);


    /**
     * 修改申报信息接口
     */
    @Encrypt
    @Headers("Encrypt:true")
    @FormUrlEncoded
    @POST("food/applychargein")
    Observable<JsonObject> applychargein(@Field("tjid") String tjid, @Field("amt") String amt);


    /**
     * 支付申报费
     */
    @Encrypt
    @Headers("Encrypt:true")
    @FormUrlEncoded
    @POST("food/payformeal")
    Observable<JsonObject> payformeal(@Field("paytype") int paytype, @Field("paypass") String paypass);

    /**
     * 已申请食堂列表查询
     */

    @Encrypt
    @Headers("Encrypt:true")
    @FormUrlEncoded
    @POST("food/applylist")
    Observable<JsonObject> applylist(@Field("pagenum") int pagenum, @Field("pagesize") int pagesize);

    /**
     * 已吃食堂列表查询
     */
    @Encrypt
    @Headers("Encrypt:true")
    @FormUrlEncoded
    @POST("food/consumelist")
    Observable<JsonObject> consumelist(@Field("pagenum") int pagenum, @Field("pagesize") int pagesize);

    /**
     * 申报查询分页
     */
    @Encrypt
    @Headers("Encrypt:true")
    @FormUrlEncoded
    @POST("food/queryapplypage")
    Observable<JsonObject> queryapplypage(@Field("day") String day, @Field("type") int type,
                                          @Field("pagenum") int pagenum, @Field("pagesize") int pagesize);

    /**
     * 吃饭明细查询分页
     */
    @Encrypt
    @Headers("Encrypt:true")
    @FormUrlEncoded
    @POST("food/queryhavepage")
    Observable<JsonObject> queryhavepage(@Field("day") String day, @Field("type") int type,
                                         @Field("pagenum") int pagenum, @Field("pagesize") int pagesize);

    /**
     * 按年份统计
     */
    @Encrypt
    @Headers("Encrypt:true")
    @FormUrlEncoded
    @POST("food/calcbyyear")
    Observable<JsonObject> calcbyyear(@Field("year") String year);


}
