/*
 * Builds the form-encoded requests for the team settings calls. Each one adds the current user's
 * tjid from CommonUsePojo plus the team id, and returns the IM Retrofit service's Observable
 * without subscribing, leaving threading and subscription to the presenter.
 */
package com.telbetra.pinbao.refactor.ui.message.team.setting;

import com.google.gson.JsonObject;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.refactor.network.api.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

public class TeamSettingModel extends BaseModel implements ITeamSetting.IModel {

    @Override
    public Observable<JsonObject> queryTeamInfo(String teamId) {
        // This endpoint takes the team id under the key id, unlike the teamId key used by the
        // other two.
        return RetrofitAPI.getImService().queryTeamInfo(new FormBody.Builder()
                .add("tjid", CommonUsePojo.getInstance().getTjid())
                .add("id", teamId)
                .build());
    }

    @Override
    public Observable<JsonObject> disband(String teamId) {
        return RetrofitAPI.getImService().disband(new FormBody.Builder()
                .add("tjid", CommonUsePojo.getInstance().getTjid())
                .add("teamId", teamId)
                .build());
    }

    @Override
    public Observable<JsonObject> exitTeam(String teamId) {
        // tjids holds the same single id as tjid, so only the current user is listed in the
        // request.
        return RetrofitAPI.getImService().exitTeam(new FormBody.Builder()
                .add("tjid", CommonUsePojo.getInstance().getTjid())
                .add("tjids", CommonUsePojo.getInstance().getTjid())
                .add("teamId", teamId)
                .build());
    }
}
