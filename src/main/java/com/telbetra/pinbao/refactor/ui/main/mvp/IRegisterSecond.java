/*
 * Contract for the second registration step: send a login code to the mobile, then register with
 * the mobile, a password and that auth code. Sending the code reports back with no data;
 * registering hands the view the resulting user info.
 */
package com.telbetra.pinbao.refactor.ui.main.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;
import com.telbetra.pinbao.refactor.network.entity.gson.user.UserInfoEntity;

import rx.Observable;

/**
 * @描述：register second
 */
public interface IRegisterSecond {

    interface IView extends IBaseMvpView {

        void sendLoginCode2View();

        void registerAccount2View(UserInfoEntity userInfo);

    }

    interface IPresenter extends IBasePresenter {

        void sendLoginCode(String mobile);

        void registerAccount(String mobile, String password,String authCode);
    }

    interface IModel extends IBaseModel {

        Observable<JsonObject> sendLoginCode(String mobile);

        Observable<JsonObject> registerAccount(String mobile, String password,String authCode);

    }
}
