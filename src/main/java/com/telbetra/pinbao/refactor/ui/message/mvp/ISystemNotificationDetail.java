/*
 * Contract for showing a single system notification. The presenter passes the notification's id to
 * the model, which returns raw JSON, and the view receives the parsed SystemNotificationBean.
 * SystemNotificationDetailModel and SystemNotificationDetailPresenter implement it.
 */
package com.telbetra.pinbao.refactor.ui.message.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;
import com.telbetra.pinbao.refactor.network.entity.gson.message.SystemNotificationBean;

import rx.Observable;

public interface ISystemNotificationDetail {
    interface IModel extends IBaseModel{
        Observable<JsonObject> querySystemNoticeDetail(String id);
    }

    interface IView extends IBaseMvpView{
        void querySystemNoticeDetail2View(SystemNotificationBean bean);
    }

    interface IPresenter extends IBasePresenter{
        void querySystemNoticeDetail(String id);
    }
}
