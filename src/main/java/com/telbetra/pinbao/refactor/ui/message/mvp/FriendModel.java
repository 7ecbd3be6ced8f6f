/*
 * Builds the IM service requests behind the contact lists. The friend, group and team lists are
 * each fetched with the current user's tjid, read from the CommonUsePojo singleton at call time. A
 * friend is deleted by the id passed in. Each method returns the raw JSON Observable without
 * choosing threads.
 */
package com.telbetra.pinbao.refactor.ui.message.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.refactor.network.api.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

/**
 * 好友列表 Model 层
 */

public class FriendModel extends BaseModel implements IFriend.IModel {

    @Override
    public Observable<JsonObject> queryFriendList() {
        return RetrofitAPI.getImService().queryFriendList(new FormBody.Builder()
                .add("tjid", CommonUsePojo.getInstance().getTjid())
                .build());
    }

    /**
     * Only the id is sent here. The presenter keeps the friend's tjid separately so it can pass it
     * back to the view.
     */
    @Override
    public Observable<JsonObject> delFriend(String id) {
        return RetrofitAPI.getImService().delFriend(new FormBody.Builder()
                .add("id", id)
                .build());
    }

    @Override
    public Observable<JsonObject> queryGroupList() {
        return RetrofitAPI.getImService().queryGroupList(new FormBody.Builder()
                .add("tjid", CommonUsePojo.getInstance().getTjid())
                .build());
    }

    @Override
    public Observable<JsonObject> queryTeamList() {
        return RetrofitAPI.getImService().queryTeamList(new FormBody.Builder()
                .add("tjid", CommonUsePojo.getInstance().getTjid())
                .build());
    }
}
