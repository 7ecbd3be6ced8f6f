/*
 * Fetches the unread system-notice count as a JSON object from the app's Retrofit service, for
 * UnreadNumPresenter to subscribe to.
 */
package com.telbetra.pinbao.refactor.ui.message.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.refactor.network.api.RetrofitAPI;

import rx.Observable;

/**
 * 系统通知未读数（notice/client/unread/total）
 */
public class UnreadNumModel extends BaseModel implements IUnreadNum.IModel {
    @Override
    public Observable<JsonObject> queryUnreadNum() {
        return RetrofitAPI.getPinBaoService().queryUnreadNum();
    }
}
