/*
 * Contract for looking up a user by tjid before adding them: the model checks on the user service
 * whether the tjid exists, and on success the view gets back the tjid it searched for.
 */
package com.telbetra.pinbao.refactor.ui.message.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;

import rx.Observable;

public interface ISearchAdd {
    interface IModel extends IBaseModel{
        Observable<JsonObject> queryIsExistByTjid(String tjid);
    }

    interface IView extends IBaseMvpView{
        void queryIsExistByTjid2View(String tjid);
    }

    interface IPresenter extends IBasePresenter{
        void queryIsExistByTjid(String tjid);
    }
}
