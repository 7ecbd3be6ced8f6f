/*
 * Contract for a contacts screen that lists friends, teams and group chats and can delete a
 * friend. Each presenter call maps to one model request returning raw JSON and to one view
 * callback carrying parsed beans.
 */
package com.telbetra.pinbao.refactor.ui.message.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;
import com.telbetra.pinbao.refactor.network.entity.gson.message.FriendBean;
import com.telbetra.pinbao.refactor.network.entity.gson.message.GroupChatBean;
import com.telbetra.pinbao.refactor.network.entity.gson.message.TeamBean;

import java.util.List;

import rx.Observable;

public interface IFriend {
    interface IModel extends IBaseModel{

        Observable<JsonObject> queryFriendList();

        Observable<JsonObject> delFriend(String tjid);

        Observable<JsonObject> queryTeamList();

        Observable<JsonObject> queryGroupList();
    }

    interface IView extends IBaseMvpView{
        void queryFriendList2View(List<FriendBean> friendList);
        /**
         * In this contract only the friend list has a failure callback; the team and group lists
         * have success callbacks only.
         */
        void queryFriendListFailure();
        void delFriend2View(String tjid);

        void queryTeamList2View(List<TeamBean> teamList);

        void queryGroupList2View(List<GroupChatBean> groupList);

    }

    interface IPresenter extends IBasePresenter{
        void queryFriendList();

        /**
         * Takes a name as well as the tjid; only the tjid is passed to the model request and
         * returned through delFriend2View.
         */
        void delFriend(String tjid, String name);

        void queryTeamList();

        void queryGroupList();
    }
}
