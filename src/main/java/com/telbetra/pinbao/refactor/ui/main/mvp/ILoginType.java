/*
 * Contract for the login screen. Login, sending a login code and checking the app version are each
 * a model request returning a JsonObject observable, and each ends in its own view callback. The
 * login callback gets back the login type and mobile that started it, along with the parsed user
 * info.
 */
package com.telbetra.pinbao.refactor.ui.main.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.entity.gson.VersionBean;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;
import com.telbetra.pinbao.refactor.network.entity.gson.user.UserInfoEntity;

import rx.Observable;

/**
 * 描述：登录类型
 */
public interface ILoginType {

    interface IView extends IBaseMvpView {

        void login2View(String loginType, String mobile, UserInfoEntity userInfo);

        void sendLoginCode2View(String mobile);

        void getAppVersion2View(VersionBean versionBean);
    }

    interface IPresenter extends IBasePresenter {

        void login(String loginType, String mobile, String password);

        void sendLoginCode(String mobile);

        /**
         * The versionCount given here reaches the model as its versionCode argument.
         */
        void getAppVersion(int versionCount);
    }

    interface IModel extends IBaseModel {

        Observable<JsonObject> login(String loginType, String mobile, String password);

        Observable<JsonObject> sendLoginCode(String mobile);

        Observable<JsonObject> getAppVersion(int versionCount);
    }
}
