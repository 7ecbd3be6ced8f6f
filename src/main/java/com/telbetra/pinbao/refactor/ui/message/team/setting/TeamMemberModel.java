/*
 * Builds the form-encoded requests for listing and removing team members and hands them to the IM
 * service, returning its Observable of raw JSON for TeamMemberPresenter to subscribe to.
 */
package com.telbetra.pinbao.refactor.ui.message.team.setting;

import com.google.gson.JsonObject;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.refactor.network.api.RetrofitAPI;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * @desc: 成员列表界面
 */
public class TeamMemberModel extends BaseModel implements ITeamMember.IModel {

    @Override
    public Observable<JsonObject> queryTeamMember(String teamId) {
        // Each request also sends the current user's tjid from CommonUsePojo alongside the team
        // id.
        FormBody requestBody = new FormBody.Builder()
                .add("teamId", teamId)
                .add("tjid", CommonUsePojo.getInstance().getTjid())
                .build();
        return RetrofitAPI.getImService().queryTeamMember(requestBody);
    }

    @Override
    public Observable<JsonObject> delTeamMember(String teamId, String memberTjid) {
        // memberTjid names the member to remove, while tjid is the user making the request.
        FormBody requestBody = new FormBody.Builder()
                .add("teamId", teamId)
                .add("memberTjid", memberTjid)
                .add("tjid", CommonUsePojo.getInstance().getTjid())
                .build();
        return RetrofitAPI.getImService().delTeamMember(requestBody);
    }

}
