/*
 * Contract for changing the login password: the presenter takes the old and new password strings
 * and passes both to the model. The model's JsonObject observable ends in a view confirmation with
 * no arguments.
 */
package com.telbetra.pinbao.refactor.ui.main.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;

import rx.Observable;

/**
 * 描述: 设置新的登录密码
 *
 */

public interface IUpdateLoginPassword {

    interface IView extends IBaseMvpView {

        void updateLoginPassword2View();

    }

    interface IPresener extends IBasePresenter {

        void updateLoginPassword(String oldPwd, String newPwd);

    }

    interface IModel extends IBaseModel {

        Observable<JsonObject> updateLoginPassword(String oldPwd, String newPwd);

    }
}
