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

/**
 * 二维码服务
 */

public interface IQrCodeService {

    /**
     * 扫描二维码
     */
    @POST("qrcode/consume/scan")
    @Headers("Encrypt:true")
    @Encrypt
    Observable<JsonObject> getScanQrcodeInfo(@Body FormBody params);

    /**
     * 生成加油二维码
     */
    @POST("qrcode/createoil")
    @Headers("Encrypt:true")
    @Encrypt
    @FormUrlEncoded
    Observable<JsonObject> createoilQRCode(@Field("typeid") int typeid);

    /**
     * 创建二维码
     */
    @POST("qrcode/create")
    @Headers("Encrypt:true")
    @Encrypt
    Observable<JsonObject> createQrcode(@Body FormBody params);

    /**
     * 生成用户信息二维码
     */
    @POST("qrcode/createPersonalData")
    @Headers("Encrypt:true")
    @Encrypt
    Observable<JsonObject> createPersonalInformationQrCode(@Body FormBody params);

}
