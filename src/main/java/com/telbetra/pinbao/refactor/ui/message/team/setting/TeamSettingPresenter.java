/*
 * Runs the team settings requests for the activity. Each method shows the loading dialog,
 * subscribes to the model's Observable on the IO scheduler, observes on the main thread through
 * the view's bindToLife transformer, and lets DataObserver route the result to onResponse or
 * onFailed. Both branches dismiss the loading dialog before anything else. On success, disband and
 * exitTeam post delete_team_session_record with the team id under key_team_id and then call the
 * matching view method, which closes the screen; failures go to errorTransform2View.
 */
package com.telbetra.pinbao.refactor.ui.message.team.setting;

import android.os.Bundle;

import com.telbetra.library.base.entity.event_bus.MessageEvent;
import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.pinbao.refactor.network.entity.gson.message.TeamBean;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TeamSettingPresenter extends BasePresenter<ITeamSetting.IModel,ITeamSetting.IView> implements ITeamSetting.IPresenter{

    public TeamSettingPresenter(ITeamSetting.IView iView) {
        super(iView);
    }

    @Override
    protected ITeamSetting.IModel createModel() {
        return new TeamSettingModel();
    }

    @Override
    public void queryTeamInfo(String teamId) {
        mView.showLoadingDialog();
        // The request runs on an IO thread and its callbacks on the main thread, so onResponse can
        // update views directly.
        mModel.queryTeamInfo(teamId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<TeamBean>() {
                    @Override
                    protected void onResponse(DataResponse<TeamBean> response) {
                        mView.dismissLoadingDialog();
                        // The view takes the decoded TeamBean and redraws the leader or member
                        // layout and the team header.
                        mView.queryTeamInfo2View(response.getData());
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        mView.dismissLoadingDialog();
                        // On failure, the dialog is dismissed before the error is passed on.
                        errorTransform2View(e,true);
                    }
                });
    }

    @Override
    public void disband(String teamId) {
        mView.showLoadingDialog();
        mModel.disband(teamId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<Object>() {
                    @Override
                    protected void onResponse(DataResponse<Object> response) {
                        mView.dismissLoadingDialog();

                        Bundle bundle = new Bundle();
                        // The event names the disbanded team and is posted before disband2View,
                        // which posts the same tag again without a bundle and then finishes.
                        bundle.putString("key_team_id",teamId);
                        EventBus.getDefault().post(MessageEvent.newInstance("delete_team_session_record",bundle));

                        mView.disband2View();
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        mView.dismissLoadingDialog();
                        errorTransform2View(e,true);
                    }
                });
    }

    @Override
    public void exitTeam(String teamId) {
        mView.showLoadingDialog();
        mModel.exitTeam(teamId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<Object>() {
                    @Override
                    protected void onResponse(DataResponse<Object> response) {
                        mView.dismissLoadingDialog();

                        Bundle bundle = new Bundle();
                        // Same event and order as disband: the team id under key_team_id first,
                        // then exitTeam2View.
                        bundle.putString("key_team_id",teamId);
                        EventBus.getDefault().post(MessageEvent.newInstance("delete_team_session_record",bundle));

                        mView.exitTeam2View();
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        mView.dismissLoadingDialog();
                        errorTransform2View(e,true);
                    }
                });
    }
}
