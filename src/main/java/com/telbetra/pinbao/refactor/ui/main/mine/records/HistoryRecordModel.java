/*
 * Builds the browsing-history request from the stored tjid, the caller's page number and a page
 * size of 10, then sends it through the PinBao service.
 */
package com.telbetra.pinbao.refactor.ui.main.mine.records;

import com.google.gson.JsonObject;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.channel.network.api.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

public class HistoryRecordModel extends BaseModel implements IHistoryRecord.IModel {
    @Override
    public Observable<JsonObject> getHistoryList(String pageNo) {
        FormBody params = new FormBody.Builder()
                .add("tjid", CommonUsePojo.getInstance().getTjid())
                .add("pageNo", pageNo)
                .add("pageSize", String.valueOf(10))
                .build();
        return RetrofitAPI.getPinBaoService().getHistoryList(params);
    }
}
