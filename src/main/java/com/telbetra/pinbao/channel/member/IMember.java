/*
 * Contract for the channel member screen. The view reports whether it was opened in admin mode and
 * which channel it shows, the presenter runs the two queries, and the results come back through
 * the two 2View callbacks. queryChannelList takes no argument because the presenter reads the
 * channel id from the view, whereas queryModeratorStatus receives the id directly.
 */
package com.telbetra.pinbao.channel.member;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;
import com.telbetra.pinbao.channel.response.TradeDataBean;

import rx.Observable;

public interface IMember {

    interface IModel extends IBaseModel {

        Observable<JsonObject> queryChannelList(String channelId);

        Observable<JsonObject> queryModeratorStatus(String channelId);

    }

    interface IPresenter extends IBasePresenter {

        void queryChannelList();
        void queryModeratorStatus(String channelId);

    }

    interface IView extends IBaseMvpView {

        boolean isAdmin();
        String getChannelId();

        void queryChannelList2View(TradeDataBean bean);
        /**
         * Receives true when the server answered with the string "1".
         */
        void queryModeratorStatus2View(boolean status);

    }

}
