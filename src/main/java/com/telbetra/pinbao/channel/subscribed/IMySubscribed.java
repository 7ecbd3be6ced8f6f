/*
 * Contract for the followed-channels list: a single unpaged query by type id, with the whole
 * result handed to the view in one call.
 */
package com.telbetra.pinbao.channel.subscribed;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;
import com.telbetra.library.pojo.TradeBean;

import java.util.List;

import rx.Observable;

/**
 * 我的订阅 Interface
 */
public interface IMySubscribed {

    interface IView extends IBaseMvpView {
        /**
         * Source of the id the fragment passes to the presenter; the value may be null.
         */
        String getTypeId();

        /**
         * Receives the complete list, which replaces whatever the view showed before.
         */
        void queryChannelListByType2View(List<TradeBean> data);
    }

    interface IModel extends IBaseModel {
        /**
         * Unlike the category list, there is no page number or page size.
         */
        Observable<JsonObject> queryChannelListByType(String typeId);
    }

    interface IPresenter extends IBasePresenter {
        void queryChannelListByType(String typeId);
    }

}
