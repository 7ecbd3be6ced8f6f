/*
 * Contract for renaming a team: the presenter sends the team id and new name through the model's
 * JSON Observable and hands the name back to the view.
 */
package com.telbetra.pinbao.refactor.ui.message.team.setting;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;

import rx.Observable;

public interface IModifyTeamName {

    interface IView extends IBaseMvpView {

        void modifyName2View(String name);
    }

    interface IPresenter extends IBasePresenter {

        void modifyName(String teamId, String name);
    }

    interface IModel extends IBaseModel {

        Observable<JsonObject> modifyName(String teamId, String name);
    }
}
