/*
 * Contract for fetching an unread count: the model returns raw JSON, and the presenter hands the
 * view the parsed count as an int.
 */
package com.telbetra.pinbao.refactor.ui.message.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;

import rx.Observable;

public interface IUnreadNum {
    interface IModel extends IBaseModel{
        Observable<JsonObject> queryUnreadNum();
    }

    interface IView extends IBaseMvpView{
        void queryUnreadNum2View(int unreadNum);
    }

    interface IPresenter extends IBasePresenter{
        void queryUnreadNum();
    }
}
