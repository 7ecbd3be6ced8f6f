package com.telbetra.pinbao.refactor.ui.main.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.refactor.network.api.RetrofitAPI;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import rx.Observable;

public class RetrievePasswordModel extends BaseModel implements IRetrievePassword.IModel {
    @Override
    public Observable<JsonObject> queryMobileByTjid(String tjid) {
        FormBody borrowers = new FormBody.Builder()
                .add("tjid", tjid)
                .build();
        return RetrofitAPI.getUserService().queryMobileByTjid(borrowers);
    }

    @Override
    public Observable<JsonObject> sendLoginCode(String mobile) {
        FormBody borrowers = new FormBody.Builder()
                .add("type", "6")
                .add("apptype", String.valueOf(29))
                .add("mobile", mobile)
                .build();
        return RetrofitAPI.getPushService().sendCode(borrowers);
    }

    @Override
    public Observable<JsonObject> verificationSendCode(String mobile, String code) {
        FormBody borrowers = new FormBody.Builder()
                .add("type", "6")
                .add("mobile", mobile)
                .add("yzm", code)
                .build();
        return RetrofitAPI.getPushService().verificationSendCode(borrowers);
    }

    @Override
    public Observable<JsonObject> updatePassword(String tjid, String password) {
        FormBody borrowers = new FormBody.Builder()
                .add("tjid", tjid)
                .add("password", password)
                .build();
        return RetrofitAPI.getUserService().forgetPassword(borrowers);
    }
}
