/*
 * Declares the contract for loading FriendBean entries for a group id. The model returns raw JSON
 * for that id, the presenter call returns nothing, and the view gets the resulting list through
 * queryGroupList2View.
 */
package com.telbetra.pinbao.refactor.ui.message.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;
import com.telbetra.pinbao.refactor.network.entity.gson.message.FriendBean;

import java.util.List;

import rx.Observable;

/**
 * 添加群成员
 */

public interface IAddGroupFriend {

    interface IView extends IBaseMvpView {
        void queryGroupList2View(List<FriendBean> data);
    }

    interface IModel extends IBaseModel {
        Observable<JsonObject> queryGroupList(String groupId);
    }

    interface IPresenter extends IBasePresenter {
        void queryGroupList(String groupId);
    }
}
