/*
 * Builds a form-encoded request for each of the three search-screen calls and returns the Retrofit
 * service's Observable unchanged, leaving threading and parsing to the presenter. Every request
 * carries the tjid from CommonUsePojo; the two history calls also send that same value as user.
 */
package com.telbetra.pinbao.refactor.ui.main.search;

import com.google.gson.JsonObject;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.refactor.network.api.RetrofitAPI;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import rx.Observable;

public class SearchModel extends BaseModel implements ISearch.IModel {

    @Override
    public Observable<JsonObject> querySearchHistory() {
        FormBody requestBody = new FormBody.Builder()
                .add("tjid", CommonUsePojo.getInstance().getTjid())
                .add("user", CommonUsePojo.getInstance().getTjid())
                .build();
        return RetrofitAPI.getPinBaoService().querySearchHistory(requestBody);
    }

    @Override
    public Observable<JsonObject> search(String keywords, int pageNo) {
        // pageSize is fixed at 10, the same threshold SearchActivity.search2View uses to decide
        // whether to enable load-more, so the two must change together.
        FormBody requestBody = new FormBody.Builder()
                .add("tjid", CommonUsePojo.getInstance().getTjid())
                .add("searchKey", keywords)
                .add("pageNo", String.valueOf(pageNo))
                .add("pageSize", "10")
                .build();
        return RetrofitAPI.getPinBaoService().queryAppList(requestBody);
    }

    @Override
    public Observable<JsonObject> clearHistory() {
        FormBody requestBody = new FormBody.Builder()
                .add("tjid", CommonUsePojo.getInstance().getTjid())
                .add("user", CommonUsePojo.getInstance().getTjid())
                .build();
        return RetrofitAPI.getPinBaoService().clearHistory(requestBody);
    }
}
