/*
 * Builds the rename request. modifyName posts a form with the new name, the team id and the
 * current user's tjid from CommonUsePojo to the IM service. It returns the Observable without
 * subscribing, leaving threading and handling to ModifyTeamNamePresenter.
 */
package com.telbetra.pinbao.refactor.ui.message.team.setting;

import com.google.gson.JsonObject;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.refactor.network.api.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

public class ModifyTeamNameModel extends BaseModel implements IModifyTeamName.IModel {

    @Override
    public Observable<JsonObject> modifyName(String teamName, String teamId) {
        return RetrofitAPI.getImService()
                .modifyTeamName(new FormBody.Builder()
                        .add("name", teamName)
                        .add("teamId", teamId)
                        .add("tjid",CommonUsePojo.getInstance().getTjid())
                        .build());
    }
}
