/*
 * Contract for a team's member list screen: the presenter loads the members and removes one member
 * by tjid, and the model returns each server reply as a JSON Observable. The view receives the
 * decoded FriendBean list, or the decoded TeamMemberRemoveBean after a removal.
 */
package com.telbetra.pinbao.refactor.ui.message.team.setting;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;
import com.telbetra.pinbao.refactor.network.entity.gson.message.FriendBean;
import com.telbetra.pinbao.refactor.network.entity.gson.message.TeamMemberRemoveBean;

import java.util.List;

import rx.Observable;

public interface ITeamMember {

    interface IView extends IBaseMvpView {

        void queryTeamMember2View(List<FriendBean> friends);

        void delTeamMember2View(TeamMemberRemoveBean result);
    }

    interface IPresenter extends IBasePresenter {

        void queryTeamMember(String teamId);

        void delTeamMember(String teamId, String tjid);
    }

    interface IModel extends IBaseModel {

        Observable<JsonObject> queryTeamMember(String teamId);

        Observable<JsonObject> delTeamMember(String teamId, String tjid);
    }
}
