/*
 * Declares the model, presenter and view contracts for channel search. Each of the three
 * operations, history, search and clear history, appears once in every layer: the model returns a
 * raw JsonObject Observable, the presenter starts the request, and the view receives the result
 * through the matching method ending in 2View.
 */
package com.telbetra.pinbao.channel.search;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;
import com.telbetra.library.pojo.TradeBean;
import com.telbetra.pinbao.channel.response.SearchHistoryBean;

import java.util.List;

import rx.Observable;

public interface IChannelSearch {

     interface IModel extends IBaseModel {
       Observable<JsonObject> querySearchHistory();

        /**
         * pageNo counts from 1; the caller keeps it and advances it between calls.
         */
        Observable<JsonObject> search(String keywords, int pageNo);

        Observable<JsonObject> clearHistory();
    }

     interface IPresenter extends IBasePresenter {
        void querySearchHistory();

        void search(String keywords, int pageNo);

        void clearHistory();
    }

     interface IView extends IBaseMvpView {
        void querySearchHistory2View(List<SearchHistoryBean> list);

        void search2View(List<TradeBean> list);

        void clearHistory2View();
    }
}
