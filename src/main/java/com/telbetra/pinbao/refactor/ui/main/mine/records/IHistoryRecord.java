/*
 * Groups the view, model and presenter contracts for the browsing history screen. The view
 * receives pages of ArticleBean, and the presenter adds nothing beyond the refresh and load-more
 * contract.
 */
package com.telbetra.pinbao.refactor.ui.main.mine.records;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IRefreshPresenter;
import com.telbetra.library.base.mvp.v.IRefreshView;
import com.telbetra.pinbao.channel.response.ArticleBean;

import rx.Observable;

public interface IHistoryRecord {

    interface IView extends IRefreshView<ArticleBean> {
    }

    interface IModel extends IBaseModel {
        Observable<JsonObject> getHistoryList(String pageNo);
    }

    interface IPresenter extends IRefreshPresenter {
    }
}
