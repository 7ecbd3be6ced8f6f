/*
 * Wraps the three password-change values in a form body and returns the user service's Observable,
 * leaving scheduling to the presenter.
 */
package com.telbetra.pinbao.refactor.ui.personal.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.refactor.network.api.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

public class UpPassWordModel extends BaseModel  implements  UpPasswordinfo.IModel{
    @Override
    public Observable<JsonObject> UpPassword(String tjid, String oldpassword,String password) {
        // The form keys are sent exactly as written here, so renaming them changes the request the
        // service receives.
        return RetrofitAPI.getUserService().UpPassword(new FormBody.Builder()
        .add("tjid",tjid)
        .add("oldpassword",oldpassword)
        .add("password",password)
        .build());
    }
}
