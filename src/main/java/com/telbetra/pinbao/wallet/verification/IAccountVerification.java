/*
 * Contract that ties the account-verification model, view and presenter together. Presenter
 * methods start each request and model methods return raw JsonObject streams for it. The view
 * receives each outcome in the callback named after the request plus 2View.
 */
package com.telbetra.pinbao.wallet.verification;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;
import com.telbetra.pinbao.wallet.response.BindCarBean;

import rx.Observable;

public interface IAccountVerification {
    interface IModel extends IBaseModel {
        Observable<JsonObject> queryInfo();

        Observable<JsonObject> bindBankCardFirst(String companyBankNumber, String name);

        /**
         * 小额认证
         * */
        Observable<JsonObject> bindBankCardSecondSmallAuthentication(String money,String identify);
    }

    interface IView extends IBaseMvpView {
        void queryInfo2View(BindCarBean.DataBean bindCardBean);

        /**
         * Receives the identify from the first binding step along with the server's message.
         */
        void bindBankCardFirst2View(String identify, String message);

        void bindBankCardSecondSmallAuthentication2View();
    }

    interface IPresenter extends IBasePresenter {
        void queryInfo();

        void bindBankCardFirst(String companyBankNumber, String name);

        void bindBankCardSecondSmallAuthentication(String money, String identify);
    }
}
