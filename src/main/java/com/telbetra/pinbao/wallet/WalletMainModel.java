/*
 * Wraps two pay-service calls, one for info and one for the account balance, as Observables. The
 * caller decides the threading and subscribes.
 */
package com.telbetra.pinbao.wallet;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.wallet.api.RetrofitAPI;

import rx.Observable;

public class WalletMainModel extends BaseModel implements IWalletMain.IModel {

    @Override
    public Observable<JsonObject> queryInfo() {
        return RetrofitAPI.getPay2Service().queryInfo();
    }

    @Override
    public Observable<JsonObject> queryAccountBalance() {
        return RetrofitAPI.getPay2Service().queryAccountBalance();
    }
}
