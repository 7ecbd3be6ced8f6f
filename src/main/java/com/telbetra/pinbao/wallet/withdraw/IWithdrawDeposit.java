/*
 * Declares the view, presenter and model contract for the withdrawal screen. Each presenter
 * request has a matching model method that returns the raw JsonObject response as an Observable.
 * The results reach the view as parsed beans through the matching *2View callbacks. The view also
 * supplies the entered amount through getMoney.
 */
package com.telbetra.pinbao.wallet.withdraw;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;
import com.telbetra.pinbao.wallet.response.AccountBalanceBean;
import com.telbetra.pinbao.wallet.response.BindCardBean;
import com.telbetra.pinbao.wallet.response.ValidateOldPassBean;
import com.telbetra.pinbao.wallet.response.WithdrawDepositResultBean;

import java.util.List;

import rx.Observable;

public interface IWithdrawDeposit {

    interface IView extends IBaseMvpView {

        String getMoney();

        void accountBalance2view(AccountBalanceBean.DataBean bean);

        void verifyOldPassword2View(ValidateOldPassBean.DataBean bean);

        void companyWithdrawDeposit2View(WithdrawDepositResultBean bean);

        void queryBindDataList2View(List<BindCardBean> list);

    }

    interface IPresenter extends IBasePresenter {

        void queryAccountBalance();

        void verifyOldPassword(String oldPass);

        /**
         * identify is the value from the old-password verification result, and amt is the amount
         * string from the view.
         */
        void companyWithdrawDeposit(String identify, String amt);

        /**
         * cardType is sent as the "type" form field; the withdrawal screen passes "2".
         */
        void queryBindDataList(String cardType);

    }

    interface IModel extends IBaseModel {

        Observable<JsonObject> queryAccountBalance();

        Observable<JsonObject> verifyOldPassword(String oldPass);

        Observable<JsonObject> companyWithdrawDeposit(String identify, String amt);

        Observable<JsonObject> queryBindDataList(String cardType);

    }

}
