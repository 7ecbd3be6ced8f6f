/*
 * Turns a password change into one of two user-service calls, chosen by whether an old password
 * was given. Both calls send the stored tjid and MD5.md5 hashes of the passwords.
 */
package com.telbetra.pinbao.refactor.ui.main.mvp;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.library.network.utils.safety.MD5;
import com.telbetra.pinbao.refactor.network.api.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

public class UpdateLoginPasswordModel extends BaseModel implements IUpdateLoginPassword.IModel {
    @Override
    public Observable<JsonObject> updateLoginPassword(String oldPassword, String newPassword) {
        // TextUtils.isEmpty treats null and "" alike, so either one routes to forgetPassword,
        // which sends only tjid and the new hash. For example, ("", "abc") posts
        // password=md5("abc") with no oldpassword field.
        if (TextUtils.isEmpty(oldPassword)) {
            return RetrofitAPI.getUserService().forgetPassword(new FormBody.Builder()
                    .add("tjid", CommonUsePojo.getInstance().getTjid())
                    .add("password", MD5.md5(newPassword))
                    .build());
        } else {
            // With an old password, updatePassword1 receives tjid, oldpassword and password, with
            // each password hashed separately.
            FormBody.Builder builder = new FormBody.Builder();
            builder.add("tjid", CommonUsePojo.getInstance().getTjid());
            builder.add("oldpassword", MD5.md5(oldPassword));
            builder.add("password", MD5.md5(newPassword));

            return RetrofitAPI.getUserService().updatePassword1(builder.build());
        }
    }
}
