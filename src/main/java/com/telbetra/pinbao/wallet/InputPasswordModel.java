/*
 * Builds form bodies for the three payment password requests and returns the service's observables
 * without subscribing to them. The new and old passwords are hashed with the library MD5Util
 * before sending. The strength check sends the password as entered.
 */
package com.telbetra.pinbao.wallet;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.library.utils.MD5Util;
import com.telbetra.pinbao.wallet.api.RetrofitAPI;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import rx.Observable;

public class InputPasswordModel extends BaseModel implements IInputPassword.IModel {

    @Override
    public Observable<JsonObject> settingNewPassword(String type, String identify,String newpass) {
        // The identify is added exactly as received: the intent's value for set and forget, or the
        // verification result for change.
        FormBody body = new FormBody.Builder()
                .add("type", type)
                .add("identify", identify)
                .add("newpass", MD5Util.MD5(newpass))
                .build();
        return RetrofitAPI.getPay2Service().settingNewPassword(body);
    }

    @Override
    public Observable<JsonObject> verifyOldPassword(String oldpass) {
        FormBody body = new FormBody.Builder()
                .add("oldpass", MD5Util.MD5(oldpass))
                .build();
        return RetrofitAPI.getPay2Service().verifyOldPassword(body);
    }

    @Override
    public Observable<JsonObject> checkPasswordStrength(String paypass) {
        // paypass is not hashed, unlike the two fields above.
        FormBody body = new FormBody.Builder()
                .add("paypass", paypass)
                .build();
        return RetrofitAPI.getPay2Service().checkPasswordStrength(body);
    }
}
