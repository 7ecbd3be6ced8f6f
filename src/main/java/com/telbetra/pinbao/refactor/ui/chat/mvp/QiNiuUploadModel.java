/*
 * Model that requests an upload token for a resource type from the Retrofit base service and
 * returns an Observable for the presenter to subscribe to.
 */
package com.telbetra.pinbao.refactor.ui.chat.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.refactor.network.api.RetrofitAPI;

import rx.Observable;

public class QiNiuUploadModel extends BaseModel implements IQiNiuUpload.IModel{

    @Override
    public Observable<JsonObject> getResToken(int resType) {
        return RetrofitAPI.getWlhyBaseService().getResToken(resType);
    }
}
