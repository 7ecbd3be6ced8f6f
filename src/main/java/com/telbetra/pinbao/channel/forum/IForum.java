/*
 * Contract that ties the forum fragment, presenter and model together. The view supplies the
 * business, channel and column ids, which the presenter forwards to the model's query; the model
 * returns the response as a JsonObject stream.
 */
package com.telbetra.pinbao.channel.forum;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IRefreshPresenter;
import com.telbetra.library.base.mvp.v.IRefreshView;
import com.telbetra.library.pojo.TradeBean;
import com.telbetra.pinbao.channel.response.ArticleBean;

import rx.Observable;

public interface IForum {

    interface IModel extends IBaseModel {

        /**
         * pageNo is a String because it is sent directly as a form field.
         */
        Observable<JsonObject> queryArticleList(String businessId, String channelId, String columnId, String pageNo);

    }

    interface IPresenter extends IRefreshPresenter {

    }


    interface IView extends IRefreshView<ArticleBean> {

        /**
         * Carries the column that the fragment was created for; getColumnId reads its id from this
         * bean.
         */
        TradeBean getColumnBean();

        String getBusinessId();
        String getChannelId();
        String getColumnId();

    }

}
