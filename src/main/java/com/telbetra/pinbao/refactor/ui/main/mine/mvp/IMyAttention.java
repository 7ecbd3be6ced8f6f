/*
 * Declares the contracts for the paged follow list. The model fetches one page for a given id and
 * page number, and the view supplies that id and receives MyAttentionBean rows through its refresh
 * interface.
 */
package com.telbetra.pinbao.refactor.ui.main.mine.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IRefreshPresenter;
import com.telbetra.library.base.mvp.v.IRefreshView;
import com.telbetra.pinbao.refactor.network.entity.gson.main.MyAttentionBean;

import rx.Observable;

public interface IMyAttention {
    interface IModel extends IBaseModel {
        Observable<JsonObject> queryMyAttentionList(String tjid, int pageNo);
    }

    interface IPresenter extends IRefreshPresenter {
    }

    interface IView extends IRefreshView<MyAttentionBean> {
        String getCurrentTjid();
    }
}
