/*
 * Contract for the screen shown after company authentication, with one lookup at each layer. The
 * presenter's queryCompany is backed by the model's raw JSON queryCompany. The result is passed to
 * the view as a CompanyInfoEntity through querySucForView.
 */
package com.telbetra.pinbao.refactor.ui.personal_information.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;
import com.telbetra.pinbao.refactor.network.entity.gson.authen.CompanyInfoEntity;

import rx.Observable;

public interface ICompanyAuthened {

    interface IPresenter extends IBasePresenter {

        /**
         * 查询用户信息
         */
        void queryCompany();
    }

    interface IView extends IBaseMvpView {

        /**
         * 查询用户信息
         */
        void querySucForView(CompanyInfoEntity obj);
    }

    interface IModel extends IBaseModel {

        /**
         * 查询用户信息
         */
        Observable<JsonObject> queryCompany();
    }
}
