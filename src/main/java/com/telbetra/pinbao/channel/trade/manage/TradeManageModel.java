/*
 * Builds form requests for the trade endpoints of the Retrofit service, each carrying the current
 * tjid from the shared CommonUsePojo instance. queryAllTrade loads all trades, and updateMyTrade
 * posts the chosen ids as one "ids" field. Both return an Observable that is not subscribed here,
 * and the presenter subscribes to it.
 */
package com.telbetra.pinbao.channel.trade.manage;

import com.google.gson.JsonObject;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.channel.network.api.RetrofitAPI;
import com.telbetra.pinbao.channel.trade.ITradeManage;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import rx.Observable;

public class TradeManageModel extends BaseModel implements ITradeManage.IModel {
    @Override
    public Observable<JsonObject> queryAllTrade() {
        FormBody requestBody = new FormBody.Builder()
                .add("tjid", CommonUsePojo.getInstance().getTjid())
                .build();
        return RetrofitAPI.getPinBaoService().queryAllTrade(requestBody);
    }

    @Override
    public Observable<JsonObject> updateMyTrade(String id) {
        FormBody requestBody = new FormBody.Builder()
                .add("tjid", CommonUsePojo.getInstance().getTjid())
                .add("ids", id)
                .build();
        return RetrofitAPI.getPinBaoService().updateMyTrade(requestBody);
    }
}
