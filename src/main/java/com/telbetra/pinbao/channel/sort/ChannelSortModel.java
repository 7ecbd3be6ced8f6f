/*
 * Builds the paged category-channel request. It posts the type id, a fixed page size of 10 and the
 * page number as a form body. It returns the service call's Observable unchanged.
 */
package com.telbetra.pinbao.channel.sort;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.channel.network.api.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

/**
 * 频道分类 Model
 */
public class ChannelSortModel extends BaseModel implements IChannelSort.IModel {

    @Override
    public Observable<JsonObject> queryChannelListByType(String typeId, String pageNo) {
        // A null typeId is sent as an empty string, and pageNo is sent as given by the presenter.
        return RetrofitAPI.getPinBaoService()
                .queryChannelListByType(
                        new FormBody.Builder()
                                .add("typeid", typeId == null ? "" : typeId)
                                .add("pageSize", String.valueOf(10))
                                .add("pageNo", pageNo)
                                .build()
                );
    }

}
