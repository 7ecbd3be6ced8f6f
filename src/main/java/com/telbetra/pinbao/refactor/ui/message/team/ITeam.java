/*
 * Declares the MVP contract for listing teams: the model returns raw JSON as an RxJava Observable,
 * and the view gets either a list of TeamBean or a failure callback.
 */
package com.telbetra.pinbao.refactor.ui.message.team;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;
import com.telbetra.pinbao.refactor.network.entity.gson.message.TeamBean;

import java.util.List;

import rx.Observable;

public interface ITeam {
    interface IView extends IBaseMvpView {
        void queryTeamList2View(List<TeamBean> ents);

        /**
         * This callback has no argument, so the view needs its own fallback data; TeamActivity
         * reloads teams from IMTeamDbUtil here.
         */
        void queryTeamListFailure();
    }

    interface IPresenter extends IBasePresenter {
        void queryTeamList();
    }

    interface IModel extends IBaseModel {
        Observable<JsonObject> queryTeamList();
    }
}
