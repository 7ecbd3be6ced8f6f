/*
 * Contract for handing team leadership to another member: the presenter starts a member-list
 * request and a transfer request, and the model returns each server reply as a JSON Observable.
 * The view gets the decoded member list, and gets the transfer reply together with the team and
 * target tjid that were sent.
 */
package com.telbetra.pinbao.refactor.ui.message.team.setting;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;
import com.telbetra.pinbao.refactor.network.entity.gson.message.FriendBean;

import java.util.List;

import rx.Observable;

public interface ILeaderTransfer {

    interface IView extends IBaseMvpView {
        void queryTeamMember2View(List<FriendBean> friends);

        void leaderTransfer2View(Object data, String teamId, String toTjid);
    }

    interface IPresenter extends IBasePresenter {

        void queryTeamMember(String teamId);

        void leaderTransfer(String teamId, String toTjid);
    }

    interface IModel extends IBaseModel {

        Observable<JsonObject> queryTeamMember(String teamId);

        Observable<JsonObject> leaderTransfer(String teamId, String toTjid);
    }
}
