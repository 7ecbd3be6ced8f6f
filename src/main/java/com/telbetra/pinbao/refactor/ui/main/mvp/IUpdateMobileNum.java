/*
 * Contract for changing the mobile number: the presenter checks whether any account already uses
 * the given mobile, and the view receives the answer as a boolean exist flag.
 */
package com.telbetra.pinbao.refactor.ui.main.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;

import rx.Observable;

/**
 * 描述：修改手机号
 */
public interface IUpdateMobileNum {

    interface IView extends IBaseMvpView {

        void queryIsAnyoneByMobile2View(boolean exist);

    }

    interface IPresenter extends IBasePresenter {

        void queryIsAnyoneByMobile(String mobile);

    }

    interface IModel extends IBaseModel {

        Observable<JsonObject> queryIsAnyoneByMobile(String mobile);

    }
}
