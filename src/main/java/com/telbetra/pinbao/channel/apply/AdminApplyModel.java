/*
 * Builds the two moderator requests as form posts and returns their observables from the shared
 * API service. Both requests carry the channel id and the tjid from the CommonUsePojo singleton,
 * and the application also sends level "1".
 */
package com.telbetra.pinbao.channel.apply;

import com.google.gson.JsonObject;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.channel.network.api.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

public class AdminApplyModel extends BaseModel implements IAdminApply.IModel {

    @Override
    public Observable<JsonObject> applyModerator(String channelId) {
        // The tjid is read at call time, so it reflects the current CommonUsePojo state.
        return RetrofitAPI.getPinBaoService().applyModerator(new FormBody.Builder()
                .add("level", "1")
                .add("channelId", channelId).add("tjid", CommonUsePojo.getInstance().getTjid()).build());
    }

    @Override
    public Observable<JsonObject> queryModeratorStatus(String channelId) {
        return RetrofitAPI.getPinBaoService().queryModeratorStatus(new FormBody.Builder()
                .add("channelId", channelId).add("tjid", CommonUsePojo.getInstance().getTjid()).build());
    }
}
