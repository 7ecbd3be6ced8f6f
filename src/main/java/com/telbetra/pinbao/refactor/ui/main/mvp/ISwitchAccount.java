/*
 * Contract for switching accounts. queryByMobile takes no arguments and gives the view a list of
 * AccountInfoBean. Logging in with a user name and password gives the view the mobile and the
 * parsed user info. The model returns raw JsonObject observables for both requests.
 */
package com.telbetra.pinbao.refactor.ui.main.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;
import com.telbetra.pinbao.refactor.network.entity.gson.main.AccountInfoBean;
import com.telbetra.pinbao.refactor.network.entity.gson.user.UserInfoEntity;

import java.util.List;

import rx.Observable;

/**
 * 描述：切换账户
 */
public interface ISwitchAccount {

    interface IView extends IBaseMvpView {

        void queryByMobile2View(List<AccountInfoBean> beanList);

        void login2View(String mobile, UserInfoEntity userInfo);

    }

    interface IPresenter extends IBasePresenter {

        void queryByMobile();

        void login(String userName, String password);

    }

    interface IModel extends IBaseModel {

        Observable<JsonObject> queryByMobile();

        Observable<JsonObject> login(String userName, String password);

    }
}
