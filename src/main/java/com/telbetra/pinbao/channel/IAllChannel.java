package com.telbetra.pinbao.channel;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;
import com.telbetra.library.pojo.TradeBean;

import java.util.List;

import rx.Observable;

/**
 * Contract for the list of all channels under one trade.
 */
public interface IAllChannel {

    interface IModel extends IBaseModel {

        Observable<JsonObject> queryChannelList(String pid);
    }

    interface IView extends IBaseMvpView {

        /**
         * The trade whose channels are listed; null when the screen was started without one.
         */
        TradeBean getTradeBean();

        void queryChannelList2View(List<TradeBean> dataList);
    }

    interface IPresenter extends IBasePresenter {

        void queryChannelList();
    }
}
