/*
 * Builds the form-encoded requests for sending and confirming IM messages and for team lookups,
 * and returns Retrofit observables that run only when subscribed. Most methods add the tjid from
 * the CommonUsePojo singleton. queryWholeMessageBean sends only the ids, and sendMessage sends
 * only the caller's map. sendMessage also picks the endpoint from the session type.
 */
package com.telbetra.pinbao.refactor.im.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.app.SessionType;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.pinbao.refactor.network.api.RetrofitAPI;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;

import rx.Observable;

public class ImAncillaryModel implements IImAncillary.IModel {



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
    public Observable<JsonObject> queryWholeMessageBean(String messageIds) {
        FormBody body = new FormBody.Builder().add("messageIds", messageIds)
                .build();
        return RetrofitAPI.getImService().queryWholeMessageBean(body);
    }

    /**
     * Every map entry becomes one form field. A HashMap gives no fixed order, and OkHttp's
     * FormBody.Builder rejects a null key or value.
     */
    @Override
    public Observable<JsonObject> sendMessage(int msgAncillaryType, HashMap<String, String> paramMap) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : paramMap.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        // Routing by session type: PRIVATE, GROUP and TEAM each have an endpoint, and any other
        // value, for example an unknown type 99, falls back to the private-chat endpoint.
        if (msgAncillaryType == SessionType.PRIVATE) {
            return RetrofitAPI.getImService().sendMessage(builder.build());//单聊
        } else if (msgAncillaryType == SessionType.GROUP) {
            return RetrofitAPI.getImService().sendGroupMessage(builder.build());//群聊
        } else if (msgAncillaryType == SessionType.TEAM) {
            return RetrofitAPI.getImService().sendTeamMessage(builder.build());//战队
        } else {
            return RetrofitAPI.getImService().sendMessage(builder.build());//单聊
        }
    }

    @Override
    public Observable<JsonObject> queryTeamInfo(String groupID) {
        // The group id goes out as "id" here but as "teamId" in queryTeamMember, so the two
        // endpoints get different field names for the same group id.
        FormBody body = new FormBody.Builder()
                .add("id", groupID)
                .add("tjid", CommonUsePojo.getInstance().getTjid())
                .build();
        return RetrofitAPI.getImService().queryTeamInfo(body);
    }

    @Override
    public Observable<JsonObject> queryTeamMember(String groupID) {
        FormBody body = new FormBody.Builder()
                .add("teamId", groupID)
                .add("tjid", CommonUsePojo.getInstance().getTjid())
                .build();
        return RetrofitAPI.getImService().queryTeamMember(body);
    }

}
