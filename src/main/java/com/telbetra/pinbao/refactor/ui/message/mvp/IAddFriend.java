/*
 * Declares the contract for sending a friend request. The presenter's applyFriend takes the same
 * five strings as the model call, which returns raw JSON, and the view is told through
 * applyFriend2View, which carries no data.
 */
package com.telbetra.pinbao.refactor.ui.message.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;

import rx.Observable;

/**
 * 添加好友
 */

public interface IAddFriend {

    interface IView extends IBaseMvpView {
        void applyFriend2View();
    }

    interface IModel extends IBaseModel {
        Observable<JsonObject> applyFriend(String userId, String tjid, String applyMsg, String remark, String source);
    }

    interface IPresenter extends IBasePresenter {
        void applyFriend(String userId, String tjid, String applyMsg, String remark, String source);
    }
}
