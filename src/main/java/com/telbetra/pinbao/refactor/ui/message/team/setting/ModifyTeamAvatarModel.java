/*
 * Builds the request that sets a team's head URL and fetches upload resource tokens, returning
 * each service Observable for the presenter to subscribe to.
 */
package com.telbetra.pinbao.refactor.ui.message.team.setting;

import com.google.gson.JsonObject;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.refactor.network.api.RetrofitAPI;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import rx.Observable;

public class ModifyTeamAvatarModel extends BaseModel implements IModifyTeamAvatar.IModel {
    @Override
    public Observable<JsonObject> modifyAvatar(String teamId, String head) {
        // The body carries the team, the new head URL and the current user's tjid, read from
        // CommonUsePojo when the method is called.
        FormBody body = new FormBody.Builder()
                .add("teamId", teamId)
                .add("head", head)
                .add("tjid", CommonUsePojo.getInstance().getTjid())
                .build();
        return RetrofitAPI.getImService().modifyTeamAvatar(body);
    }

    @Override
    public Observable<JsonObject> getResToken(int resType) {
        // The token request goes to a different Retrofit service from the IM service used for the
        // avatar change, and resType is passed through unchanged.
        return RetrofitAPI.getWlhyBaseService().getResToken(resType);
    }
}
