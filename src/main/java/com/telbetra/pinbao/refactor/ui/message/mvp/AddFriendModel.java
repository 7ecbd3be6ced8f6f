/*
 * Sends a friend request: the five arguments are posted as form fields to the IM service's
 * applyFriend call. The returned Observable is not subscribed here, and threading is left to the
 * caller.
 */
package com.telbetra.pinbao.refactor.ui.message.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.refactor.network.api.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

public class AddFriendModel extends BaseModel implements IAddFriend.IModel {
    @Override
    public Observable<JsonObject> applyFriend(String fromTjid, String toTjid, String source, String remark, String leave) {
        FormBody body = new FormBody.Builder()
                .add("fromTjid", fromTjid)
                .add("toTjid", toTjid)
                .add("source", source)
                .add("remark", remark)
                .add("leave", leave)
                .build();
        return RetrofitAPI.getImService().applyFriend(body);
    }
}
