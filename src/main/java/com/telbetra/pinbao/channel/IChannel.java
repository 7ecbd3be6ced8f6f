package com.telbetra.pinbao.channel;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IRefreshPresenter;
import com.telbetra.library.base.mvp.v.IRefreshView;
import com.telbetra.library.pojo.TradeBean;
import com.telbetra.pinbao.channel.response.ArticleBean;

import java.util.List;

import rx.Observable;

/**
 * Contract for the channel tab: three channel rows (subscribed, recently used, hot) above a paged
 * article list.
 */
public interface IChannel {

    interface IModel extends IBaseModel {

        Observable<JsonObject> queryMainMySubscribed();

        Observable<JsonObject> queryRecentlyUsedChannel();

        Observable<JsonObject> queryHotChannel();

        Observable<JsonObject> queryArticleList(String pageNum);
    }

    interface IView extends IRefreshView<ArticleBean> {

        /**
         * totalNum is the number of all subscribed channels, shown on the trailing "more" cell.
         */
        void queryMainMySubscribed2View(List<TradeBean> list, int totalNum);

        void queryRecentlyUsedChannel2View(List<TradeBean> list);

        void queryHotChannel2View(List<TradeBean> list);
    }

    interface IPresenter extends IRefreshPresenter {

        void queryMainMySubscribed();

        void queryRecentlyUsedChannel();

        void queryHotChannel();
    }
}
