/*
 * Builds the team-list request for TeamPresenter: a form body with the single field tjid, taken
 * from CommonUsePojo, sent through RetrofitAPI's IM service and returned as an Observable of raw
 * JSON. Nothing runs until the presenter subscribes.
 */
package com.telbetra.pinbao.refactor.ui.message.team;

import com.google.gson.JsonObject;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.refactor.network.api.RetrofitAPI;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import rx.Observable;

public class TeamModel extends BaseModel implements ITeam.IModel {
    @Override
    public Observable<JsonObject> queryTeamList() {
        FormBody requestBody = new FormBody.Builder()
                .add("tjid", CommonUsePojo.getInstance().getTjid())
                .build();

        return RetrofitAPI.getImService().queryTeamList(requestBody);
    }
}
