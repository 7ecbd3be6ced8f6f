/*
 * Contract for the ID-card authentication screen, split into presenter, view and model interfaces.
 * The presenter exposes three requests: an upload token, submitting the form as a string map, and
 * looking up stored ID card info. The model offers one raw JsonObject stream for each, and the
 * view has one callback for each result.
 */
package com.telbetra.pinbao.refactor.ui.personal_information.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.entity.gson.QnyTokenEntity;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;
import com.telbetra.pinbao.refactor.network.entity.gson.authen.IdCardInfoEntity;

import java.util.Map;

import rx.Observable;

public interface IAuthentication {

    interface IPresenter extends IBasePresenter {
        /**
         * 获取七牛云token
         */
        void getQNYToken();

        /**
         * 提交认证
         */
        void authenIdCard(Map<String, String> map);

        /**
         * 查询用户身份证信息
         */
        void queryIdCardInfo();
    }

    /**
     * Result callbacks: a submission result arrives as a no-argument success signal, while the
     * token and ID info arrive as typed entities.
     */
    interface IView extends IBaseMvpView {
        /**
         * 获取七牛云token
         */
        void getToken(QnyTokenEntity entity);

        /**
         * 提交认证成功
         */
        void authenSucForView();

        /**
         * 查询用户身份证信息
         */
        void getIdCardInfo(IdCardInfoEntity obj);
    }

    /**
     * Returns untyped JSON; the typed entities above are produced where the stream is subscribed,
     * as CertificationStatusPresenter does with DataObserver.
     */
    interface IModel extends IBaseModel {
        /**
         * 获取七牛云token
         */
        Observable<JsonObject> getQNYToken();

        /**
         * 提交认证
         */
        Observable<JsonObject> authenIdCard(Map<String, String> map);

        /**
         * 查询用户身份证信息
         */
        Observable<JsonObject> queryIdCard();
    }
}
