/*
 * Network side of recharge: initRecharge calls the pay2 service directly, and registerRecharge
 * first wraps type and amt into a form body. Both return the raw JsonObject Observable for the
 * presenter to subscribe to.
 */
package com.telbetra.pinbao.wallet.recharge;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.wallet.api.RetrofitAPI;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import rx.Observable;

public class RechargeModel extends BaseModel implements IRecharge.IModel {

    @Override
    public Observable<JsonObject> initRecharge() {
        return RetrofitAPI.getPay2Service().initRecharge();
    }

    @Override
    public Observable<JsonObject> registerRecharge(String type, String amt) {
        FormBody body = new FormBody.Builder()
                .add("type", type).add("amt", amt)
                .build();
        return RetrofitAPI.getPay2Service().registerRecharge(body);
    }
}
