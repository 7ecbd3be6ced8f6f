/*
 * Contract for the message screen's pending friend requests: the presenter fetches the new-friend
 * list through the model as raw JSON and passes the parsed NewFriendBean list to the view.
 */
package com.telbetra.pinbao.refactor.ui.message.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;
import com.telbetra.pinbao.refactor.network.entity.gson.message.NewFriendBean;

import java.util.List;

import rx.Observable;

public interface IMessage {
    interface IModel extends IBaseModel{
        Observable<JsonObject> queryNewFriendList();
    }

    interface IView extends IBaseMvpView{
        void queryNewFriendList2View(List<NewFriendBean> newFriendList);
    }

    interface IPresenter extends IBasePresenter{
        void queryNewFriendList();
    }
}
