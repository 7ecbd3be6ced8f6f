/*
 * Builds the form request for one parent channel's children. It sends the user tjid from the
 * CommonUsePojo singleton together with the parent id as pid.
 */
package com.telbetra.pinbao.channel;

import com.google.gson.JsonObject;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.channel.network.api.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

public class AllChannelModel extends BaseModel implements IAllChannel.IModel {

    @Override
    public Observable<JsonObject> queryChannelList(String pid) {
        return RetrofitAPI.getPinBaoService().queryChannelList(new FormBody.Builder()
                .add("tjid", CommonUsePojo.getInstance().getTjid())
                .add("pid", pid)
                .build());
    }
}
