/*
 * Sends a tjid existence check to the user service as a one-field form and returns that call's
 * Observable of raw JSON for SearchAddPresenter.
 */
package com.telbetra.pinbao.refactor.ui.message.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.refactor.network.api.RetrofitAPI;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import rx.Observable;

public class SearchAddModel extends BaseModel implements ISearchAdd.IModel {
    @Override
    public Observable<JsonObject> queryIsExistByTjid(String tjid) {
        FormBody formBody = new FormBody.Builder()
                .add("tjid", tjid)
                .build();
        return RetrofitAPI.getUserService().queryIsExistByTjid(formBody);
    }
}
