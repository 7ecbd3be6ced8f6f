/*
 * Contract for loading an HTML document by type: the presenter takes the type, the model fetches
 * all documents at once, and the view receives the chosen HTML string together with that same
 * type.
 */
package com.telbetra.pinbao.refactor.ui.main.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;

import rx.Observable;

public interface IHtml {

    interface IView extends IBaseMvpView {

        void getHtml2View(int type, String html);

    }

    interface IPresenter extends IBasePresenter {

        void getHtml(int type);//type=1 用户协议；type=2 服务条款；type=3 帮助文档

    }

    interface IModel extends IBaseModel {

        Observable<JsonObject> getHtml();

    }
}
