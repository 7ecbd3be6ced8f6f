/*
 * Fetches the current user's group list from the IM service. It reads the tjid from the
 * CommonUsePojo singleton at call time and returns the raw JSON Observable, in the same way as
 * FriendModel.queryGroupList.
 */
package com.telbetra.pinbao.refactor.ui.message.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.refactor.network.api.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

public class GroupMessageModel extends BaseModel implements IGroupMessage.IModel {

    @Override
    public Observable<JsonObject> queryGroupList() {
        return RetrofitAPI.getImService().queryGroupList(new FormBody.Builder()
                .add("tjid", CommonUsePojo.getInstance().getTjid())
                .build());
    }
}
