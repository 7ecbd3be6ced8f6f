/*
 * Builds the form-encoded request bodies for the channel search screen's three server calls and
 * returns the service's Observables without subscribing; the presenter adds threading and
 * subscribes. Every body carries the user's tjid, and the two history calls send it again as
 * "user" with "key" set to "2".
 */
package com.telbetra.pinbao.channel.search;

import com.google.gson.JsonObject;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.channel.network.api.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

public class ChannelSearchModel extends BaseModel implements IChannelSearch.IModel {
    @Override
    public Observable<JsonObject> querySearchHistory() {
        return RetrofitAPI.getPinBaoService().querySearchHistory(new FormBody.Builder()
                .add("tjid", CommonUsePojo.getInstance().getTjid())
                .add("user",CommonUsePojo.getInstance().getTjid())
                .add("key","2")
                .build());
    }

    @Override
    public Observable<JsonObject> search(String keywords, int pageNo) {
        // Fixed page size of 10; ChannelSearchActivity.search2View treats a result list of 10 or
        // more as a sign that another page may follow.
        return RetrofitAPI.getPinBaoService().searchChannelList(new FormBody.Builder()
                .add("tjid", CommonUsePojo.getInstance().getTjid())
                .add("searchKey",keywords)
                .add("pageNo",String.valueOf(pageNo))
                .add("pageSize","10")
                .build());
    }

    @Override
    public Observable<JsonObject> clearHistory() {
        return RetrofitAPI.getPinBaoService().clearHistory(new FormBody.Builder()
                .add("tjid", CommonUsePojo.getInstance().getTjid())
                .add("user",CommonUsePojo.getInstance().getTjid())
                .add("key","2")
                .build());
    }
}
