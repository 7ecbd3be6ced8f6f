/*
 * Builds form-encoded bodies for the two leader-transfer requests and passes them to the IM
 * Retrofit service, returning the service's Observable for the presenter to subscribe to.
 */
package com.telbetra.pinbao.refactor.ui.message.team.setting;

import com.google.gson.JsonObject;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.refactor.network.api.RetrofitAPI;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import rx.Observable;

public class LeaderTransferModel extends BaseModel implements ILeaderTransfer.IModel {
    @Override
    public Observable<JsonObject> queryTeamMember(String teamId) {
        // The member query sends the current user's tjid along with the team, read from
        // CommonUsePojo when the method is called.
        FormBody body = new FormBody.Builder()
                .add("teamId", teamId)
                .add("tjid", CommonUsePojo.getInstance().getTjid())
                .build();
        return RetrofitAPI.getImService().queryTeamMember(body);
    }

    @Override
    public Observable<JsonObject> leaderTransfer(String teamId, String toTjid) {
        // The transfer sends only the team and the target tjid; unlike the member query, it does
        // not add the current user's tjid.
        FormBody body = new FormBody.Builder()
                .add("teamId", teamId)
                .add("toTjid", toTjid)
                .build();
        return RetrofitAPI.getImService().leaderTransfer(body);
    }
}
