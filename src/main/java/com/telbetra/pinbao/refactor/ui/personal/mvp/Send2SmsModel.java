/*
 * Builds push-service form requests. send2sms asks for a code to be sent to a mobile number on
 * behalf of the signed-in tjid, and verificationSendCode posts that number with the entered code
 * under the yzm key. Both return the Retrofit observable without subscribing.
 */
package com.telbetra.pinbao.refactor.ui.personal.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.refactor.network.api.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

public class Send2SmsModel extends BaseModel implements Send2SmsInfo.IModel {
    @Override
    public Observable<JsonObject> send2sms(String type, String mobile, String code) {
        return RetrofitAPI.getPushService()
                .send2Sms(new FormBody.Builder().add("logintjid", CommonUsePojo.getInstance().getTjid())
                        .add("loginapptype",String.valueOf(29))
                        .add("mobile", mobile)
                        .add("type","8")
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
