/*
 * Builds the service proxies by joining BASE_URL with a per-service prefix such as
 * "pay2-service-v2/", taking a Retrofit from RetrofitManager and creating the interface. The
 * trailing slashes matter, because Retrofit needs a base URL ending in "/" to resolve the relative
 * endpoint paths under that prefix.
 */
package com.telbetra.pinbao.wallet.api;

import com.telbetra.library.network.retrofit.RetrofitManager;

public class RetrofitAPI {

    public static final String BASE_URL = "https://api.wallet.example/";
    public static final String PAY2_SERVICE = "pay2-service-v2/";
    public static final String USER_SERVICE = "user-service-v1/";

    public static Pay2Service getPay2Service() {
        return RetrofitManager.getRetrofit(BASE_URL + PAY2_SERVICE).create(Pay2Service.class);
    }

    public static IUserService getUserService() {
        return RetrofitManager.getRetrofit(BASE_URL + USER_SERVICE).create(IUserService.class);
    }


}
