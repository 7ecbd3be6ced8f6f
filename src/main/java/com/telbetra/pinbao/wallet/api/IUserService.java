package com.telbetra.pinbao.wallet.api;

import com.google.gson.JsonObject;
import com.telbetra.library.network.utils.Encrypt;

import okhttp3.FormBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

/**
 * @description 用户相关接口
 */
public interface IUserService {

    /**
     * 校验是否注册账号
     */
    @POST("user/unencrypt/queryIsPersons")
    Observable<JsonObject> queryIsAnyoneByMobile(@Body FormBody params);

    /**
     * 用户注册/登录
     */
    @POST("optmzd/unencrypt/reg")
    Observable<JsonObject> registerAccount(@Body FormBody params);

    /**
     * 忘记密码
     */
    @POST("userpwd/unencrypt/forgetPassword")
    Observable<JsonObject> forgetPassword(@Body FormBody params);

    /**
     * 账号登录
     */
    @POST("optmzd/app/login")
    Observable<JsonObject> login(@Body FormBody params);

    /**
     * 获取用户基本信息
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("user/queryUser")
    Observable<JsonObject> queryUserData(@Body FormBody params);


    /**
     * 查询用户的手机列表
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("user/queryUserListByMobile")
    Observable<JsonObject> queryByMobile(@Body FormBody params);

    /**
     * 更新用户基本信息
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("user/upUser")
    Observable<JsonObject> updateUserInfo(@Body FormBody params);

    /**
     * 新增/编辑 用户企业信息
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("auth/companyreal")
    Observable<JsonObject> authenCompany(@Body FormBody params);

    /**
     * 查询用户户企业信息
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("auth/getcompanyreal")
    Observable<JsonObject> queryCompany();


    /**
     * 修改密码
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("userpwd/upPassword")
    Observable<JsonObject> updatePassword(@Body FormBody params);


    /**
     * 设置登录密码
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("userpwd/upPassword")
    Observable<JsonObject> updateLoginPassword(@Body FormBody params);

    /**
     * 验证身份证(是否绑定之前输入过)
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("auth/personalreal")
    Observable<JsonObject> authenIDCard(@Body FormBody params);

    /**
     * 查询用户认证的身份证号
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("auth/getpersonsreal")
    Observable<JsonObject> queryIDCard();

    /**
     * 判断是否第一次修改/设置提现密码
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("userpwd/isfirstPassword")
    Observable<JsonObject> queryIsFirstUpdatePassword(@Body FormBody params);

    /**
     *  设置支付密码
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("userpwd/upPassword")
    Observable<JsonObject> UpPassword(@Body FormBody params);

    /**
     * 第一次设置支付密码
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("userpwd/isfirstPassword")
    Observable<JsonObject> isfirstPasswordUpPassword(@Body FormBody params);

    /**
     * 修改用户信息
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("user/updateappuser")
    Observable<JsonObject> updateUser(@Body FormBody params);

    /**
     * 修改用户支付密码
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("userpwd/updatepassword")
    Observable<JsonObject> updatePassword1(@Body FormBody params);

    /**
     * 查询用户当前绑定的手机号
     */
    @POST("usermoblie/unencrypt/queryMobileByTjid")
    Observable<JsonObject> queryMobileByTjid(@Body FormBody params);

    /**
     * 新增/变更绑定手机号
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("usermoblie/addOrUpMobile")
    Observable<JsonObject> updateMobile(@Body FormBody params);

    /**
     * 校验手机号是否可用
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("usermoblie/checkSelfMobile")
    Observable<JsonObject> verifyMobile(@Body FormBody params);

    /**
     * 新增/变更绑定手机号
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("usermoblie/addOrUpMobile")
    Observable<JsonObject> addOrUpMobile(@Body FormBody params);

    /**
     * 查询通讯录的手机号
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("user/queryByTjidIsUser")
    Observable<JsonObject> queryIsExistByTjid(@Body FormBody params);


    /**
     * 获取用户公司认证，个人信息
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("user/queryUserCompanyByTjid")
    Observable<JsonObject> queryUserCompanyByTjid(@Body FormBody params);
}
