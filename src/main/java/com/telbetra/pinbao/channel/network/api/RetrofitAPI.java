/*
 * Builds the two service proxies by joining one host address with a per-service path and handing
 * the combined base URL to RetrofitManager.
 */
package com.telbetra.pinbao.channel.network.api;

import com.telbetra.library.network.retrofit.RetrofitManager;

import retrofit2.Retrofit;

public class RetrofitAPI {
    public static final String BASE_URL = "http://service.example/"; // 基础 URL
    public static final String PINBAO_SERVICE = "pinbao-service/"; // 品保 服务路径
    public static final String WLHY_BASE_SERVICE = "wlhy-base-service/"; // wlhy-base-service 服务路径

    public static IPinBaoService getPinBaoService() {
        Retrofit retrofit = RetrofitManager.getRetrofit(BASE_URL + PINBAO_SERVICE);
        return retrofit.create(IPinBaoService.class);
    }


    public static IWlhyBaseService getWlhyBaseService() {
        Retrofit retrofit = RetrofitManager.getRetrofit(BASE_URL + WLHY_BASE_SERVICE);
        return retrofit.create(IWlhyBaseService.class);
    }

}
