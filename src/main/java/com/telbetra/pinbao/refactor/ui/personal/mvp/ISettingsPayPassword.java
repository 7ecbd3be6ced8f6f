/*
 * Declares the contracts for changing a password in three calls: verifying the old password,
 * checking the strength of a new one, and setting the new password for a tjid. Each presenter
 * method has a model method of the same name that returns a JsonObject Observable, and a view
 * callback with the same name ending in 2View.
 */
package com.telbetra.pinbao.refactor.ui.personal.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;
import com.telbetra.pinbao.refactor.network.entity.gson.main.IdentifyBean;

import rx.Observable;

public interface ISettingsPayPassword {

    interface IView extends IBaseMvpView{

        void verifyOldPassword2View(IdentifyBean identifyBean);

        void checkPasswordStrength2View(String e);

        void settingNewPassword2View();

    }

    interface IPresenter extends IBasePresenter{

        void verifyOldPassword(String oldPassword);

        void checkPasswordStrength(String newPassword);

        void settingNewPassword(String tjid, String oldPassword, String newPassword);

    }

    interface IModel extends IBaseModel {

        Observable<JsonObject> verifyOldPassword(String oldPassword);

        Observable<JsonObject> checkPasswordStrength(String newPassword);

        Observable<JsonObject> settingNewPassword(String tjid, String oldPassword, String newPassword);

    }
}
