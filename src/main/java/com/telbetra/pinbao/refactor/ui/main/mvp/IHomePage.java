/*
 * Contract for the home page: the presenter starts queryAllApp, the model returns the raw
 * JsonObject observable, and the view receives either the app list or a signal to end its refresh.
 */
package com.telbetra.pinbao.refactor.ui.main.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;
import com.telbetra.pinbao.refactor.network.entity.gson.app_manage.AppBean;

import java.util.List;

import rx.Observable;

/**
 * 描述：首页
 */
public interface IHomePage {

    interface IView extends IBaseMvpView {

        void queryAllApp2View(List<AppBean> appBeanList);

        void finishRefresh();//完成刷新

    }

    interface IPresenter extends IBasePresenter {

        void queryAllApp();

    }

    interface IModel extends IBaseModel {

        Observable<JsonObject> queryAllApp();

    }
}
