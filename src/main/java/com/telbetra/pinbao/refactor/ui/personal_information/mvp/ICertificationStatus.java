/*
 * Contract for the certification status screen, covering two independent lookups: personal ID
 * certification and company info. Each presenter method matches a model method of the same name
 * that returns raw JSON. CertificationStatusPresenter parses each response into IdCardInfoEntity
 * or CompanyInfoEntity and passes it to the matching view callback.
 */
package com.telbetra.pinbao.refactor.ui.personal_information.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;
import com.telbetra.pinbao.refactor.network.entity.gson.authen.CompanyInfoEntity;
import com.telbetra.pinbao.refactor.network.entity.gson.authen.IdCardInfoEntity;

import rx.Observable;

public interface ICertificationStatus {
    interface IPresenter extends IBasePresenter {
        /**
         * 查询实名认证详情
         */
        void queryPersonalCertificate();

        /**
         * 查询用户信息
         */
        void queryCompany();
    }

    /**
     * CertificationStatusPresenter calls these only on success, after dismissing its loading
     * dialog, and passes the response data without a null check.
     */
    interface IView extends IBaseMvpView {

        /**
         * 查询实名认证详情的方法回调
         */
        void queryPersonalCertificate2View(IdCardInfoEntity infoEntity);

        /**
         * 查询用户信息
         */
        void queryCompany(CompanyInfoEntity entity);
    }

    interface IModel extends IBaseModel {

        /**
         * 查询实名认证详情
         */
        Observable<JsonObject> queryPersonalCertificate();

        /**
         * 查询用户信息
         */
        Observable<JsonObject> queryCompany();
    }
}
