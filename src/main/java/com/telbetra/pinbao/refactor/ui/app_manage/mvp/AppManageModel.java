/*
 * Builds form-encoded request bodies and passes them to the service's two calls, returning the
 * resulting Observables untouched for the presenter to subscribe to. Each body carries the tjid
 * read from CommonUsePojo at the time of the call.
 */
package com.telbetra.pinbao.refactor.ui.app_manage.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.refactor.network.api.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

public class AppManageModel extends BaseModel implements IAppManage.IModel {

    @Override
    public Observable<JsonObject> queryAllApp() {
        return RetrofitAPI.getPinBaoService().queryAllApp(new FormBody.Builder()
                .add("tjid", CommonUsePojo.getInstance().getTjid())
                .build());
    }

    @Override
    public Observable<JsonObject> updateMyApp(String ids) {
        return RetrofitAPI.getPinBaoService().updateMyApp(new FormBody.Builder()
                .add("tjid", CommonUsePojo.getInstance().getTjid())
                .add("ids", ids)
                .build());
    }
}
