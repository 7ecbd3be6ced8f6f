/*
 * Posts the channel query as a form with two fields: "tjid", read from the shared CommonUsePojo
 * instance, and "pid", the channel id passed in by ChannelMainPresenter. It returns the raw JSON
 * as an Rx Observable.
 */
package com.telbetra.pinbao.channel;

import com.google.gson.JsonObject;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.channel.network.api.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

public class ChannelMainModel extends BaseModel implements IChannelMain.IModel {

    @Override
    public Observable<JsonObject> queryChannelList(String pid) {
        return RetrofitAPI.getPinBaoService().queryChannelList(
                new FormBody.Builder().add("tjid", CommonUsePojo.getInstance().getTjid())
                        .add("pid", pid).build());
    }
}
