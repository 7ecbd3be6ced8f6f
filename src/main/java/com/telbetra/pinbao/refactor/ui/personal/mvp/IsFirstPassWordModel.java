/*
 * Supplies three requests for IsFirstPassWordPresenter: two user-service calls that send a tjid as
 * form data, and a pay-service queryInfo call with no body. queryIsFirstUpdatePassword reads the
 * tjid from the CommonUsePojo singleton, while IsFirstPassword takes it from the caller.
 */
package com.telbetra.pinbao.refactor.ui.personal.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.refactor.network.api.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

public class IsFirstPassWordModel extends BaseModel implements IsFirstPasswordinfo.IModel {

    @Override
    public Observable<JsonObject> queryIsFirstUpdatePassword() {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("tjid", CommonUsePojo.getInstance().getTjid());
        return RetrofitAPI.getUserService().queryIsFirstUpdatePassword(builder.build());
    }

    @Override
    public Observable<JsonObject> IsFirstPassword(String tjid) {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("tjid", tjid);
        return RetrofitAPI.getUserService().isfirstPasswordUpPassword(builder.build());
    }

    @Override
    public Observable<JsonObject> queryInfo() {
        // No form body is built here, because the pay service's queryInfo takes no arguments.
        return RetrofitAPI.getPayService().queryInfo();
    }
}
