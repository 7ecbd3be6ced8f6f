/*
 * Contract for submitting a company authentication. The presenter can request an upload token and
 * submit the form as a string map. The model offers one raw JSON stream for each of these. The
 * view receives the token as QnyTokenEntity and a submission result as a no-argument success
 * signal.
 */
package com.telbetra.pinbao.refactor.ui.personal_information.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.entity.gson.QnyTokenEntity;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;

import java.util.Map;

import rx.Observable;

public interface ICompanyAuthen {

    interface IPresenter extends IBasePresenter {
        /**
         * 获取七牛云token
         */
        void getQNYToken();

        /**
         * 企业认证提交
         */
        void authenCompany(Map<String, String> params);
    }

    interface IView extends IBaseMvpView {
        /**
         * 获取七牛云token
         */
        void getToken(QnyTokenEntity entity);

        /**
         * 提交认证成功
         */
        void authenSucForView();
    }

    interface IModel extends IBaseModel {
        /**
         * 获取七牛云token
         */
        Observable<JsonObject> getQNYToken();

        /**
         * 企业认证提交
         */
        Observable<JsonObject> authenCompany(Map<String, String> params);
    }
}
