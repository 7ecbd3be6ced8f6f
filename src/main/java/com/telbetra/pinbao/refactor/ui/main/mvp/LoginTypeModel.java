/*
 * Builds the form bodies for the login screen's three requests and hands each one to a different
 * Retrofit service. Login goes to the user service, the code request to the push service, and the
 * version check to the common service. Every body carries the app type taken from
 * ConsPool.Constants.APP_TYPE, converted to a string.
 */
package com.telbetra.pinbao.refactor.ui.main.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.library.network.utils.safety.RSAKeyManager;
import com.telbetra.pinbao.refactor.network.api.RetrofitAPI;
import com.telbetra.pinbao.wallet.app.ConsPool;

import okhttp3.FormBody;

import rx.Observable;

public class LoginTypeModel extends BaseModel implements ILoginType.IModel {

    @Override
    public Observable<JsonObject> login(String loginType, String mobile, String password) {
        // Besides the credentials, login sends the public key string from the RSAKeyManager
        // singleton, read each time this method is called.
        FormBody body = new FormBody.Builder()
                .add("logintype", loginType)
                .add("mobile", mobile)
                .add("password", password)
                .add("apptype", String.valueOf(ConsPool.Constants.APP_TYPE))
                .add("publickey", RSAKeyManager.getInstance().getPublicKeyStr())
                .build();
        return RetrofitAPI.getUserService().login(body);
    }

    @Override
    public Observable<JsonObject> sendLoginCode(String mobile) {
        // The code request fixes type to "5" and sends only the mobile and the app type, with no
        // credentials.
        FormBody body = new FormBody.Builder()
                .add("type", "5")
                .add("mobile", mobile)
                .add("apptype", String.valueOf(ConsPool.Constants.APP_TYPE))
                .build();
        return RetrofitAPI.getPushService().sendCode(body);
    }

    @Override
    public Observable<JsonObject> getAppVersion(int versionCode) {
        FormBody body = new FormBody.Builder()
                .add("apptype", String.valueOf(ConsPool.Constants.APP_TYPE))
                .add("versioncode", String.valueOf(versionCode))
                .build();
        return RetrofitAPI.getCommService().getAppVersion(body);
    }

}
