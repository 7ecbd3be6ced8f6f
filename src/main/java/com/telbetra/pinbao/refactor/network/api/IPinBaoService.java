/*
 * Retrofit declarations for the home page (unread count, notices, banner, services), channels,
 * following and fans, articles, and the about and feedback pages. Each method returns an
 * Observable of the raw JSON reply. Most are marked @Encrypt and send the Encrypt:true header.
 * Three carry neither marker nor header: queryBeforeLoginData, getHtml and getAboutInfo. Methods
 * without a parameter POST an empty request. The others forward a FormBody whose fields the caller
 * builds.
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
 * 首页，点宝网络接口
 */
public interface IPinBaoService {

    /**
     * ================= 首页相关 ==================
     */

    /**
     * 首页： 查询消息未读数目
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("notice/client/unread/total")
    Observable<JsonObject> queryUnreadNum();

    /**
     * 首页： 查询系统公告列表
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("notice/client/query/list")
    Observable<JsonObject> querySystemNoticeList(@Body FormBody requestBody);

    /**
     * 首页： 查询系统公告详情
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("notice/client/query/detail")
    Observable<JsonObject> querySystemNoticeDetail(@Body FormBody requestBody);


    /**
     * 首页： 查询首页Banner
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("banner/query/client")
    Observable<JsonObject> queryBanner();


    /**
     * Lists every available application. queryAppList returns the user's common services, and
     * updateMyApp adds or removes entries from them.
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("application/query/client/list/all")
    Observable<JsonObject> queryAllApp(@Body FormBody requestBody);


    /**
     * 首页： 查询常用服务
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("application/query/list")
    Observable<JsonObject> queryAppList(@Body FormBody requestBody);


    /**
     * 首页： 更新常用服务(添加，移除)
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("application/client/add")
    Observable<JsonObject> updateMyApp(@Body FormBody requestBody);


    /**
     * 未登录前获取当前
     */
    @POST("advert/app/query")
    Observable<JsonObject> queryBeforeLoginData();


    /**
     * ================= 首页渠道相关 ==================
     */
    /**
     * 点宝： 获取我关注的渠道列表
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("channeluser/query/client/concern/channel")
    Observable<JsonObject> queryMyAllChannelList(@Body FormBody requestBody);


    /**
     * 点宝： 查询师徒文字
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("config/info/getShituHtml")
    Observable<JsonObject> queryMasterStaticUrl(@Body FormBody requestBody);


    /**
     * 点宝： 获取我的渠道列表
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("channelhierarchy/query/list")
    Observable<JsonObject> queryMyChannelList(@Body FormBody requestBody);


    /**
     * 首页： 申请指定渠道成为试用点宝用户
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("channelhierarchy/send")
    Observable<JsonObject> sendMasterRelation(@Body FormBody requestBody);


    /**
     * 查询搜索记录
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("tag/client/user/list")
    Observable<JsonObject> querySearchHistory(@Body FormBody requestBody);


    /**
     * 清除搜索记录
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("tag/clear/user/tag")
    Observable<JsonObject> clearHistory(@Body FormBody requestBody);


    /**
     * 修改当前用户对另外一个用户的关注状态
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("userRel/create")
    Observable<JsonObject> alterUserAttentionStatus(@Body FormBody requestBody);

    /**
     * 查询关注列表
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("userRel/concerns/list")
    Observable<JsonObject> queryMyAttentionList(@Body FormBody requestBody);


    /**
     * 查询粉丝列表
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("userRel/fans/list")
    Observable<JsonObject> queryMyFansList(@Body FormBody requestBody);


    /**
     * 同意或者拒接渠道关系
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("channelhierarchy/audit")
    Observable<JsonObject> agreeOrNotMasterRelation(@Body FormBody requestBody);


    /**
     * 获取个人主页信息
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("userRel/homePage/info")
    Observable<JsonObject> getHomePageInfo(@Body FormBody requestBody);

    /**
     * 获取个人动态
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("new/articleApp/newDynamic")
    Observable<JsonObject> getPersonalDynamic(@Body FormBody requestBody);

    /**
     * 根据条件查询资讯列表（渠道下的资讯列表）
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("new/article/pc/aritcle/list")
    Observable<JsonObject> getArticleList(@Body FormBody requestBody);


    /**
     * 首页： 根据ID删除资讯
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("new/article/delByIDArticle")
    Observable<JsonObject> deleteArticle(@Body FormBody requestBody);


    /**
     * 首页： 查询吃饭页面
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("config/info/unencrypt/getfoodhtml")
    Observable<JsonObject> getFoodHtml();





    /**
     * ================= 我的界面相关=====================
     */


    /**
     * 查询关于点宝页面
     */
    @POST("config/info/unencrypt/gethtml")
    Observable<JsonObject> getHtml();


    /**
     * 查询关于点宝
     */
    @POST("config/info/unencrypt/getmeinfo")
    Observable<JsonObject> getAboutInfo();


    /**
     * frag_feedback_type： 查询关于点宝意见反馈列表
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("feedback/v2/query/type/list")
    Observable<JsonObject> queryFeedbackType();

    /**
     * frag_feedback_report 提交反馈
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("feedback/v2/save")
    Observable<JsonObject> submitFeedback(@Body FormBody requestBody);









}
