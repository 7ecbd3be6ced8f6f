/*
 * Contract for a group chat list screen: the presenter asks the model for the group list as raw
 * JSON and gives the view either the parsed GroupChatBean list or a failure signal.
 */
package com.telbetra.pinbao.refactor.ui.message.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;
import com.telbetra.pinbao.refactor.network.entity.gson.message.GroupChatBean;

import java.util.List;

import rx.Observable;

public interface IGroupMessage {
    interface IModel extends IBaseModel{
        Observable<JsonObject> queryGroupList();
    }

    interface IView extends IBaseMvpView{
        void queryGroupList2View(List<GroupChatBean> groupList);
        void queryGroupListFailure();
    }

    interface IPresenter extends IBasePresenter{
        void queryGroupList();
    }
}
