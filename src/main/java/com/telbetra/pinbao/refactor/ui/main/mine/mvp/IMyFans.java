/*
 * Declares the contracts for the paged fan list. The model fetches one page for a given id and
 * page number, while the view supplies the id through getCurrentTjid and receives MyFansBean rows.
 */
package com.telbetra.pinbao.refactor.ui.main.mine.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IRefreshPresenter;
import com.telbetra.library.base.mvp.v.IRefreshView;
import com.telbetra.pinbao.refactor.network.entity.gson.main.MyFansBean;

import rx.Observable;

public interface IMyFans {
    interface IModel extends IBaseModel {
        Observable<JsonObject> queryMyFansList(String tjid, int pageNo);
    }

    interface IPresenter extends IRefreshPresenter {
    }

    interface IView extends IRefreshView<MyFansBean> {
        String getCurrentTjid();
    }
}
