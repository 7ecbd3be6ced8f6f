/*
 * Builds the two channel requests: fetching the channel categories, which takes no parameters, and
 * saving the subscribed order, which is sent as a single ids form field.
 */
package com.telbetra.pinbao.channel;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.channel.network.api.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

public class AllChannelNewModel extends BaseModel implements IAllChannelNew.IModel {

    @Override
    public Observable<JsonObject> queryChannelType() {
        return RetrofitAPI.getPinBaoService().queryChannelType();
    }

    @Override
    public Observable<JsonObject> updateChannelListSort(String ids) {
        return RetrofitAPI.getPinBaoService().updateChannelListSort(new FormBody.Builder().add("ids", ids).build());
    }
}
