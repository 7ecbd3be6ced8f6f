/*
 * Builds the two form requests for the member screen and returns the service calls as Observables.
 * Both requests include the tjid value from the CommonUsePojo singleton. The channel list query
 * sends the channel id under "pid", and the status query sends it under "channelId".
 */
package com.telbetra.pinbao.channel.member;

import com.google.gson.JsonObject;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.channel.network.api.RetrofitAPI;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import rx.Observable;

public class MemberModel extends BaseModel implements IMember.IModel {

    @Override
    public Observable<JsonObject> queryChannelList(String channelId) {
        FormBody body = new FormBody.Builder()
                .add("tjid", CommonUsePojo.getInstance().getTjid())
                .add("pid", channelId)
                .build();
        return RetrofitAPI.getPinBaoService()
                .queryChannelList(body);
    }

    @Override
    public Observable<JsonObject> queryModeratorStatus(String channelId) {
        FormBody body = new FormBody.Builder()
                .add("channelId", channelId)
                .add("tjid", CommonUsePojo.getInstance().getTjid())
                .build();
        return RetrofitAPI.getPinBaoService()
                .queryModeratorStatus(body);
    }
}
