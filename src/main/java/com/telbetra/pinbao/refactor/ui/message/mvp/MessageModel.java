/*
 * Builds the form request for the message screen's new-friend list, sends it to the IM service and
 * returns that call's Observable for MessagePresenter to subscribe to.
 */
package com.telbetra.pinbao.refactor.ui.message.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.refactor.network.api.RetrofitAPI;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import rx.Observable;

public class MessageModel extends BaseModel implements IMessage.IModel {
    @Override
    public Observable<JsonObject> queryNewFriendList() {
        // The tjid is read from the CommonUsePojo singleton at call time; the caller does not pass
        // it.
        FormBody formBody = new FormBody.Builder()
                .add("tjid", CommonUsePojo.getInstance().getTjid())
                .build();
        return RetrofitAPI.getImService().queryNewFriendList(formBody);
    }
}
