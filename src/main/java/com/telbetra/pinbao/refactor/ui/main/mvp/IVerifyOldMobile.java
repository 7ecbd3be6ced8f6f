/*
 * Contract for checking the current mobile before it is changed: the presenter sends the mobile
 * through the model, and the view learns the outcome as a single isSuccess flag.
 */
package com.telbetra.pinbao.refactor.ui.main.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;

import rx.Observable;

/**
 * 描述：修改手机号（验证原手机号）
 */
public interface IVerifyOldMobile {

    interface IView extends IBaseMvpView {

        void verifyMobile2View(boolean isSuccess);

    }

    interface IPresenter extends IBasePresenter {

        void verifyMobile(String mobile);

    }

    interface IModel extends IBaseModel {

        Observable<JsonObject> verifyMobile(String mobile);

    }
}
