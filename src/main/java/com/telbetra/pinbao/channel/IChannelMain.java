/*
 * Declares the MVP contract for the channel home screen: the view exposes a channel id and an
 * industry id, the presenter starts one channel-list query through the model, and the reply
 * reaches the view as a single TradeDataBean.
 */
package com.telbetra.pinbao.channel;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;
import com.telbetra.pinbao.channel.response.TradeDataBean;

import rx.Observable;

/**
 * Contract for the channel home screen: one query for the channel and its columns.
 */
public interface IChannelMain {

    interface IModel extends IBaseModel {

        Observable<JsonObject> queryChannelList(String pid);
    }

    interface IView extends IBaseMvpView {

        String getChannelId();

        String getIndustryId();

        void queryChannelList2View(TradeDataBean resultBean);
    }

    interface IPresenter extends IBasePresenter {

        void queryChannelList();
    }
}
