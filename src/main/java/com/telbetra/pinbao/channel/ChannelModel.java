/*
 * Builds the channel home screen's requests through the shared Retrofit service. Three are
 * parameterless queries for subscribed, recently used and hot channels, and one fetches a paged
 * article list. Each returns the raw JSON Observable for a presenter to parse.
 */
package com.telbetra.pinbao.channel;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.channel.network.api.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

public class ChannelModel extends BaseModel implements IChannel.IModel {

    @Override
    public Observable<JsonObject> queryMainMySubscribed() {
        return RetrofitAPI.getPinBaoService().queryMainMySubscribed();
    }

    @Override
    public Observable<JsonObject> queryRecentlyUsedChannel() {
        return RetrofitAPI.getPinBaoService().queryRecentlyUsedChannel();
    }

    @Override
    public Observable<JsonObject> queryHotChannel() {
        return RetrofitAPI.getPinBaoService().queryHotChannel();
    }

    @Override
    public Observable<JsonObject> queryArticleList(String pageNum) {
        // The page size is fixed at 10, so callers only change pageNum.
        return RetrofitAPI.getPinBaoService().queryArticleList(new FormBody.Builder()
                .add("pageNo", pageNum)
                .add("pageSize", String.valueOf(10))
                .build());
    }
}
