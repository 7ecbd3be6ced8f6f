/*
 * Declares the view, presenter and model contracts for loading and updating a user profile and
 * uploading a head image. The presenter's updateUserInfo takes every field as a String, matching
 * the model. Its view callbacks report the loaded PersonnalBean, a finished update, and the
 * resource key and token of an upload.
 */
package com.telbetra.pinbao.refactor.ui.personal.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;
import com.telbetra.pinbao.refactor.network.entity.gson.xupeng.PersonnalBean;

import rx.Observable;

public interface IPersonalInfo {
    interface IView extends IBaseMvpView{

        void uploadQiNiuFile2View(String resourceKey ,String resourceToken );

        void updateUserInfo2View();
        
        void personIView(PersonnalBean bean);
    }

    interface IPresenter extends IBasePresenter{

        void queryUser();

        void updateUserInfo(final String head, final String nickname, final String sex,final String signature, final String address);

        void uploadQiNiuFile(String headPath);

    }

    interface IModel extends IBaseModel {

        Observable<JsonObject> queryUser();

        Observable<JsonObject> updateUserInfo(String head, String nickname, String sex,String signature, String address);

        Observable<JsonObject> getResToken(int type);
    }
}
