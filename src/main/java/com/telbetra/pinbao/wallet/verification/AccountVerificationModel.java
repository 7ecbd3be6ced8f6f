/*
 * Model for account verification. Each method builds a request on the shared Pay2 Retrofit service
 * and returns its Observable without subscribing, so nothing is sent until the presenter
 * subscribes.
 */
package com.telbetra.pinbao.wallet.verification;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.wallet.api.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

public class AccountVerificationModel extends BaseModel implements IAccountVerification.IModel {

    @Override
    public Observable<JsonObject> queryInfo() {
        return RetrofitAPI.getPay2Service().queryInfo();
    }

    @Override
    public Observable<JsonObject> bindBankCardFirst(String companyBankNumber, String name) {
        // Passes the name before the account number, the reverse of this method's parameter order,
        // plus an empty third argument.
        return RetrofitAPI.getPay2Service().bindFirst(name, companyBankNumber, "");
    }

    @Override
    public Observable<JsonObject> bindBankCardSecondSmallAuthentication(String money, String identify) {
        FormBody requestBody = new FormBody.Builder()
                .add("identify",identify)
                .add("yamt",money)
                .build();
        return RetrofitAPI.getPay2Service().bindBankCardSecondSmallAuthentication(requestBody);
    }
}
