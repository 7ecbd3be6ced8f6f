/*
 * Declares the contracts for loading the channel list. The model returns the raw JSON reply, the
 * presenter requests it, and the view receives the parsed TradeBean list.
 */
package com.telbetra.pinbao.refactor.ui.main.mine.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;
import com.telbetra.library.pojo.TradeBean;

import java.util.List;

import rx.Observable;

public interface IChannelManage {
    interface IModel extends IBaseModel {
        /**
         * Takes no arguments; the model fills in the request fields itself.
         */
        Observable<JsonObject> queryChannelList();
    }

    interface IPresenter extends IBasePresenter {
        /**
         * 查询我的频道列表
         */
        void queryChannelList();
    }

    interface IView extends IBaseMvpView {
        /**
         * 查询到了频道列表，给View赋值
         *
         * @param channels 我的频道
         */
        void queryChannelList2View(List<TradeBean> channels);
    }
}
