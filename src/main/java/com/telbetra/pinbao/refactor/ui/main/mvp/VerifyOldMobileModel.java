/*
 * Wraps a mobile number in a one-field form for the user service's verifyMobile. Nothing is sent
 * until the returned Observable is subscribed.
 */
package com.telbetra.pinbao.refactor.ui.main.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.refactor.network.api.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

public class VerifyOldMobileModel extends BaseModel implements IVerifyOldMobile.IModel {
    @Override
    public Observable<JsonObject> verifyMobile(String mobile) {
        return RetrofitAPI.getUserService().verifyMobile(new FormBody.Builder()
                .add("mobile", mobile).build());
    }
}
