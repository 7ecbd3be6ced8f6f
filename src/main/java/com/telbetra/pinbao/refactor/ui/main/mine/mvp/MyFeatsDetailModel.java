/*
 * Builds the form request for one page of feat detail records in a channel and hands it to the
 * feats service. The raw JSON observable goes back to the presenter, which subscribes to it and
 * parses it.
 */
package com.telbetra.pinbao.refactor.ui.main.mine.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.refactor.network.api.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

public class MyFeatsDetailModel extends BaseModel implements IMyFeatsDetail.IModel {

    @Override
    public Observable<JsonObject> queryUserChannelFeatsDetailList(String channelid, int pageNo, int pageSize) {
        // All three fields are sent as strings, and pageNo and pageSize come from the presenter's
        // paging state.
        FormBody params = new FormBody.Builder()
                .add("channelid", channelid)
                .add("pageNo", String.valueOf(pageNo))
                .add("pageSize", String.valueOf(pageSize))
                .build();
        return RetrofitAPI.getFeatsService().queryUserChannelFeatsDetailList(params);
    }
}
