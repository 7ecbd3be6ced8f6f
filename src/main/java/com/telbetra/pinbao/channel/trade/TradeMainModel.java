/*
 * Builds the form-encoded requests behind a trade screen and returns them as observables from the
 * shared service.
 */
package com.telbetra.pinbao.channel.trade;

import com.google.gson.JsonObject;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.channel.network.api.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

public class TradeMainModel extends BaseModel implements ITradeMain.IModel {

    @Override
    public Observable<JsonObject> queryChannelList(String businessId) {
        // tjid comes from the shared CommonUsePojo instance, and the trade id is sent as pid.
        return RetrofitAPI.getPinBaoService().queryChannelList(new FormBody.Builder()
                .add("tjid", CommonUsePojo.getInstance().getTjid())
                .add("pid", businessId)
                .build());
    }

    @Override
    public Observable<JsonObject> queryArticleList(String businessId, String pageNo) {
        // Page size is fixed at ten, and the page number is whatever string the presenter passes
        // in.
        return RetrofitAPI.getPinBaoService().queryArticleList(new FormBody.Builder()
                .add("businessId", businessId)
                .add("pageNo", pageNo)
                .add("pageSize", String.valueOf(10)).build());
    }

}
