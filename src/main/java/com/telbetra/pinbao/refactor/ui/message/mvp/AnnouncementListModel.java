/*
 * Builds the form requests for team announcements: a paged list query keyed by team id, and a
 * delete keyed by announcement id plus the current user's tjid. Each method returns the IM service
 * Observable without subscribing to it.
 */
package com.telbetra.pinbao.refactor.ui.message.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.refactor.network.api.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

public class AnnouncementListModel extends BaseModel implements IAnnouncementList.IModel {
    @Override
    public Observable<JsonObject> queryTeamNoticeList(String teamId, int pageNum, int pageSize) {
        // Page number and size are sent as decimal strings, for example page 1 of size 20 becomes
        // "1" and "20".
        FormBody body = new FormBody.Builder()
                .add("teamId", teamId)
                .add("pageNum", String.valueOf(pageNum))
                .add("pageSize", String.valueOf(pageSize))
                .build();
        return RetrofitAPI.getImService().queryTeamNoticeList(body);
    }

    @Override
    public Observable<JsonObject> teamNoticeDel(String id) {
        FormBody body = new FormBody.Builder()
                .add("id", id)
                .add("tjid", CommonUsePojo.getInstance().getTjid())
                .build();
        return RetrofitAPI.getImService().teamNoticeDel(body);
    }
}
