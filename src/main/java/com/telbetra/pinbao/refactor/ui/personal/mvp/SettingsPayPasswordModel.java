/*
 * Builds pay-service requests for the payment-password flow: a strength check, setting a new
 * password for a type and identify value, and checking the old password. The new and old passwords
 * go through the library's MD5 helper before they enter the form, while the strength check sends
 * its argument as given. Each method returns the Retrofit observable without subscribing.
 */
package com.telbetra.pinbao.refactor.ui.personal.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.library.network.utils.safety.MD5;
import com.telbetra.pinbao.refactor.network.api.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

public class SettingsPayPasswordModel extends BaseModel implements ISettingsPayPassword.IModel {
    @Override
    public Observable<JsonObject> checkPasswordStrength(String payPassword) {
        return RetrofitAPI.getPayService()
                .checkPasswordStrength(
                        new FormBody.Builder()
                                .add("paypass", payPassword)
                                .build());
    }

    @Override
    public Observable<JsonObject> settingNewPassword(String type, String identify,String newPassword) {
        return RetrofitAPI.getPayService()
                .settingNewPassword(new FormBody.Builder()
                        .add("type",type)
                        .add("identify",identify)
                        .add("newpass", MD5.md5(newPassword))
                        .build());
    }

    @Override
    public Observable<JsonObject> verifyOldPassword(String oldPassword) {
        return RetrofitAPI.getPayService()
                .verifyOldPassword(
                        new FormBody.Builder()
                                .add("oldpass",MD5.md5(oldPassword))
                                .build());
    }


}
