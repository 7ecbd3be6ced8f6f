/*
 * Builds the home-page request: it reads the current tjid from the CommonUsePojo singleton, sends
 * it as the only form field, and returns the PinBao service's queryAllApp observable for the
 * presenter to subscribe to.
 */
package com.telbetra.pinbao.refactor.ui.main.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.refactor.network.api.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

/**
 * 描述：首页
 *
 */
public class HomePageModel extends BaseModel implements IHomePage.IModel {

    @Override
    public Observable<JsonObject> queryAllApp() {
        FormBody body = new FormBody.Builder()
                .add("tjid", CommonUsePojo.getInstance().getTjid())
                .build();
        return RetrofitAPI.getPinBaoService().queryAllApp(body);
    }

}
