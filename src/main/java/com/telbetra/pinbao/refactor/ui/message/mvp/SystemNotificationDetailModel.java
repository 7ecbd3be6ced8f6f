/*
 * Wraps a notification id in a one-field form, sends it to the PinBao service and returns the
 * Observable of raw JSON that SystemNotificationDetailPresenter subscribes to.
 */
package com.telbetra.pinbao.refactor.ui.message.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.refactor.network.api.RetrofitAPI;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import rx.Observable;

public class SystemNotificationDetailModel extends BaseModel implements ISystemNotificationDetail.IModel {
    @Override
    public Observable<JsonObject> querySystemNoticeDetail(String id) {
        FormBody formBody = new FormBody.Builder()
                .add("id",id)
                .build();
        return RetrofitAPI.getPinBaoService().querySystemNoticeDetail(formBody);
    }
}
