/*
 * Builds the form bodies for the personal-data requests: the tjid lookup goes to the user service
 * and the remark change goes to the IM service.
 */
package com.telbetra.pinbao.refactor.ui.main.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.refactor.network.api.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

public class PersonalDataModel extends BaseModel implements IPersonalData.IModel {

    @Override
    public Observable<JsonObject> queryIsExistByTjid(String tjid) {
        FormBody body = new FormBody.Builder()
                .add("tjid", tjid)
                .build();
        return RetrofitAPI.getUserService().queryIsExistByTjid(body);
    }

    @Override
    public Observable<JsonObject> updateRemarkName(String userTjid, String friendTjid, String remark) {
        // The caller's own tjid is sent as tjid and the other user's as friendTjid, together with
        // the new remark text.
        FormBody body = new FormBody.Builder()
                .add("tjid", userTjid)
                .add("friendTjid", friendTjid)
                .add("remark", remark)
                .build();
        return RetrofitAPI.getImService().updateRemarkName(body);
    }

}
