/*
 * Model for the personal card screen: getRealName returns the user service's ID-card query as an
 * Observable that the presenter subscribes to.
 */
package com.telbetra.pinbao.wallet.bankcard;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.wallet.api.RetrofitAPI;

import rx.Observable;

public class BindBankCardPersonModel extends BaseModel implements IBindBankCardPerson.IModel {

    @Override
    public Observable<JsonObject> getRealName() {

        return RetrofitAPI.getUserService().queryIDCard();
    }
}
