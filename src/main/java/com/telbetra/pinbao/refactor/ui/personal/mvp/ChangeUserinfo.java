/*
 * Declares the contracts for looking up accounts by mobile number and for logging in with a mobile
 * and password. The presenter's queryByMobile pairs with the model's ChangeUser, and login2View
 * receives the account string alongside the UserInfoEntity.
 */
package com.telbetra.pinbao.refactor.ui.personal.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;
import com.telbetra.pinbao.refactor.network.entity.gson.user.UserInfoEntity;
import com.telbetra.pinbao.refactor.network.entity.gson.xupeng.ChangeUserGson;

import java.util.List;

import rx.Observable;

public interface ChangeUserinfo {
    interface IView extends IBaseMvpView{
        void ChangeUserIView(String msg,List<ChangeUserGson> data);
        void login2View(String account,UserInfoEntity info);

    }

    interface IPresenter extends IBasePresenter{
        void queryByMobile(String mobile);
        void login(String mobile, String password);
    }
    interface IModel extends IBaseModel {
        Observable<JsonObject> ChangeUser(String mobile);
        Observable<JsonObject> login(String mobile, String password);
    }
}
