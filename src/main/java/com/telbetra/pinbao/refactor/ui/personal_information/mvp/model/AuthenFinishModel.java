/*
 * Supplies the ID-card lookup for the authentication-finished screen by returning the user
 * service's queryIDCard request as an Observable, leaving threads and subscription to the
 * presenter.
 */
package com.telbetra.pinbao.refactor.ui.personal_information.mvp.model;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.refactor.network.api.RetrofitAPI;
import com.telbetra.pinbao.refactor.ui.personal_information.mvp.IAutnenFinish;

import rx.Observable;

public class AuthenFinishModel extends BaseModel implements IAutnenFinish.IModel
{
    @Override
    public Observable<JsonObject> queryIdCard()
    {
        return RetrofitAPI.getUserService().queryIDCard();
    }
}
