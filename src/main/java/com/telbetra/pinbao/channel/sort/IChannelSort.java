/*
 * Contract for the paged category channel list: the view supplies the type id and receives
 * TradeBean pages, the model fetches one page by type id and page number, and the presenter uses
 * the base refresh and load-more calls.
 */
package com.telbetra.pinbao.channel.sort;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IRefreshPresenter;
import com.telbetra.library.base.mvp.v.IRefreshView;
import com.telbetra.library.pojo.TradeBean;

import rx.Observable;

/**
 * 频道分类 Interface
 */
public interface IChannelSort {

    interface IView extends IRefreshView<TradeBean> {
        /**
         * Returns the category id; the value may be null.
         */
        String getTypeId();
    }

    interface IModel extends IBaseModel {
        /**
         * pageNo is a string, already formatted by the presenter.
         */
        Observable<JsonObject> queryChannelListByType(String typeId, String pageNo);
    }

    interface IPresenter extends IRefreshPresenter {
    }

}
