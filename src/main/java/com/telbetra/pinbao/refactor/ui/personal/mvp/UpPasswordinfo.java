/*
 * Groups the model, view and presenter contracts for changing a password. The presenter's
 * UpPassword takes the same three strings as the model's, and the view receives the outcome as a
 * message and a status string.
 */
package com.telbetra.pinbao.refactor.ui.personal.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;

import rx.Observable;

public interface UpPasswordinfo {
    interface  IModel extends IBaseModel{
        Observable<JsonObject> UpPassword(String tjid,String oldpassword ,String password);
    }
    interface IView extends IBaseMvpView {
        void UpPasswordIView(String messages,String status);
    }

    interface  IPresenter extends IBasePresenter{
        void UpPassword(String tjid,String oldpassword ,String password);
    }
}
