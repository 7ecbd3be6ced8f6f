/*
 * Builds IM requests for chats: sending a message and reading team or group info. sendMessage
 * copies every entry of the content map into a form body and posts it to the endpoint chosen by
 * session type. The info queries send the chat id together with the current user's tjid.
 */
package com.telbetra.pinbao.refactor.ui.message.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.app.SessionType;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.refactor.network.api.RetrofitAPI;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.FormBody;

import rx.Observable;

public class ChatModel extends BaseModel implements IChat.IModel {
    @Override
    public Observable<JsonObject> sendMessage(int type, HashMap<String, String> content) {
        FormBody.Builder builder = new FormBody.Builder();

        // Every key and value in the map becomes a form field, in the map's iteration order.
        Iterator<Map.Entry<String, String>> iterator = content.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> objectEntry = iterator.next();
            builder.add(objectEntry.getKey(), objectEntry.getValue());
        }

        // PRIVATE, GROUP and TEAM each have their own send endpoint.
        if (type == SessionType.PRIVATE) {
            return RetrofitAPI.getImService().sendMessage(builder.build());
        } else if (type == SessionType.GROUP) {
            return RetrofitAPI.getImService().sendGroupMessage(builder.build());
        } else if (type == SessionType.TEAM) {
            return RetrofitAPI.getImService().sendTeamMessage(builder.build());
        }
        // Any other session type is sent to the private endpoint.
        return RetrofitAPI.getImService().sendMessage(builder.build());
    }

    @Override
    public Observable<JsonObject> queryTeamInfo(String chatId) {
        FormBody body = new FormBody.Builder()
                .add("id", chatId)
                .add("tjid", CommonUsePojo.getInstance().getTjid())
                .build();
        return RetrofitAPI.getImService().queryTeamInfo(body);
    }

    @Override
    public Observable<JsonObject> queryGroupInfo(String chatId) {
        FormBody body = new FormBody.Builder()
                .add("id", chatId)
                .add("tjid", CommonUsePojo.getInstance().getTjid())
                .build();
        return RetrofitAPI.getImService().queryGroupInfo(body);
    }

    /**
     * Maps a session type to its recipient field name: PRIVATE gives "toTjid", GROUP "groupId" and
     * TEAM "teamId". Any other type gives an empty string.
     */
    private String getName(int type) {
        if (type == SessionType.PRIVATE) {
            return "toTjid";
        } else if (type == SessionType.GROUP) {
            return "groupId";
        } else if (type == SessionType.TEAM) {
            return "teamId";
        }
        return "";
    }
}
