/*
 * Declares the model, view and presenter roles for changing a channel subscription. The presenter
 * calls the model and reports back through alterAttentionChannel2View.
 */
package com.telbetra.pinbao.channel.detail;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;

import rx.Observable;

public interface IAlterSubscribeChannel {

    interface IModel extends IBaseModel {

        /**
         * 修改订阅状态
         *
         * @param state     2：取消订阅；其他：订阅
         * @param channelId 频道id
         */
        Observable<JsonObject> alterAttentionChannel(String state, String channelId);
    }

    interface IView extends IBaseMvpView {

        /**
         * Receives the same state string that the request used, and is called only after the
         * server accepts the change.
         */
        void alterAttentionChannel2View(String state);
    }

    interface IPresenter extends IBasePresenter {

        void alterAttentionChannel(String state, String channelId);
    }
}
