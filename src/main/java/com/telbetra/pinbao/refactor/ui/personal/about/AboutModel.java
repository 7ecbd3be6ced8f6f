/*
 * Supplies the raw JSON Observables for the about screen's three requests. Version checking and
 * ignoring go to the common service, and the about info goes to the PinBao service.
 */
package com.telbetra.pinbao.refactor.ui.personal.about;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.refactor.network.api.RetrofitAPI;

import rx.Observable;

public class AboutModel extends BaseModel implements IAbout.IModel {

    @Override
    public Observable<JsonObject> versionIgnore(int code) {
        return RetrofitAPI.getCommService().versionignore(code);
    }

    @Override
    public Observable<JsonObject> getVersion() {
        return RetrofitAPI.getCommService().getVersion();
    }

    @Override
    public Observable<JsonObject> getAboutInfo() {
        return RetrofitAPI.getPinBaoService().getAboutInfo();
    }
}
