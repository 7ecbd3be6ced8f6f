/*
 * MVP contract for the article editor, grouping the model, view and presenter interfaces. The
 * presenter receives user actions and calls model methods that return rx Observables of raw
 * JsonObject. It reports results back through the view's methods ending in 2View. The view also
 * supplies the channel and business ids the presenter needs.
 */
package com.telbetra.pinbao.channel.write;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;
import com.telbetra.pinbao.channel.response.ArticleBean;
import com.telbetra.pinbao.channel.response.TradeDataBean;
import com.telbetra.richeditor.model.IBlockImageSpanObtainObject;

import rx.Observable;

public interface IWriteArticle {

    public interface IModel extends IBaseModel {
        Observable<JsonObject> getResToken(int resType);

        /**
         * Argument order is articleId, businessId, channel, columnId, title, content. The
         * implementation names the second parameter industryId.
         */
        Observable<JsonObject> saveArticle(String articleId, String businessId, String channel, String columnId, String title, String content);

        Observable<JsonObject> queryChannelList(String pid);

        Observable<JsonObject> queryArticleDetails(String articleId);
    }

    public interface IView extends IBaseMvpView {
        void uploadQiNiuFile2View(IBlockImageSpanObtainObject iBlockImageSpanObtainObject);

        void saveArticle2View();

        String getChannelId();

        String getBusinessId();

        void queryChannelList2View(TradeDataBean tradeDataBean);

        void queryArticleDetails2View(ArticleBean articleBean);
    }

    public interface IPresenter extends IBasePresenter {
        void uploadQiNiuFile(IBlockImageSpanObtainObject iBlockImageSpanObtainObject);

        /**
         * Same argument order as the model's saveArticle, so the presenter can pass values
         * straight through.
         */
        void saveArticle(String articleId, String industryId, String channelId, String columnId, String title, String content);

        void queryChannelList();

        void queryArticleDetails(String articleId);
    }
}
