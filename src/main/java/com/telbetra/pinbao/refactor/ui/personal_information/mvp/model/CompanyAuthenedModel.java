/*
 * Supplies the company-information lookup for the company-authenticated screen, returning the user
 * service's queryCompany request as an Observable for the presenter to schedule and subscribe to.
 */
package com.telbetra.pinbao.refactor.ui.personal_information.mvp.model;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.refactor.network.api.RetrofitAPI;
import com.telbetra.pinbao.refactor.ui.personal_information.mvp.ICompanyAuthened;

import rx.Observable;

public class CompanyAuthenedModel extends BaseModel implements ICompanyAuthened.IModel
{
    @Override
    public Observable<JsonObject> queryCompany()
    {
        return RetrofitAPI.getUserService().queryCompany();
    }
}
