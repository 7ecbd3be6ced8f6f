/*
 * Declares the contracts for adding or updating a person's profile under a tjid. Sex is a boxed
 * Integer that may be null, while the other fields are strings. The view learns the outcome as an
 * int status.
 */
package com.telbetra.pinbao.refactor.ui.personal.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;

import rx.Observable;

public interface IPersonalModifInfo {
    interface IView extends IBaseMvpView{
        void personIView(int status);
    }

    interface IPresenter extends IBasePresenter{
        void addOrUpPersonsUser(String tjid,String nickname, final Integer sex, String address, String head, String signature);
    }
    interface IModel extends IBaseModel {
        Observable<JsonObject> addOrUpPersonsUser(String tjid,String nickname, final Integer sex,String address, String head, String signature);
    }
}
