/*
 * Turns each article-detail action into a form body and returns the matching call from the shared
 * PinBao service as an Observable of raw JSON, which the presenter's observers then parse.
 * Requests made for the current user read its id from the CommonUsePojo singleton when the method
 * runs. The article-like, comment-like, HTML and report requests send no user id.
 */
package com.telbetra.pinbao.channel.detail;

import com.google.gson.JsonObject;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.channel.network.api.RetrofitAPI;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import rx.Observable;

public class ArticleDetailModel extends BaseModel implements IArticleDetail.IModel {

    @Override
    public Observable<JsonObject> queryArticleDetails(String id, int isUpdate) {
        // isUpdate is sent as its decimal string under the key "isupdata", so 1 becomes "1".
        FormBody body = new FormBody.Builder()
                .add("id", id)
                .add("tjid", CommonUsePojo.getInstance().getTjid())
                .add("isupdata", String.valueOf(isUpdate))
                .build();

        return RetrofitAPI.getPinBaoService().queryArticleDetails(body);
    }

    @Override
    public Observable<JsonObject> queryCommentBackList(String articleId, String pageNo, String sort) {
        // The page size is fixed at 10 for every comment page request, and the user key here is
        // spelled "tjId".
        FormBody body = new FormBody.Builder()
                .add("articleId", articleId)
                .add("tjId", CommonUsePojo.getInstance().getTjid())
                .add("pageNo", pageNo)
                .add("sort", sort)
                .add("pageSize", String.valueOf(10))
                .build();

        return RetrofitAPI.getPinBaoService().queryCommentBackList(body);
    }

    @Override
    public Observable<JsonObject> addArticleCommentBack(String content, String articleId) {
        // The author id is sent under "commentTjid", unlike the "tjid" key used by the detail and
        // channel requests.
        FormBody body = new FormBody.Builder()
                .add("content", content)
                .add("articleId", articleId)
                .add("commentTjid", CommonUsePojo.getInstance().getTjid())
                .build();

        return RetrofitAPI.getPinBaoService().addArticleCommentBack(body);
    }

    @Override
    public Observable<JsonObject> commentsLike(String id) {
        // Only the comment id is sent, so the body does not say which user liked it.
        FormBody body = new FormBody.Builder()
                .add("id", id)
                .build();

        return RetrofitAPI.getPinBaoService().commentsLike(body);
    }

    @Override
    public Observable<JsonObject> articleLike(String id) {
        FormBody body = new FormBody.Builder()
                .add("id", id)
                .build();

        return RetrofitAPI.getPinBaoService().articleLike(body);
    }

    @Override
    public Observable<JsonObject> newArticleLikeType(String resourceId, String likeType) {
        // The current user's id goes out twice, as "tjid" and as "likeTjid", and this method
        // always sends sourceType "1".
        FormBody body = new FormBody.Builder()
                .add("tjid", CommonUsePojo.getInstance().getTjid())
                .add("resourceId", resourceId)
                .add("likeTjid", CommonUsePojo.getInstance().getTjid())
                .add("likeType", likeType)
                .add("sourceType", "1")
                .build();

        return RetrofitAPI.getPinBaoService().newArticleLikeType(body);
    }

    @Override
    public Observable<JsonObject> queryChannel(String pid) {
        FormBody body = new FormBody.Builder()
                .add("tjid", CommonUsePojo.getInstance().getTjid())
                .add("pid", pid)
                .build();
        // Posts to the service's queryChannelList endpoint with the parent id pid.
        return RetrofitAPI.getPinBaoService().queryChannelList(body);
    }

    @Override
    public Observable<JsonObject> getArticleHtml(String id) {
        FormBody body = new FormBody.Builder()
                .add("id", id)
                .build();

        return RetrofitAPI.getPinBaoService().getArticleHtml(body);
    }

    @Override
    public Observable<JsonObject> report(String resourceType, String resourceId,
                                         String reportType, String memo) {
        FormBody body = new FormBody.Builder()
                .add("resourceType", resourceType)
                .add("resourceId", resourceId)
                .add("reportType", reportType)
                .add("memo", memo)
                .build();

        return RetrofitAPI.getPinBaoService().report(body);
    }
}
