/*
 * Builds form requests for the friend request screen and sends them to the IM service. Each method
 * returns that call's Observable of raw JSON for NewFriendPresenter to subscribe to.
 */
package com.telbetra.pinbao.refactor.ui.message.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.refactor.network.api.RetrofitAPI;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import rx.Observable;

public class NewFriendModel extends BaseModel implements INewFriend.IModel {
    @Override
    public Observable<JsonObject> queryNewFriendList() {
        // The tjid is read from the CommonUsePojo singleton at call time; the caller does not pass
        // it.
        FormBody formBody = new FormBody.Builder()
                .add("tjid", CommonUsePojo.getInstance().getTjid())
                .build();
        return RetrofitAPI.getImService().queryNewFriendList(formBody);
    }

    @Override
    public Observable<JsonObject> handleNewFriend(String id, String stateResult) {
        // The answer is sent under the stateResult key, beside the id of the request being
        // answered.
        FormBody formBody = new FormBody.Builder()
                .add("id",id)
                .add("stateResult",stateResult)
                .build();
        return RetrofitAPI.getImService().handleNewFriend(formBody);
    }
}
