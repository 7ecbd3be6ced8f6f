/*
 * Builds the form for the user-info update request from the signed-in user's tjid and the given
 * profile fields, and returns the service's JSON observable without subscribing to it.
 */
package com.telbetra.pinbao.refactor.ui.personal.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.refactor.network.api.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

public class PersonalModifModel extends BaseModel implements IPersonalModifInfo.IModel {

    @Override
    public Observable<JsonObject> addOrUpPersonsUser(String url,String nickname, Integer sex, String signature, String address, String head) {
      return  RetrofitAPI.getUserService()
                .updateUserInfo(new FormBody.Builder()
                        .add("tjid", CommonUsePojo.getInstance().getTjid())
                        .add("nickname",nickname)
                        .add("sex", sex.toString())
                        .add("signature",signature)
                        .add("address", address)
                        .add("head",head).build());
    }


}
