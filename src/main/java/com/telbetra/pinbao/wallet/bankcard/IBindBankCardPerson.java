/*
 * MVP contract for the personal-information step of bank-card binding: the model fetches real-name
 * data as raw JSON, the presenter triggers that fetch, and the view supplies the entered name and
 * phone.
 */
package com.telbetra.pinbao.wallet.bankcard;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;
import com.telbetra.pinbao.wallet.response.IdCardInfoEntity;

import rx.Observable;

/**
 * Desc: 绑定个人信息
 */
public interface IBindBankCardPerson {
    interface IModel extends IBaseModel {
        /**
         * 身份证实名信息
         */
        Observable<JsonObject> getRealName();
    }

    interface IView extends IBaseMvpView {
        /**
         * 获取姓名
         *
         * @return
         */
        String getEtAccountName();

        /**
         * 获取手机号
         *
         * @return
         */
        String getEtPhone();

        /**
         * Callback that receives the parsed real-name data for display.
         */
        void getName(IdCardInfoEntity idCardInfo);
    }

    interface IPresenter extends IBasePresenter {
        /**
         * 获取身份证实名信息
         */
        void getRealName();
    }

}
