/*
 * Builds the form request that posts a team notice: the notice id, team id and content go as form
 * fields to the IM service's createTeamNotice call. The raw JSON Observable is returned to the
 * presenter, which chooses the threads.
 */
package com.telbetra.pinbao.refactor.ui.message.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.refactor.network.api.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

/**
 * 创建公告 Model
 */

public class CreateAnnouncementModel extends BaseModel implements ICreateAnnouncement.IModel {

    @Override
    public Observable<JsonObject> createTeamNotice(String id, String teamId, String content) {
        return RetrofitAPI.getImService().createTeamNotice(new FormBody.Builder()
                .add("id", id)
                .add("teamId", teamId)
                .add("content", content)
                .build());
    }
}
