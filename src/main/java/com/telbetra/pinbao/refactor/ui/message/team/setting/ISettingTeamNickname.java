/*
 * Contract for setting a member's remark within a team: the presenter passes team id, member tjid
 * and remark to the model, and the view callback carries the same three values back.
 */
package com.telbetra.pinbao.refactor.ui.message.team.setting;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;

import rx.Observable;

public interface ISettingTeamNickname {

    interface IView extends IBaseMvpView {

        void updateTeamRemark2View(String teamId, String tjid, String remark);
    }

    interface IPresenter extends IBasePresenter {

        void updateTeamRemark(String teamId, String tjid, String remark);
    }

    interface IModel extends IBaseModel {

        Observable<JsonObject> updateTeamRemark(String teamId, String tjid, String remark);
    }
}
