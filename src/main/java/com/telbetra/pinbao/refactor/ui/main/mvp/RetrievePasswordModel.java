/*
 * Form bodies for password retrieval: look up the mobile bound to a tjid, send an SMS code to it,
 * verify that code, then set a new password. Sending and verifying the code both use type "6". The
 * password change goes to the user service's forgetPassword endpoint.
 */
package com.telbetra.pinbao.refactor.ui.main.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.refactor.network.api.RetrofitAPI;
import com.telbetra.pinbao.wallet.app.ConsPool;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import rx.Observable;

public class RetrievePasswordModel extends BaseModel implements IRetrievePassword.IModel {
    @Override
    public Observable<JsonObject> queryMobileByTjid(String tjid) {
        FormBody body = new FormBody.Builder()
                .add("tjid", tjid)
                .build();
        return RetrofitAPI.getUserService().queryMobileByTjid(body);
    }

    @Override
    public Observable<JsonObject> sendLoginCode(String mobile) {
        FormBody body = new FormBody.Builder()
                .add("type", "6")
                .add("apptype", String.valueOf(ConsPool.Constants.APP_TYPE))
                .add("mobile", mobile)
                .build();
        return RetrofitAPI.getPushService().sendCode(body);
    }

    @Override
    public Observable<JsonObject> verificationSendCode(String mobile, String code) {
        FormBody body = new FormBody.Builder()
                .add("type", "6")
                .add("mobile", mobile)
                .add("yzm", code)
                .build();
        return RetrofitAPI.getPushService().verificationSendCode(body);
    }

    @Override
    public Observable<JsonObject> updatePassword(String tjid, String password) {
        FormBody body = new FormBody.Builder()
                .add("tjid", tjid)
                .add("password", password)
                .build();
        return RetrofitAPI.getUserService().forgetPassword(body);
    }
}
