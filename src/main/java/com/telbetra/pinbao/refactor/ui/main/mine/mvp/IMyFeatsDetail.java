/*
 * Declares the contracts for the paged feats detail of one channel. The model needs a channel id,
 * an account status and a page number, and the view both supplies the channel id and receives
 * MyFeatsDetailBean rows.
 */
package com.telbetra.pinbao.refactor.ui.main.mine.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IRefreshPresenter;
import com.telbetra.library.base.mvp.v.IRefreshView;
import com.telbetra.pinbao.refactor.network.entity.gson.main.MyFeatsDetailBean;

import rx.Observable;

public interface IMyFeatsDetail {
    interface IModel extends IBaseModel {
        Observable<JsonObject> queryUserChannelFeatsDetailList(String channelId, int accountStatus, int pageNo);
    }

    interface IPresenter extends IRefreshPresenter {
    }

    interface IView extends IRefreshView<MyFeatsDetailBean> {
        String getChannelId();
    }
}
