/*
 * Model for the card binding screen, mapping each request to a Retrofit call: holder names come
 * from the user service's company or ID-card queries, while binding and card lookup go to the pay2
 * service.
 */
package com.telbetra.pinbao.wallet.bankcard;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.wallet.api.RetrofitAPI;

import rx.Observable;

public class BindCardCompanyModel extends BaseModel implements IBindCardCompany.IModel {

    @Override
    public Observable<JsonObject> getCompanyName() {
        return RetrofitAPI.getUserService().queryCompany();
    }

    @Override
    public Observable<JsonObject> getPersonName() {
        return RetrofitAPI.getUserService().queryIDCard();
    }

    @Override
    public Observable<JsonObject> bindBankCardFirst(String phone, String accountNo, String bankcode) {
        // The argument order changes here: the service takes account number, phone and bank code,
        // while this method receives the phone first.
        return RetrofitAPI.getPay2Service().bindFirst(accountNo, phone , bankcode);
    }

    @Override
    public Observable<JsonObject> getBankInfo(String bankNo) {
        return RetrofitAPI.getPay2Service().bindinfo(bankNo);
    }
}
