/*
 * Contract for the main page's version handling. The presenter fetches the current version, which
 * the view receives as a VersionBean. The presenter can also tell the server to ignore a version
 * code, after which the view gets a confirmation with no arguments.
 */
package com.telbetra.pinbao.refactor.ui.main.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.entity.gson.VersionBean;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;

import rx.Observable;

/**
 * 描述：中间页面
 */
public interface IPinBaoMain {

    interface IView extends IBaseMvpView {

        void getVersion2View(VersionBean version);

        void versionignore2View();

    }

    interface IPresenter extends IBasePresenter {

        void getVersion();

        void versionignore(int ignorecode);//忽略版本

    }

    interface IModel extends IBaseModel {

        Observable<JsonObject> getVersion();

        Observable<JsonObject> versionignore(int ignorecode);

    }
}
