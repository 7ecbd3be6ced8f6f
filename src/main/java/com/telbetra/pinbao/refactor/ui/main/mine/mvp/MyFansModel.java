/*
 * Fetches one page of the fan list for the given id. The page number is sent as text with a fixed
 * page size of 10, and the raw JSON reply is returned.
 */
package com.telbetra.pinbao.refactor.ui.main.mine.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.refactor.network.api.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

public class MyFansModel extends BaseModel implements IMyFans.IModel {
    @Override
    public Observable<JsonObject> queryMyFansList(String tjid, int pageNo) {
        return RetrofitAPI.getPinBaoService().queryMyFansList(new FormBody.Builder()
                .add("tjid", tjid).add("pageNo", String.valueOf(pageNo)).add("pageSize", "10").build());
    }
}
