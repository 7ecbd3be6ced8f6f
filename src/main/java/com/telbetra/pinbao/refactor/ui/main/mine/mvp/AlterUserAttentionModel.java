/*
 * Sends a change of follow state between two users as a form-encoded body through the shared
 * Retrofit service and returns the raw JSON reply as an Observable.
 */
package com.telbetra.pinbao.refactor.ui.main.mine.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.refactor.network.api.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

public class AlterUserAttentionModel extends BaseModel implements IAlterUserAttention.IModel {
    @Override
    public Observable<JsonObject> alterUserAttentionStatus(String selfTjid, String otherTjid, String state) {
        return RetrofitAPI.getPinBaoService().alterUserAttentionStatus(new FormBody.Builder()
                .add("selfTjid", selfTjid).add("otherTjid", otherTjid).add("state", state).build());
    }
}
