/*
 * Builds the app's Retrofit service proxies. Each getter joins BASE_URL with one service prefix,
 * gets a Retrofit for that root from RetrofitManager and creates the given interface on it. A call
 * such as IUserService.queryUserData therefore goes to BASE_URL + "user-service-v1/" +
 * "user/queryUser". Each getter calls create again, so every call returns a new proxy, and callers
 * that keep one can reuse it.
 */
package com.telbetra.pinbao.refactor.network.api;

import com.telbetra.library.network.retrofit.RetrofitManager;

public class RetrofitAPI {

    /**
     * 服务分别为：
     * base 基础服务,
     * im`IM` 服务,
     * pinbao.拼趴服务,
     * qrcode 二维码服务,
     * user-service-v1 用户信息服务
     */


    /**用户服务 **/
    public static final String USER_SERVICE = "user-service-v1/";

    /**拼趴服务**/
    public static final String PINBAO_SERVICE = "pinbao-service/";

    /**二维码服务**/
    public static final String QRCODE_SERVICE = "qrcode-service/";

    /**WLHY基础**/
    public static final String WLHY_BASE_SERVICE = "wlhy-base-service/";

    public static final String IM_SERVICE = "im-service/";

    public static final String PAY_SERVICE = "pay2-service-v2/";

    public static final String FOOD_SERVICE = "food-service/";

    public static final String COMM_SERVICE = "comm-service/";

    public static final String PUSH_SERVICE = "push-service/";
    /**
     * Keep the trailing slash here and on each prefix: Retrofit rejects a base URL that does not
     * end in a slash, and plain concatenation relies on it.
     */
    public static final String BASE_URL = "https://pinbao.example/";

    /**
     * Private, so the class is used only through its static members.
     */
    private RetrofitAPI() {
    }

    public static IPinBaoService getPinBaoService() {
        return RetrofitManager.getRetrofit(BASE_URL + PINBAO_SERVICE).create(IPinBaoService.class);
    }

    public static IImService getImService() {
        return RetrofitManager.getRetrofit(BASE_URL + IM_SERVICE).create(IImService.class);
    }

    public static IUserService getUserService() {
        return RetrofitManager.getRetrofit(BASE_URL + USER_SERVICE).create(IUserService.class);
    }

    public static IWlhyBaseService getWlhyBaseService() {
        return RetrofitManager.getRetrofit(BASE_URL + WLHY_BASE_SERVICE).create(IWlhyBaseService.class);
    }

    public static IQrCodeService getQrcodeService() {
        return RetrofitManager.getRetrofit(BASE_URL + QRCODE_SERVICE).create(IQrCodeService.class);
    }

    public static IPayService getPayService() {
        return RetrofitManager.getRetrofit(BASE_URL + PAY_SERVICE).create(IPayService.class);
    }

    public static IFoodService getFoodService() {
        return RetrofitManager.getRetrofit(BASE_URL + FOOD_SERVICE).create(IFoodService.class);
    }

    public static ICommService getCommService() {
        return RetrofitManager.getRetrofit(BASE_URL + COMM_SERVICE).create(ICommService.class);
    }

    public static IPushService getPushService() {
        return RetrofitManager.getRetrofit(BASE_URL + PUSH_SERVICE).create(IPushService.class);
    }

    /**
     * Reuses PINBAO_SERVICE, so IFeatsService and IPinBaoService resolve against the same root.
     */
    public static IFeatsService getFeatsService() {
        return RetrofitManager.getRetrofit(BASE_URL + PINBAO_SERVICE).create(IFeatsService.class);
    }

}
