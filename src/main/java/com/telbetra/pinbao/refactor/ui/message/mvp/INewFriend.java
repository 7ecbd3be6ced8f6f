/*
 * Contract for a friend request screen that lists incoming requests and answers one of them;
 * NewFriendModel sends the requests and NewFriendPresenter turns the replies into view calls.
 */
package com.telbetra.pinbao.refactor.ui.message.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;
import com.telbetra.pinbao.refactor.network.entity.gson.message.NewFriendBean;

import java.util.List;

import rx.Observable;

public interface INewFriend {
    interface IModel extends IBaseModel{
        Observable<JsonObject> queryNewFriendList();

        /**
         * The value goes out as the stateResult form field, and NewFriendPresenter posts a friend
         * list update event only when it equals "1".
         */
        Observable<JsonObject> handleNewFriend(String id, String value);
    }

    interface IView extends IBaseMvpView{
        void queryNewFriendList2View(List<NewFriendBean> newFriendList);
        void handleNewFriend2View();
    }

    interface IPresenter extends IBasePresenter{
        void queryNewFriendList();

        void handleNewFriend(String id, String value);
    }
}
