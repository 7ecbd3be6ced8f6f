/*
 * Runs the team-list request for TeamFragment and routes the outcome back to it. queryTeamList
 * shows loading, subscribes to the model's observable on the IO scheduler, delivers results on the
 * main thread, and ties the subscription to the view through bindToLife. A null or empty data list
 * shows the empty page, and a non-empty one is passed to queryTeamList2View. On failure the
 * presenter hides the overlays, hands the error to errorTransform2View and then calls
 * queryTeamListFailure, so the view can fall back to local data.
 */
package com.telbetra.pinbao.refactor.ui.message.team;

import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.pinbao.refactor.network.entity.gson.message.TeamBean;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TeamPresenter extends BasePresenter<ITeam.IModel, ITeam.IView> implements ITeam.IPresenter {
    public TeamPresenter(ITeam.IView iView) {
        super(iView);
    }

    @Override
    protected ITeam.IModel createModel() {
        return new TeamModel();
    }

    @Override
    public void queryTeamList() {
        mView.displayLoading();

        mModel.queryTeamList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<List<TeamBean>>() {
                    @Override
                    protected void onResponse(DataResponse<List<TeamBean>> dataResponse) {

                        if (null == dataResponse.getData() || dataResponse.getData().isEmpty()) {
                            mView.displayEmpty();
                        } else {
                            //展示列表
                            mView.concealAll();
                            mView.queryTeamList2View(dataResponse.getData());
                        }
                    }

                    @Override
                    protected void onFailed(BaseError errorResponse) {
                        //展示列表
                        mView.concealAll();

                        errorTransform2View(errorResponse, true);
                        mView.queryTeamListFailure();
                    }
                });
    }
}
