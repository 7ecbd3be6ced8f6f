/*
 * Supplies the two network calls of the company verification flow as RxJava observables: one
 * fetches an upload token from the base service, and the other posts the verification form to the
 * user service.
 */
package com.telbetra.pinbao.refactor.ui.personal_information.mvp.model;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.refactor.network.api.RetrofitAPI;
import com.telbetra.pinbao.refactor.ui.personal_information.mvp.ICompanyAuthen;

import java.util.Map;

import okhttp3.FormBody;

import rx.Observable;

/**
 * 企业认证：获取七牛云上传token、提交企业认证资料
 */
public class CompanyAuthenModel extends BaseModel implements ICompanyAuthen.IModel {

    @Override
    public Observable<JsonObject> getQNYToken() {
        return RetrofitAPI.getWlhyBaseService().getResToken(2);
    }

    @Override
    public Observable<JsonObject> authenCompany(Map<String, String> params) {
        // Each map entry becomes one form field, in the map's iteration order; the string
        // concatenation turns a null value into the text "null".
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> item : params.entrySet()) {
            builder.add(item.getKey(), item.getValue() + "");
        }
        return RetrofitAPI.getUserService().authenCompany(builder.build());
    }
}
