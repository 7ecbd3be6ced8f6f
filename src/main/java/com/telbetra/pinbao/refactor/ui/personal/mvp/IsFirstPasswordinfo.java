/*
 * Declares the contracts behind IsFirstPassWordPresenter and IsFirstPassWordModel. Each presenter
 * method has a model method that returns a raw JsonObject Observable, and a view callback for its
 * typed result. Names differ between the layers: isfirstPasswordUpPassword maps to the model's
 * IsFirstPassword and to the view's IsFirstPasswordIView.
 */
package com.telbetra.pinbao.refactor.ui.personal.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;
import com.telbetra.pinbao.refactor.network.entity.gson.main.RoleInfoBean;

import rx.Observable;

public interface IsFirstPasswordinfo {
    interface IView extends IBaseMvpView{
        void IsFirstPasswordIView(String msg,String status);
        void queryInfo2View(RoleInfoBean roleInfo);
        void queryIsFirstUpdatePassword2View(boolean isFirstUpdatePassword);
    }

    interface IPresenter extends IBasePresenter{
        void isfirstPasswordUpPassword(String tjid);

        void queryInfo();

        void queryIsFirstUpdatePassword();

    }

    interface IModel extends IBaseModel {
        Observable<JsonObject> IsFirstPassword(String tjid);

        Observable<JsonObject> queryInfo();

        Observable<JsonObject> queryIsFirstUpdatePassword();
    }
}
