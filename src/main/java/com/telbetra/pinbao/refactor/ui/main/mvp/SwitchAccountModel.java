/*
 * Builds the form-encoded requests for the account-switch screen and returns the user-service
 * Observables without subscribing, so nothing is sent until a presenter subscribes.
 */
package com.telbetra.pinbao.refactor.ui.main.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.library.network.utils.safety.RSAKeyManager;
import com.telbetra.pinbao.refactor.network.api.RetrofitAPI;
import com.telbetra.pinbao.wallet.app.ConsPool;

import okhttp3.FormBody;

import rx.Observable;

public class SwitchAccountModel extends BaseModel implements ISwitchAccount.IModel {

    /**
     * Takes no argument: the number is read from CommonUsePojo's stored mobile at the moment of
     * the call.
     */
    @Override
    public Observable<JsonObject> queryByMobile() {
        return RetrofitAPI.getUserService()
                .queryByMobile(new FormBody.Builder()
                        .add("mobile", CommonUsePojo.getInstance().getMobile())
                        .build());
    }

    @Override
    public Observable<JsonObject> login(String mobile, String password) {
        // Besides the caller's mobile and password, the form carries logintype "1", the app type
        // constant and the RSAKeyManager public key string.
        FormBody.Builder builder = new FormBody.Builder()
                .add("logintype", "1")
                .add("mobile", mobile)
                .add("password", password)
                .add("apptype", String.valueOf(ConsPool.Constants.APP_TYPE))
                .add("publickey", RSAKeyManager.getInstance().getPublicKeyStr());

        return RetrofitAPI.getUserService().login(builder.build());
    }
}
