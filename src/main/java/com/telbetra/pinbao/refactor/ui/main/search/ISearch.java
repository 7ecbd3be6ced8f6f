/*
 * Defines the search screen's three MVP roles. Each of the presenter's three actions has a model
 * call that returns a raw JsonObject Observable and a matching view callback, suffixed 2View, that
 * receives the parsed result.
 */
package com.telbetra.pinbao.refactor.ui.main.search;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;
import com.telbetra.pinbao.refactor.network.entity.gson.search.SearchBean;
import com.telbetra.pinbao.refactor.network.entity.gson.search.SearchHistoryBean;

import java.util.List;

import rx.Observable;

public interface ISearch {

    interface IView extends IBaseMvpView {
        void querySearchHistory2View(List<SearchHistoryBean> data);

        void search2View(List<SearchBean> data);

        void clearHistory2View();
    }

    interface IPresenter extends IBasePresenter {
        void querySearchHistory();

        /**
         * pageNo is 1 for a fresh search; the model sends it along with a fixed page size.
         */
        void search(String keywords, int pageNo);

        void clearHistory();
    }

    interface IModel extends IBaseModel{
        Observable<JsonObject> querySearchHistory();

        Observable<JsonObject> search(String keywords, int pageNo);

        Observable<JsonObject> clearHistory();
    }

}
