/*
 * Declares the contract for the account balance screen. The presenter's queryAccountBalance drives
 * the model's observable request, and the result reaches the view through
 * queryAccountBalance2View.
 */
package com.telbetra.pinbao.refactor.ui.account.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;
import com.telbetra.pinbao.refactor.network.entity.gson.main.AccountBalanceBean;

import rx.Observable;

public interface IAccountBalance {
    interface IModel extends IBaseModel {

        Observable<JsonObject> queryAccountBalance();

    }

    interface IView extends IBaseMvpView {

        void queryAccountBalance2View(AccountBalanceBean data);

    }

    interface IPresenter extends IBasePresenter {

        void queryAccountBalance();

    }
}
