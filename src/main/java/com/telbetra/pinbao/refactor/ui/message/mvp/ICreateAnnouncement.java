/*
 * Contract for creating a team notice: the presenter takes a tjid, title and content, the model
 * turns them into a request returning raw JSON, and the view receives the MessageBean parsed from
 * the reply.
 */
package com.telbetra.pinbao.refactor.ui.message.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;
import com.telbetra.pinbao.refactor.network.entity.gson.message.MessageBean;

import rx.Observable;

public interface ICreateAnnouncement {
    interface IModel extends IBaseModel{
        Observable<JsonObject> createTeamNotice(String uuid, String title, String content);
    }

    interface IView extends IBaseMvpView{
        void createTeamNotice2View(MessageBean returnBean);
    }

    interface IPresenter extends IBasePresenter{
        void createTeamNotice(String tjid, String title, String content);
    }
}
