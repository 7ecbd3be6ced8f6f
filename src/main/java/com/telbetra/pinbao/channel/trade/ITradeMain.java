/*
 * Contracts for one trade's screen. The presenter asks the model for that trade's channels and
 * paged articles, then pushes them into the view.
 */
package com.telbetra.pinbao.channel.trade;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IRefreshPresenter;
import com.telbetra.library.base.mvp.v.IRefreshView;
import com.telbetra.library.pojo.TradeBean;
import com.telbetra.pinbao.channel.response.ArticleBean;

import java.util.List;

import rx.Observable;

public interface ITradeMain {

    interface IView extends IRefreshView<ArticleBean> {

        TradeBean getTradeBean();

        void queryChannelList2View(List<TradeBean> channelList);
    }

    interface IPresenter extends IRefreshPresenter {

        void queryChannelList();
    }

    interface IModel extends IBaseModel {

        Observable<JsonObject> queryChannelList(String businessId);

        /**
         * pageNo is sent as a string, so the caller converts its page number before calling.
         */
        Observable<JsonObject> queryArticleList(String businessId, String pageNo);
    }



}
