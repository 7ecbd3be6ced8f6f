/*
 * Contract for a team's settings screen: the presenter fetches team details, disbands the team or
 * leaves it, each through a model call that returns a JSON Observable. The view gets the decoded
 * TeamBean for a query and a no-argument callback for each of the other two actions.
 */
package com.telbetra.pinbao.refactor.ui.message.team.setting;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;
import com.telbetra.pinbao.refactor.network.entity.gson.message.TeamBean;

import rx.Observable;

public interface ITeamSetting {

    interface IView extends IBaseMvpView {

        void queryTeamInfo2View(TeamBean team);

        void disband2View();

        void exitTeam2View();
    }

    interface IPresenter extends IBasePresenter {

        void queryTeamInfo(String teamId);

        void disband(String teamId);

        void exitTeam(String teamId);
    }

    interface IModel extends IBaseModel {

        Observable<JsonObject> queryTeamInfo(String teamId);

        Observable<JsonObject> disband(String teamId);

        Observable<JsonObject> exitTeam(String teamId);
    }
}
