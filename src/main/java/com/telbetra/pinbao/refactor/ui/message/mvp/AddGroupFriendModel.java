/*
 * Fetches a group's member list by posting the group id, together with the current user's tjid
 * from the session singleton, to the IM service's queryGroupMemberList call.
 */
package com.telbetra.pinbao.refactor.ui.message.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.refactor.network.api.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

public class AddGroupFriendModel extends BaseModel implements IAddGroupFriend.IModel {

    @Override
    public Observable<JsonObject> queryGroupList(String groupId) {
        FormBody body = new FormBody.Builder()
                .add("groupId", groupId)
                .add("tjid", CommonUsePojo.getInstance().getTjid())
                .build();
        return RetrofitAPI.getImService().queryGroupMemberList(body);
    }
}
