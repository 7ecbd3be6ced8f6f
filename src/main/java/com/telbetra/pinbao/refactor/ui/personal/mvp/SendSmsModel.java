/*
 * Builds push-service form requests for sending and checking an SMS code. Unlike Send2SmsModel,
 * sendsms calls the sendCode endpoint and sends no tjid. Both methods return the Retrofit
 * observable without subscribing.
 */
package com.telbetra.pinbao.refactor.ui.personal.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.refactor.network.api.RetrofitAPI;
import com.telbetra.pinbao.wallet.app.ConsPool;

import okhttp3.FormBody;

import rx.Observable;

public class SendSmsModel extends BaseModel implements SendSmsInfo.IModel{

    @Override
    public Observable<JsonObject> sendsms(String type, String mobile, String code) {
        return RetrofitAPI.getPushService()
                .sendCode(new FormBody.Builder()
                        .add("type","8")
                        .add("mobile", mobile)
                        .add("apptype",String.valueOf(ConsPool.Constants.APP_TYPE))
                        .build()
                );
    }

    @Override
    public Observable<JsonObject> verificationSendCode(String type, String mobile, String code) {
        return RetrofitAPI.getPushService()
                .verificationSendCode(new FormBody.Builder()
                        .add("type","8")
                        .add("mobile",mobile)
                        .add("yzm",code)
                        .build()
                );
    }
}
