/*
 * Sends a tjid and a mobile number as form fields to the user service's addOrUpMobile endpoint and
 * returns the resulting JsonObject Observable, leaving threading and subscription to
 * AddOrUpMobilePresenter.
 */
package com.telbetra.pinbao.refactor.ui.personal.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.refactor.network.api.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

public class AddOrUpMobileModel extends BaseModel implements AddOrUpMobileinfo.IModel {
    @Override
    public Observable<JsonObject> addOrUpMobile(String tjid, String mobile) {
        // Both fields are always added, and OkHttp's form builder cannot encode a null value, so
        // callers must pass non-null strings.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("tjid", tjid);
        builder.add("mobile", mobile);
        return RetrofitAPI.getUserService().addOrUpMobile(builder.build());
    }
}
