/*
 * Contract for the trading-record list. The view supplies a filter and receives pages of DataBean;
 * the model fetches one page as raw JSON; the presenter uses the base refresh contract.
 */
package com.telbetra.pinbao.wallet.record;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IRefreshPresenter;
import com.telbetra.library.base.mvp.v.IRefreshView;
import com.telbetra.pinbao.wallet.response.TradingRecordBean;

import rx.Observable;

public interface ITradingRecordList {

    interface IView extends IRefreshView<TradingRecordBean.DataBean> {
        /**
         * Returns the value the model sends as the symbol form field.
         */
        String getSymbol();
    }

    interface IModel extends IBaseModel {
        Observable<JsonObject> queryTradingRecord(int currentPage, String symbol);
    }

    interface IPresenter extends IRefreshPresenter {

    }

}
