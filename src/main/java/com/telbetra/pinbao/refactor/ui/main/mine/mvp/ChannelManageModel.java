/*
 * Requests the channel list for the fixed type id own by posting a form body, and returns the raw
 * JSON reply as an Observable.
 */
package com.telbetra.pinbao.refactor.ui.main.mine.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.channel.network.api.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

public class ChannelManageModel extends BaseModel implements IChannelManage.IModel {

    @Override
    public Observable<JsonObject> queryChannelList() {
        return RetrofitAPI.getPinBaoService().queryChannelListByType(new FormBody.Builder()
                .add("typeid", "own").build());
    }
}
