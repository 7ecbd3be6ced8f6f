/*
 * Builds form bodies for two user-service calls. ChangeUser looks up accounts through
 * queryByMobile. login sends the mobile and password with a fixed login type, the app type and the
 * client's RSA public key. Each call returns a JsonObject Observable, which ChangeUserPresenter
 * schedules and subscribes.
 */
package com.telbetra.pinbao.refactor.ui.personal.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.library.network.utils.safety.RSAKeyManager;
import com.telbetra.pinbao.refactor.network.api.RetrofitAPI;
import com.telbetra.pinbao.wallet.app.ConsPool;

import okhttp3.FormBody;

import rx.Observable;

public class ChangeUserModel extends BaseModel implements ChangeUserinfo.IModel {
    @Override
    public Observable<JsonObject> ChangeUser(String mobile) {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("mobile", mobile);
        return RetrofitAPI.getUserService().queryByMobile(builder.build());
    }

    @Override
    public Observable<JsonObject> login(String mobile, String password) {
        FormBody.Builder builder = new FormBody.Builder();
        // The login type is always "1" and the app type comes from ConsPool. The public key string
        // is read from the RSAKeyManager singleton on each call.
        builder.add("logintype", "1");
        builder.add("mobile", mobile);
        builder.add("password", password);
        builder.add("apptype", String.valueOf(ConsPool.Constants.APP_TYPE));
        builder.add("publickey", RSAKeyManager.getInstance().getPublicKeyStr());
        return RetrofitAPI.getUserService().login(builder.build());
    }
}
