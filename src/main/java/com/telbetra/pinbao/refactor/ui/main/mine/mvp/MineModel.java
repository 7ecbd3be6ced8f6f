/*
 * Builds the two personal-page requests from the id held by the CommonUsePojo singleton and
 * returns each raw JSON reply as an Observable.
 */
package com.telbetra.pinbao.refactor.ui.main.mine.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.refactor.network.api.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

public class MineModel extends BaseModel implements IMine.IModel {

    @Override
    public Observable<JsonObject> queryUserData() {
        return RetrofitAPI.getUserService().queryUserData(new FormBody.Builder()
                .add("idlist", "[" + CommonUsePojo.getInstance().getTjid() + "]").build());
    }

    @Override
    public Observable<JsonObject> queryPersonalFeats() {
        return RetrofitAPI.getFeatsService().queryPersonalFeats(new FormBody.Builder()
                .add("tjid", CommonUsePojo.getInstance().getTjid()).build());
    }
}
