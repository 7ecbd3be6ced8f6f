package com.telbetra.pinbao.refactor.ui.account.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.refactor.network.api.RetrofitAPI;

import rx.Observable;

/***
 * the data layer of [AccountBalance].
 */
public class AccountBalanceModel extends BaseModel implements IAccountBalance.IModel {

    // request network by use [RetrofitAPI].
    @Override
    public Observable<JsonObject> queryAccountBalance() {
        // Returns the raw JSON; the presenter's DataObserver reads it as an AccountBalanceBean.
        return RetrofitAPI.getPayService().queryAccountBalance();
    }
}
