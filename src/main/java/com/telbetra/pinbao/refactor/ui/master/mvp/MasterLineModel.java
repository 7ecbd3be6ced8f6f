/*
 * Builds form-encoded request bodies and hands them to the shared Retrofit service, returning the
 * service's Observable for the presenter to schedule and subscribe to.
 */
package com.telbetra.pinbao.refactor.ui.master.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.refactor.network.api.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

public class MasterLineModel extends BaseModel implements IMasterLine.IModel {

    @Override
    public Observable<JsonObject> queryMyAllChannelList() {
        FormBody body = new FormBody.Builder()
                .add("tjid", CommonUsePojo.getInstance().getTjid())
                .build();
        return RetrofitAPI.getPinBaoService().queryMyAllChannelList(body);
    }

    @Override
    public Observable<JsonObject> queryMasterStaticUrl(String url, String val) {
        FormBody body = new FormBody.Builder()
                .add("chennelId", url)
                .add("id", val)
                .build();
        return RetrofitAPI.getPinBaoService().queryMasterStaticUrl(body);
    }
}
