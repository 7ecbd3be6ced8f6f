/*
 * Builds form-encoded requests that query and update the profile of the tjid stored in
 * CommonUsePojo. A resource-token request is passed straight to getWlhyBaseService. Each method
 * returns the service's JsonObject Observable without subscribing to it.
 */
package com.telbetra.pinbao.refactor.ui.personal.mvp;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.refactor.network.api.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

public class PersonalInfoModel extends BaseModel implements IPersonalInfo.IModel {

    @Override
    public Observable<JsonObject> queryUser() {
        FormBody.Builder builder = new FormBody.Builder();
        // The stored id is wrapped in brackets as a one-element list, so a stored tjid of 42 is
        // sent as idlist "[42]".
        builder.add("idlist", "[" + CommonUsePojo.getInstance().getTjid() + "]");
        return RetrofitAPI.getUserService().queryUserData(builder.build());
    }

    @Override
    public Observable<JsonObject> updateUserInfo(String head, String nickname, String sex, String signature, String address) {
        FormBody.Builder builder = new FormBody.Builder();
        // TextUtils.isEmpty treats null and "" alike, so any profile field left null or empty is
        // left out of the body instead of being sent blank. For example, passing only a nickname
        // sends just nickname and tjid.
        if (!TextUtils.isEmpty(head)) {
            builder.add("head", head);
        }
        if (!TextUtils.isEmpty(nickname)) {
            builder.add("nickname", nickname);
        }
        if (!TextUtils.isEmpty(sex)) {
            builder.add("sex", sex);
        }
        if (!TextUtils.isEmpty(signature)) {
            builder.add("signature", signature);
        }
        if (!TextUtils.isEmpty(address)) {
            builder.add("address", address);
        }
        // The tjid is always added and always comes from CommonUsePojo, never from the caller's
        // arguments.
        builder.add("tjid", CommonUsePojo.getInstance().getTjid());
        return RetrofitAPI.getUserService().updateUserInfo(builder.build());
    }

    @Override
    public Observable<JsonObject> getResToken(int type) {
        return RetrofitAPI.getWlhyBaseService().getResToken( type);
    }
}
