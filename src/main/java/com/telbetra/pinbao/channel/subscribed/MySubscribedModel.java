/*
 * Builds the request for the followed-channel list: a form body holding only the type id. It
 * returns the service's Observable unchanged.
 */
package com.telbetra.pinbao.channel.subscribed;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.channel.network.api.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

/**
 * 我的订阅 Model
 */
public class MySubscribedModel extends BaseModel implements IMySubscribed.IModel {

    @Override
    public Observable<JsonObject> queryChannelListByType(String typeId) {
        return RetrofitAPI.getPinBaoService()
                .queryChannelListByType(
                        new FormBody.Builder()
                                .add("typeid", typeId)
                                .build()
                );
    }

}
