/*
 * Turns the master screen's requests into form bodies and returns the shared Retrofit service's
 * Observable for each, leaving threading and parsing to the presenter.
 */
package com.telbetra.pinbao.refactor.ui.master.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.refactor.network.api.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

public class MasterModel extends BaseModel implements IMaster.IModel {

    @Override
    public Observable<JsonObject> queryMyChannelList(String tjid, String type, String isMaster) {
        FormBody body = new FormBody.Builder()
                .add("submitter", tjid)
                .add("recipient", type)
                .add("type", isMaster)
                .build();
        return RetrofitAPI.getPinBaoService().queryMyChannelList(body);
    }

    @Override
    public Observable<JsonObject> sendMasterRelation(String tjid, String code, String codeID, String type) {
        FormBody body = new FormBody.Builder()
                .add("submitter", tjid)
                .add("channelId", code)
                .add("recipient", codeID)
                .add("type", type)
                .build();
        return RetrofitAPI.getPinBaoService().sendMasterRelation(body);
    }

    @Override
    public Observable<JsonObject> agreeOrNotMasterRelation(String messageId, String formCode, String type) {
        FormBody body = new FormBody.Builder()
                .add("id", messageId)
                .add("cid", formCode)
                .add("type", type)
                .build();
        return RetrofitAPI.getPinBaoService().agreeOrNotMasterRelation(body);
    }
}
