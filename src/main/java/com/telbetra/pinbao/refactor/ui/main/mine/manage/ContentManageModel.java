/*
 * Builds form-encoded bodies for the list and delete requests and returns the service's
 * observables without subscribing; the presenter chooses the threads and subscribes.
 */
package com.telbetra.pinbao.refactor.ui.main.mine.manage;

import com.google.gson.JsonObject;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.refactor.network.api.RetrofitAPI;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import rx.Observable;

public class ContentManageModel extends BaseModel implements IContentManage.IModel {
    @Override
    public Observable<JsonObject> getArticleList(String authStatus, String pageNo) {
        // pageSize is fixed at 10, so pageNo counts in blocks of ten; CommonUsePojo's tjid is sent
        // as logintjid here but under the key tjid in deleteArticle.
        FormBody request = new FormBody.Builder()
            .add("authStatus", authStatus)
            .add("pageNo", pageNo)
            .add("pageSize", String.valueOf(10))
            .add("logintjid", CommonUsePojo.getInstance().getTjid())
            .build();
        return RetrofitAPI.getPinBaoService().getArticleList(request);
    }

    @Override
    public Observable<JsonObject> deleteArticle(String id) {
        FormBody request = new FormBody.Builder()
            .add("tjid", CommonUsePojo.getInstance().getTjid())
            .add("id", id)
            .build();
        return RetrofitAPI.getPinBaoService().deleteArticle(request);
    }
}
