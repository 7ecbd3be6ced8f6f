/*
 * Builds form-encoded request bodies for the three team calls and returns the Retrofit IM
 * service's observables without subscribing, leaving threading to the presenter. The current
 * user's tjid from CommonUsePojo is sent as tjid for the friend query and as leader for creating a
 * team and adding members. Member ids travel as the comma-joined tjids string built by the
 * activity.
 */
package com.telbetra.pinbao.refactor.ui.message.team;

import com.google.gson.JsonObject;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.refactor.network.api.RetrofitAPI;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import rx.Observable;

public class TeamCreationModel extends BaseModel implements ITeamCreation.IModel{
  @Override
  public Observable<JsonObject> queryFriendList() {
    FormBody body = new FormBody.Builder()
        .add("tjid", CommonUsePojo.getInstance().getTjid())
        .build();
    return RetrofitAPI.getImService().queryFriendList(body);
  }

  @Override
  public Observable<JsonObject> createTeam(String memberId, String teamName, String head) {
    FormBody body = new FormBody.Builder()
        .add("tjids", memberId).add("name", teamName).add("head", head).add("leader", CommonUsePojo.getInstance().getTjid())
        .build();
    return RetrofitAPI.getImService().createTeam(body);
  }

  @Override
  public Observable<JsonObject> addTeamMember(String memberId,String teamId) {
    FormBody body = new FormBody.Builder()
        .add("tjids", memberId).add("teamId", teamId)
        .add("leader", CommonUsePojo.getInstance().getTjid())
        .build();
    return RetrofitAPI.getImService().addTeamMember(body);
  }
}
