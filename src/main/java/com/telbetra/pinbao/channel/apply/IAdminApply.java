/*
 * Groups the model, view and presenter contracts for the moderator application screen. The view
 * calls the presenter, the presenter calls the model's request observables, and results return
 * through the view's methods ending in 2View.
 */
package com.telbetra.pinbao.channel.apply;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;

import rx.Observable;

public interface IAdminApply {

    interface IModel extends IBaseModel {

        Observable<JsonObject> applyModerator(String channelId);

        Observable<JsonObject> queryModeratorStatus(String channelId);
    }

    interface IView extends IBaseMvpView {

        void applyModerator2View();

        void queryModeratorStatus2View(int status);

    }

    interface IPresenter extends IBasePresenter {

        void applyModerator(String channelId);

        void queryModeratorStatus(String channelId);
    }
}
