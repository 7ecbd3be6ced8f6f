/*
 * Contract for changing a team's avatar in two steps. The presenter uploads a local image file and
 * gives the resulting URL to the view, then sends that URL as the team's new head. The model
 * exposes the avatar update and a resource-token request as JSON Observables.
 */
package com.telbetra.pinbao.refactor.ui.message.team.setting;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;

import rx.Observable;

public interface IModifyTeamAvatar {
    interface IView extends IBaseMvpView {

        void modifyAvatar2View(String headUrl);

        void uploadQiNiuFile2View(String headUrl);
    }

    interface IPresenter extends IBasePresenter {

        void modifyAvatar(String teamId, String head);

        void uploadQiNiuFile(String filePath);
    }

    interface IModel extends IBaseModel {

        Observable<JsonObject> modifyAvatar(String teamId, String head);

        Observable<JsonObject> getResToken(int resType);

    }
}
