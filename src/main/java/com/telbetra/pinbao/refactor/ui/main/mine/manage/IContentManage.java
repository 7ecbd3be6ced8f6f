/*
 * Declares the contract joining view, presenter and model. The view supplies the status code and
 * receives delete results, and the presenter adds deletion to refresh and load more. The model
 * returns raw JsonObject observables for both requests.
 */
package com.telbetra.pinbao.refactor.ui.main.mine.manage;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IRefreshPresenter;
import com.telbetra.library.base.mvp.v.IRefreshView;
import com.telbetra.pinbao.channel.response.ArticleBean;

import rx.Observable;

public interface IContentManage {
    interface IView extends IRefreshView<ArticleBean> {
        String getStatus();

        void deleteArticle2View(Object response);
    }

    interface IPresenter extends IRefreshPresenter {
        void deleteArticle(String id);
    }

    interface IModel extends IBaseModel {
        Observable<JsonObject> getArticleList(String authStatus, String pageNo);

        Observable<JsonObject> deleteArticle(String id);
    }
}
