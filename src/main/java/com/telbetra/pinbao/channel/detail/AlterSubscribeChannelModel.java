/*
 * Builds the form request that changes the current user's subscription to one channel, and returns
 * the service's raw JSON response as an Observable.
 */
package com.telbetra.pinbao.channel.detail;

import com.google.gson.JsonObject;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.channel.network.api.RetrofitAPI;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import rx.Observable;

public class AlterSubscribeChannelModel extends BaseModel implements IAlterSubscribeChannel.IModel {


    @Override
    public Observable<JsonObject> alterAttentionChannel(String state, String channelId) {
        // The user id is read from the shared CommonUsePojo singleton each time this method is
        // called.
        FormBody body = new FormBody.Builder()
                .add("state", state)
                .add("channelId", channelId)
                .add("tjid", CommonUsePojo.getInstance().getTjid())
                .build();

        return RetrofitAPI.getPinBaoService().alterAttentionChannel(body);
    }
}
