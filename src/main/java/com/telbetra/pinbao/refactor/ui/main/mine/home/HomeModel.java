/*
 * Builds form-encoded requests for the personal home page and returns the service's observables
 * without subscribing, leaving threading to the presenter. Both calls send the tjid field. The
 * dynamic feed also sends the page number and a fixed page size.
 */
package com.telbetra.pinbao.refactor.ui.main.mine.home;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.refactor.network.api.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

/**
 * @Description 个人主页
 */

public class HomeModel extends BaseModel implements IHome.IModel {

  @Override
  public Observable<JsonObject> getHomePageInfo(String tjid) {
    return RetrofitAPI.getPinBaoService().getHomePageInfo(new FormBody.Builder()
        .add("tjid", tjid)
        .build());
  }

  @Override
  public Observable<JsonObject> getPersonalDynamic(String tjid, String pageNum) {
    // Page size is fixed at 10 items per request.
    return RetrofitAPI.getPinBaoService().getPersonalDynamic(new FormBody.Builder()
        .add("tjid", tjid)
        .add("pageNum", pageNum)
        .add("pageSize", String.valueOf(10))
        .build());
  }

}
