/*
 * Requests one page of system notifications from the PinBao service, sending the page number and
 * page size as string form fields, and returns that call's Observable of raw JSON.
 */
package com.telbetra.pinbao.refactor.ui.message.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.refactor.network.api.RetrofitAPI;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import rx.Observable;

public class SystemNotificationModel extends BaseModel implements ISystemNotification.IModel {
    @Override
    public Observable<JsonObject> querySystemNoticeList(int pageNo, int pageSize) {
        FormBody formBody = new FormBody.Builder()
                .add("pageNo", String.valueOf(pageNo))
                .add("pageSize",String.valueOf(pageSize))
                .build();
        return RetrofitAPI.getPinBaoService().querySystemNoticeList(formBody);
    }
}
