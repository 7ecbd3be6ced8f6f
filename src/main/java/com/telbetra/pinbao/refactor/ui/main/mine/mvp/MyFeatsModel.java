/*
 * Builds the paged form request for the per-channel feats list and passes it to the feats service.
 * Unlike the detail model it sends no channel id, only pageNo and pageSize as strings.
 */
package com.telbetra.pinbao.refactor.ui.main.mine.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.refactor.network.api.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

public class MyFeatsModel extends BaseModel implements IMyFeats.IModel {
    @Override
    public Observable<JsonObject> queryUserChannelFeatsList(int pageNo, int pageSize) {
        FormBody params = new FormBody.Builder()
                .add("pageNo", String.valueOf(pageNo))
                .add("pageSize", String.valueOf(pageSize))
                .build();
        return RetrofitAPI.getFeatsService().queryUserChannelFeatsList(params);
    }
}
