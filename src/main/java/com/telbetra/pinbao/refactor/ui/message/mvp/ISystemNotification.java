/*
 * Contract for a paged system notification list: the model fetches one page by number and size,
 * while the view and presenter reuse the shared refresh interfaces typed to
 * SystemNotificationBean.
 */
package com.telbetra.pinbao.refactor.ui.message.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IRefreshPresenter;
import com.telbetra.library.base.mvp.v.IRefreshView;
import com.telbetra.pinbao.refactor.network.entity.gson.message.SystemNotificationBean;

import rx.Observable;

public interface ISystemNotification {
    interface IModel extends IBaseModel{
        Observable<JsonObject> querySystemNoticeList(int pageNo, int pageSize);
    }

    interface IView extends IRefreshView<SystemNotificationBean>{}

    interface IPresenter extends IRefreshPresenter{}
}
