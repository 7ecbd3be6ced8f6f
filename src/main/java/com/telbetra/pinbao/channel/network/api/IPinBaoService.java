/*
 * Declares the Retrofit endpoints of the channel service: trade categories, channel lists and
 * subscriptions, viewing history, articles, comments, likes, moderator applications and reports.
 * Every method is a POST on a relative path, so Retrofit appends it to the base URL built by
 * RetrofitAPI.getPinBaoService, which ends in pinbao-service/. Each request carries both the
 * @Encrypt marker and a literal Encrypt:true header, and nothing in this interface interprets
 * either one. Responses come back as an untyped JsonObject inside an RxJava 1 Observable, so no
 * parsing into beans happens here.
 */
package com.telbetra.pinbao.channel.network.api;

import com.google.gson.JsonObject;
import com.telbetra.library.network.utils.Encrypt;

import okhttp3.FormBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Most methods take a prebuilt okhttp3 FormBody as the whole request body, so the caller chooses
 * the form field names. Four methods send no body at all: queryChannelType,
 * queryRecentlyUsedChannel, queryHotChannel and queryMainMySubscribed. queryChannelListByType and
 * searchChannelList post to the same path, channel/query/client/v2/list/channel, and differ only
 * in the fields the caller puts into the body. Returning rx.Observable needs an RxJava 1 call
 * adapter on the Retrofit instance. With that adapter the call starts only on subscription, and
 * each new subscription issues a new request.
 */
public interface IPinBaoService {

    /** 获取所有行业分类 */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("channel/query/client/list/all")
    Observable<JsonObject> queryAllTrade(@Body FormBody body);

    /** 获取我的行业分类 */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("channel/query/client/list/type")
    Observable<JsonObject> queryChannelList(@Body FormBody body);


    /** 获取行业分类 */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("channel/query/client/v2/list/type")
    Observable<JsonObject> queryChannelType();


    /** 查询行业频道列表 */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("channel/query/client/v2/list/channel")
    Observable<JsonObject> queryChannelListByType(@Body FormBody body);

    /**
     * 搜索频道列表
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("channel/query/client/v2/list/channel")
    Observable<JsonObject> searchChannelList(@Body FormBody body);

    /**
     * 获取最近使用的频道列表
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("channel/query/client/v2/recent/channel")
    Observable<JsonObject> queryRecentlyUsedChannel();

    /**
     * 获取首页推荐频道
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("channel/query/client/v2/recommend/channel")
    Observable<JsonObject> queryHotChannel();

    /**
     * 获取我关注的频道
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("channel/query/client/v2/home/channel")
    Observable<JsonObject> queryMainMySubscribed();

    /**
     * 关注/取消关注频道
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("channeluser/subscribe")
    Observable<JsonObject> alterAttentionChannel(@Body FormBody body);

    /**
     * 获取历史记录
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("history/list")
    Observable<JsonObject> getHistoryList(@Body FormBody body);

    /**
     * 清空历史记录
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("tag/clear/user/tag")
    Observable<JsonObject> clearHistory(@Body FormBody body);

    /**
     * 搜索页获取标签列表
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("tag/client/user/list")
    Observable<JsonObject> querySearchHistory(@Body FormBody body);

    /**
     * 查询文章详情
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("new/articleApp/find/one/aticle")
    Observable<JsonObject> queryArticleDetails(@Body FormBody body);

    /**
     * 修改关注频道排序
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("channeluser/modify/client/concern/order")
    Observable<JsonObject> updateChannelListSort(@Body FormBody body);

    /**
     * 获取频道列表文章
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("new/article/pc/aritcle/list")
    Observable<JsonObject> getArticleList(@Body FormBody body);

    /**
     * 新增资讯点赞类型
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("like/article/findAllArticle")
    Observable<JsonObject> newArticleLikeType(@Body FormBody body);

    /**
     * 添加文章评论回复
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("new/article/updateArticle")
    Observable<JsonObject> addArticleCommentBack(@Body FormBody body);

    /**
     * 查询文章评论回复
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("new/articleApp/queryComment")
    Observable<JsonObject> queryCommentBackList(@Body FormBody body);

    /**
     * 评论点赞
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("article/add/comment/num")
    Observable<JsonObject> commentsLike(@Body FormBody body);

    /**
     * 为我的行业添加分类
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("channel/client/add")
    Observable<JsonObject> updateMyTrade(@Body FormBody body);

    /**
     * 保存文章
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("new/article/saveArticle")
    Observable<JsonObject> saveArticle(@Body FormBody body);

    /**
     * 资讯点赞
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("article/addlikeNum")
    Observable<JsonObject> articleLike(@Body FormBody body);

    /**
     * 根据key获取文章配置
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("config/info/getArticleHtml")
    Observable<JsonObject> getArticleHtml(@Body FormBody body);

    /**
     * 申请版主
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("channeluser/audit/submit")
    Observable<JsonObject> applyModerator(@Body FormBody body);

    /**
     * 获取申请状态
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("channeluser/audit/state")
    Observable<JsonObject> queryModeratorStatus(@Body FormBody body);

    /**
     * 投诉频道/文章/评论
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("report/save")
    Observable<JsonObject> report(@Body FormBody body);

    /**
     * 获取搜索页文章列表
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("new/articleApp/short/article")
    Observable<JsonObject> queryArticleList(@Body FormBody body);
}
