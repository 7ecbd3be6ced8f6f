/*
 * Builds a form-encoded body with a single mobile field and hands it to the user service's
 * queryIsAnyoneByMobile, returning that Observable for the presenter to schedule and subscribe.
 */
package com.telbetra.pinbao.refactor.ui.main.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.refactor.network.api.RetrofitAPI;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import rx.Observable;

public class RegisterFirstModel extends BaseModel implements IRegisterFirst.IModel {
    @Override
    public Observable<JsonObject> queryIsAnyoneByMobile(String mobile) {
        FormBody body = new FormBody.Builder()
                .add("mobile", mobile)
                .build();
        return RetrofitAPI.getUserService().queryIsAnyoneByMobile(body);
    }
}
