/*
 * Contracts for managing which trades a user follows. Each presenter call pairs with a model
 * request that returns a JSON observable and with a view callback that receives the outcome.
 */
package com.telbetra.pinbao.channel.trade;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;
import com.telbetra.pinbao.channel.response.AllTradeBean;

import rx.Observable;

public interface ITradeManage {

    interface IView extends IBaseMvpView {

        void queryAllTrade2View(AllTradeBean allTradeBean);

        void updateMyTrade2View();
    }

    interface IPresenter extends IBasePresenter {

        void queryAllTrade();

        /**
         * idList is one string, so any joining of several ids has to happen before this call.
         */
        void updateMyTrade(String idList);
    }

    interface IModel extends IBaseModel {

        Observable<JsonObject> queryAllTrade();

        Observable<JsonObject> updateMyTrade(String idList);
    }

}
