/*
 * Builds the request that saves a team remark. updateTeamRemark posts the tjid, team id and remark
 * as form fields to the IM service. It returns the Observable without subscribing, so
 * SettingTeamNicknamePresenter chooses threads and handles the result.
 */
package com.telbetra.pinbao.refactor.ui.message.team.setting;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.refactor.network.api.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

public class SettingTeamNicknameModel extends BaseModel implements ISettingTeamNickname.IModel {

    @Override
    public Observable<JsonObject> updateTeamRemark(String tjid, String teamId, String remark) {
        return RetrofitAPI.getImService().updateTeamRemark(
                new FormBody.Builder()
                        .add("tjid", tjid)
                        .add("teamId", teamId)
                        .add("remark", remark)
                        .build()
        );
    }
}
