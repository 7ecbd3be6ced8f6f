/*
 * Groups the view, presenter and model contracts for adding or updating a mobile number for a
 * tjid. The model returns raw JsonObject streams, and the view receives a message and a status
 * string.
 */
package com.telbetra.pinbao.refactor.ui.personal.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;

import rx.Observable;

public interface AddOrUpMobileinfo {
    interface IView extends IBaseMvpView{
        void addOrUpMobileIView(String msg,String status);
    }

    interface IPresenter extends IBasePresenter{
        void addOrUpMobile(String tjid,String mobile);
    }
    interface IModel extends IBaseModel {
        Observable<JsonObject> addOrUpMobile(String tjid,String mobile);
    }
}
