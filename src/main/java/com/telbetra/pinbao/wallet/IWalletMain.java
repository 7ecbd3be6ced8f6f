/*
 * Defines the contract for the wallet main screen, which shows the account balance and whether a
 * card is bound. The presenter's queryBindStatus pairs with the view's queryBindStatus2View, but
 * its model request is named queryInfo. Each request returns a raw JSON observable.
 */
package com.telbetra.pinbao.wallet;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;
import com.telbetra.pinbao.wallet.response.AccountBalanceBean;
import com.telbetra.pinbao.wallet.response.BindCarBean;

import rx.Observable;

public interface IWalletMain {

    interface IModel extends IBaseModel {

        /**
         * 获取账户余额
         */
        public Observable<JsonObject> queryAccountBalance();

        /**
         * 验证是否已绑卡
         */
        public Observable<JsonObject> queryInfo();

    }

    interface IView extends IBaseMvpView {

        void queryAccountBalance2View(AccountBalanceBean.DataBean data);

        void queryBindStatus2View(BindCarBean.DataBean data);

    }

    interface IPresenter extends IBasePresenter {

        public void queryAccountBalance();

        public void queryBindStatus();
    }

}
