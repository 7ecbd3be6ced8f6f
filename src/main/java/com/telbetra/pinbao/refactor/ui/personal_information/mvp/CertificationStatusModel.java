/*
 * Supplies the two raw certification queries, each delegating straight to the user service from
 * RetrofitAPI and returning an untyped JsonObject stream that the presenter subscribes to.
 */
package com.telbetra.pinbao.refactor.ui.personal_information.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.refactor.network.api.RetrofitAPI;

import rx.Observable;

public class CertificationStatusModel extends BaseModel implements ICertificationStatus.IModel{

    @Override
    public Observable<JsonObject> queryPersonalCertificate() {
        return RetrofitAPI.getUserService().queryIDCard();
    }

    @Override
    public Observable<JsonObject> queryCompany() {
        return RetrofitAPI.getUserService().queryCompany();
    }
}
