/*
 * Builds the form body for one page of a column's article list and returns the service call as an
 * Observable for the presenter to schedule. Page size is fixed at 10 rows per request. A null
 * businessId is sent as an empty string; channelId, columnId and pageNo are passed to the builder
 * unchanged.
 */
package com.telbetra.pinbao.channel.forum;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.channel.network.api.RetrofitAPI;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import rx.Observable;

public class ForumModel extends BaseModel implements IForum.IModel {

    @Override
    public Observable<JsonObject> queryArticleList(String businessId, String channelId,
                                                   String columnId, String pageNo) {
        FormBody requestBody = new FormBody.Builder()
                .add("businessId", businessId == null ? "" : businessId)
                .add("channelId", channelId)
                .add("columnId", columnId)
                .add("pageNo", pageNo)
                .add("pageSize", String.valueOf(10))
                .build();
        return RetrofitAPI
                .getPinBaoService()
                .queryArticleList(requestBody);
    }
}
