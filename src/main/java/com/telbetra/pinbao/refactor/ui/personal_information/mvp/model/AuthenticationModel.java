/*
 * Wraps three requests behind the authentication model interface: an ID-card lookup, an ID-card
 * submission and an upload token fetch. Each method only builds the request and returns the
 * Observable, and the presenter picks the threads and subscribes.
 */
package com.telbetra.pinbao.refactor.ui.personal_information.mvp.model;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.refactor.network.api.RetrofitAPI;
import com.telbetra.pinbao.refactor.ui.personal_information.mvp.IAuthentication;

import java.util.Map;

import okhttp3.FormBody;

import rx.Observable;

public class AuthenticationModel extends BaseModel implements IAuthentication.IModel
{
    @Override
    public Observable<JsonObject> queryIdCard()
    {
        return RetrofitAPI.getUserService().queryIDCard();
    }

    @Override
    public Observable<JsonObject> authenIdCard(Map<String, String> params)
    {
        FormBody.Builder builder = new FormBody.Builder();
        // Each map entry becomes one form field in iteration order. Appending an empty string
        // means a null value is sent as the text "null".
        for (Map.Entry<String, String> item : params.entrySet())
        {
            builder.add(item.getKey(), item.getValue() + "");
        }
        return RetrofitAPI.getUserService().authenIDCard(builder.build());
    }

    @Override
    public Observable<JsonObject> getQNYToken()
    {
        return RetrofitAPI.getWlhyBaseService().getResToken(2);
    }
}
