/*
 * Builds form-encoded request bodies for the IM endpoints and returns the Retrofit observables
 * without subscribing, so no request runs until a caller subscribes; IMServicePresenter subscribes
 * on the io scheduler. Most methods add the tjid held by the CommonUsePojo singleton.
 * queryUserData goes to the user service instead, and it sends no tjid, like
 * queryWholeMessageBean.
 */
package com.telbetra.pinbao.refactor.im.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.pinbao.refactor.network.api.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

public class IMServiceModel implements IIMService.IModel {


    @Override
    public Observable<JsonObject> queryWebSocketUrl() {
        FormBody body = new FormBody.Builder()
                .add("tjid", CommonUsePojo.getInstance().getTjid())
                .build();
        return RetrofitAPI.getImService().queryWebSocketUrl(body);
    }

    @Override
    public Observable<JsonObject> messageAffirm(String messageIds) {
        FormBody body = new FormBody.Builder()
                .add("messageIds", messageIds)
                .add("tjid", CommonUsePojo.getInstance().getTjid())
                .build();
        return RetrofitAPI.getImService().messageAffirm(body);
    }

    @Override
    public Observable<JsonObject> queryFriendList() {
        FormBody body = new FormBody.Builder()
                .add("tjid", CommonUsePojo.getInstance().getTjid())
                .build();
        return RetrofitAPI.getImService().queryFriendList(body);
    }

    @Override
    public Observable<JsonObject> queryGroupList() {
        FormBody body = new FormBody.Builder()
                .add("tjid", CommonUsePojo.getInstance().getTjid())
                .build();
        return RetrofitAPI.getImService().queryGroupList(body);
    }

    @Override
    public Observable<JsonObject> queryTeamList() {
        FormBody body = new FormBody.Builder()
                .add("tjid", CommonUsePojo.getInstance().getTjid())
                .build();
        return RetrofitAPI.getImService().queryTeamList(body);
    }

    @Override
    public Observable<JsonObject> queryUserData(String id) {
        FormBody body = new FormBody.Builder()
                .add("idlist", "[" + id + "]")
                .build();
        return RetrofitAPI.getUserService().queryUserData(body);
    }

    @Override
    public Observable<JsonObject> queryWholeMessageBean(String id) {
        // messageIds is sent as given; IMServicePresenter passes a Gson-built array such as
        // ["42"], unlike the bare bracket wrapping in queryUserData.
        FormBody body = new FormBody.Builder().add("messageIds", id)
                .build();

        return RetrofitAPI.getImService().queryWholeMessageBean(body);
    }
}
