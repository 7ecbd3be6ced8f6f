/*
 * Declares the contracts for the paged feats list. The model fetches a page by account status and
 * page number, and the presenter adds nothing beyond refresh support. The view takes MyFeatsBean
 * rows plus a total given as text.
 */
package com.telbetra.pinbao.refactor.ui.main.mine.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IRefreshPresenter;
import com.telbetra.library.base.mvp.v.IRefreshView;
import com.telbetra.pinbao.refactor.network.entity.gson.main.MyFeatsBean;

import rx.Observable;

public interface IMyFeats {
    interface IModel extends IBaseModel {
        Observable<JsonObject> queryUserChannelFeatsList(int accountStatus, int pageNo);
    }

    interface IPresenter extends IRefreshPresenter {
    }

    interface IView extends IRefreshView<MyFeatsBean> {
        /**
         * 总战功落实到View
         *
         * @param total 总战功
         */
        void totalFeats2View(String total);
    }
}
