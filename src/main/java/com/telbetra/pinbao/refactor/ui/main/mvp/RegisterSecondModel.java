/*
 * Builds the form bodies for the second registration step: requesting an SMS code for a mobile
 * number, and registering the account with a code and account type. Both bodies carry the app type
 * from ConsPool, and registration also sends the public key string from the RSAKeyManager
 * singleton.
 */
package com.telbetra.pinbao.refactor.ui.main.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.library.network.utils.safety.RSAKeyManager;
import com.telbetra.pinbao.refactor.network.api.RetrofitAPI;
import com.telbetra.pinbao.wallet.app.ConsPool;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import rx.Observable;

public class RegisterSecondModel extends BaseModel implements IRegisterSecond.IModel {
    @Override
    public Observable<JsonObject> sendLoginCode(String mobile) {
        FormBody body = new FormBody.Builder()
                .add("type", "2")
                .add("mobile", mobile)
                .add("apptype", String.valueOf(ConsPool.Constants.APP_TYPE))
                .build();
        return RetrofitAPI.getPushService().sendCode(body);
    }

    @Override
    public Observable<JsonObject> registerAccount(String mobile, String yzm, String accountType) {
        FormBody body = new FormBody.Builder()
                .add("mobile", mobile)
                .add("yzm", yzm)
                .add("type", accountType)
                .add("apptype", String.valueOf(ConsPool.Constants.APP_TYPE))
                .add("publickey", RSAKeyManager.getInstance().getPublicKeyStr())
                .build();
        return RetrofitAPI.getUserService().registerAccount(body);
    }
}
