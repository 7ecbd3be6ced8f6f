/*
 * Defines the contract between the app-management model, view and presenter. The presenter calls
 * an IModel method and subscribes to its Observable of raw JSON. It then reports back through the
 * matching IView callback.
 */
package com.telbetra.pinbao.refactor.ui.app_manage.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;
import com.telbetra.pinbao.refactor.network.entity.gson.app_manage.AppAllDataBean;

import rx.Observable;

public interface IAppManage {

    interface IModel extends IBaseModel {
        Observable<JsonObject> queryAllApp();
        /**
         * ids travels as a single string, and the model adds it as a form field unchanged.
         */
        Observable<JsonObject> updateMyApp(String ids);
    }

    interface IView extends IBaseMvpView {
        /**
         * AppManagePresenter calls these on the main thread, only after a successful response.
         */
        void queryAllApp2View(AppAllDataBean data);
        void updateMyApp2View();
    }

    interface IPresenter extends IBasePresenter {
        void queryAllApp(); // 查询全部数据
        void updateMyApp(String ids); // 更新数据
    }
}
