package com.telbetra.pinbao.refactor.network.api;

import com.google.gson.JsonObject;
import com.telbetra.library.network.utils.Encrypt;

import okhttp3.FormBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 支付相关的接口
 */
public interface IPayService {

    /**
     * 首页： 查询钱包信息
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("account/self/query/info")
    Observable<JsonObject> queryInfo();


    /**
     * 首页： 查询余额
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("trade/self/balance")
    Observable<JsonObject> queryAccountBalance();


    /**
     * 更新密码： 发送短信验证码
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("account/self/sendverifycode")
    Observable<JsonObject> sendVerifyCode();


    /**
     * 更新密码： 验证短信验证码
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("account/self/verifysmscode")
    Observable<JsonObject> verifySmsCode(@Body FormBody requestBody);


    /**
     * 更新密码： 验证旧密码
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("account/self/verifyoldpass")
    Observable<JsonObject> verifyOldPassword(@Body FormBody requestBody);

    /**
     * 更新密码： 设置新密码
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("account/self/modifynewpass")
    Observable<JsonObject> settingNewPassword(@Body FormBody requestBody);

    /**
     * 校验支付密码
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("account/self/verifyPayPass")
    Observable<JsonObject> checkPasswordStrength(@Body FormBody requestBody);

    /**
     * 首页： 查询账户的绑定
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("account/self/querybind")
    Observable<JsonObject> querybind1();



}
