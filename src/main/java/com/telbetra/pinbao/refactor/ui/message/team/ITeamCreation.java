/*
 * Declares the MVP contract for a screen that lists friends, creates a team and adds members to a
 * team. Each model call returns a JsonObject Observable. Each presenter request has a matching
 * view callback that receives beans.
 */
package com.telbetra.pinbao.refactor.ui.message.team;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;
import com.telbetra.pinbao.refactor.network.entity.gson.message.FriendBean;
import com.telbetra.pinbao.refactor.network.entity.gson.message.TeamAddBean;

import java.util.List;

import rx.Observable;

public interface ITeamCreation {
    interface IView extends IBaseMvpView {
        void queryFriendList2View(List<FriendBean> ents);

        /**
         * Creating a team and adding a member both report a TeamAddBean, so the view can tell them
         * apart only by which callback fires.
         */
        void createTeam2View(TeamAddBean teamAddEnt);
        void addTeamMember2View(TeamAddBean teamAddEnt);
    }

    interface IPresenter extends IBasePresenter {
        void queryFriendList();

        /**
         * Takes the same three strings, in the same order, as IModel.createTeam.
         */
        void createTeam(String teamName, String headImg, String userId);

        void addTeamMember(String teamId, String userId);
    }

    interface IModel extends IBaseModel {
        Observable<JsonObject> queryFriendList();

        Observable<JsonObject> createTeam(String teamName, String headImg, String userId);

        Observable<JsonObject> addTeamMember(String teamId, String userId);
    }
}
