/*
 * Declares the user service's Retrofit endpoints. Each is a POST that returns an RxJava Observable
 * of a raw Gson JsonObject, so callers read the reply fields themselves. Requests carry FormBody
 * parameters built by the caller, except queryIDCard and queryCompany, which send no body. Most
 * methods bear both the Encrypt:true header and the @Encrypt annotation. The ones without them are
 * those whose paths contain unencrypt, plus login and updatePassword. RetrofitAPI.getUserService
 * roots these relative paths under the USER_SERVICE prefix.
 */
package com.telbetra.pinbao.refactor.network.api;

import com.google.gson.JsonObject;
import com.telbetra.library.network.utils.Encrypt;

import okhttp3.FormBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 用户基础信息的服务
 */

public interface IUserService {

    /**
     * Every encrypted method here carries both the header and the annotation, so keep the pair
     * together when adding one.
     */
    @Headers("Encrypt:true")
    @Encrypt
    @POST("user/queryUser")
    Observable<JsonObject> queryUserData(@Body FormBody body);

    @Headers("Encrypt:true")
    @Encrypt
    @POST("user/queryUserCompanyByTjid")
    Observable<JsonObject> queryUserCompanyByTjid(@Body FormBody body);

    /**
     * The method name differs from its path, user/queryUserListByMobile.
     */
    @Headers("Encrypt:true")
    @Encrypt
    @POST("user/queryUserListByMobile")
    Observable<JsonObject> queryByMobile(@Body FormBody body);

    @Headers("Encrypt:true")
    @Encrypt
    @POST("user/queryByTjidIsUser")
    Observable<JsonObject> queryIsExistByTjid(@Body FormBody body);

    /**
     * Posts to user/upUser, while updateUser below posts to user/updateappuser, a separate
     * endpoint.
     */
    @Headers("Encrypt:true")
    @Encrypt
    @POST("user/upUser")
    Observable<JsonObject> updateUserInfo(@Body FormBody body);

    /**
     * The usermoblie spelling is part of the URL path, so correcting it would change which
     * endpoint is called.
     */
    @POST("usermoblie/unencrypt/queryMobileByTjid")
    Observable<JsonObject> queryMobileByTjid(@Body FormBody body);

    @Headers("Encrypt:true")
    @Encrypt
    @POST("usermoblie/checkSelfMobile")
    Observable<JsonObject> verifyMobile(@Body FormBody body);

    /**
     * updateMobile below posts to this same path with the same markers.
     */
    @Headers("Encrypt:true")
    @Encrypt
    @POST("usermoblie/addOrUpMobile")
    Observable<JsonObject> addOrUpMobile(@Body FormBody body);

    @POST("userpwd/unencrypt/forgetPassword")
    Observable<JsonObject> forgetPassword(@Body FormBody body);

    /**
     * Same path as UpPassword and updateLoginPassword, but sent without the encryption markers.
     */
    @POST("userpwd/upPassword")
    Observable<JsonObject> updatePassword(@Body FormBody body);

    @Headers("Encrypt:true")
    @Encrypt
    @POST("userpwd/upPassword")
    Observable<JsonObject> UpPassword(@Body FormBody body);

    /**
     * The lower-case updatepassword is a different path from upPassword above.
     */
    @Headers("Encrypt:true")
    @Encrypt
    @POST("userpwd/updatepassword")
    Observable<JsonObject> updatePassword1(@Body FormBody body);

    /**
     * 修改登录密码
     */
    @Headers("Encrypt:true")
    @Encrypt
    @POST("userpwd/upPassword")
    Observable<JsonObject> updateLoginPassword(@Body FormBody body);

    /**
     * 修改手机号码
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("usermoblie/addOrUpMobile")
    Observable<JsonObject> updateMobile(@Body FormBody body);

    @POST("optmzd/app/login")
    Observable<JsonObject> login(@Body FormBody body);

    /**
     * 查询某人的信息
     */
    @POST("user/unencrypt/queryIsPersons")
    Observable<JsonObject> queryIsAnyoneByMobile(@Body FormBody body);

    @POST("optmzd/unencrypt/reg")
    Observable<JsonObject> registerAccount(@Body FormBody body);

    /**
     * isfirstPasswordUpPassword below has an identical path, markers and signature.
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("userpwd/isfirstPassword")
    Observable<JsonObject> queryIsFirstUpdatePassword(@Body FormBody body);

    @Encrypt
    @Headers("Encrypt:true")
    @POST("userpwd/isfirstPassword")
    Observable<JsonObject> isfirstPasswordUpPassword(@Body FormBody body);

    @Encrypt
    @Headers("Encrypt:true")
    @POST("user/updateappuser")
    Observable<JsonObject> updateUser(@Body FormBody body);

    /**
     * 身份证认证查询
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("auth/getpersonsreal")
    Observable<JsonObject> queryIDCard();

    /**
     * 身份证认证
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("auth/personalreal")
    Observable<JsonObject> authenIDCard(@Body FormBody body);

    /**
     * 企业认证查询
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("auth/getcompanyreal")
    Observable<JsonObject> queryCompany();

    /**
     * 企业认证
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("auth/companyreal")
    Observable<JsonObject> authenCompany(@Body FormBody body);

}
