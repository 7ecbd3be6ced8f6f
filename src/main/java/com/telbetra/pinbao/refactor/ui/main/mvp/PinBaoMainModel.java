/*
 * Thin model for the main screen that passes version-check and version-ignore requests straight to
 * the common service from RetrofitAPI, returning its Observables unchanged for the presenter to
 * schedule and subscribe.
 */
package com.telbetra.pinbao.refactor.ui.main.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.refactor.network.api.RetrofitAPI;

import rx.Observable;

public class PinBaoMainModel extends BaseModel implements IPinBaoMain.IModel {
    @Override
    public Observable<JsonObject> getVersion() {
        return RetrofitAPI.getCommService().getVersion();
    }

    @Override
    public Observable<JsonObject> versionignore(int ignoreType) {
        return RetrofitAPI.getCommService().versionignore(ignoreType);
    }
}
