package com.telbetra.pinbao.channel;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;
import com.telbetra.library.pojo.TradeBean;

import java.util.List;

import rx.Observable;

/**
 * Contract for the new all-channels screen: channel types on the left, and saving the order of
 * the subscribed channels.
 */
public interface IAllChannelNew {

    interface IModel extends IBaseModel {

        Observable<JsonObject> queryChannelType();

        Observable<JsonObject> updateChannelListSort(String ids);
    }

    interface IView extends IBaseMvpView {

        void queryChannelType2View(List<TradeBean> list);

        void updateChannelListSort2View();
    }

    interface IPresenter extends IBasePresenter {

        void queryChannelType();

        /**
         * ids are the concerns ids joined by commas in display order.
         */
        void updateChannelListSort(String ids);
    }
}
