/*
 * Runs the member list and removal requests from TeamMemberModel and reports the results to the
 * view. Each call shows the loading dialog, runs the request on the IO scheduler and delivers on
 * the Android main thread. Both the success and failure callbacks dismiss the dialog before
 * passing the data or the error on.
 */
package com.telbetra.pinbao.refactor.ui.message.team.setting;

import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.pinbao.refactor.network.entity.gson.message.FriendBean;
import com.telbetra.pinbao.refactor.network.entity.gson.message.TeamMemberRemoveBean;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @desc: 成员列表界面
 */
public class TeamMemberPresenter extends BasePresenter<ITeamMember.IModel, ITeamMember.IView> implements ITeamMember.IPresenter {


    public TeamMemberPresenter(ITeamMember.IView view) {
        super(view);
    }

    @Override
    protected ITeamMember.IModel createModel() {
        return new TeamMemberModel();
    }

    @Override
    public void queryTeamMember(String teamTjid) {
        // The dialog shown here is closed only in onResponse and onFailed, so any new result path
        // must dismiss it too or it stays up.
        mView.showLoadingDialog();
        // The view's bindToLife transformer is applied before subscribing; results are observed on
        // the main thread because the view callbacks update widgets.
        mModel.queryTeamMember(teamTjid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<List<FriendBean>>() {
                    @Override
                    protected void onResponse(DataResponse<List<FriendBean>> response) {
                        mView.dismissLoadingDialog();
                        // The data may be null; queryTeamMember2View treats that like an empty
                        // list.
                        mView.queryTeamMember2View(response.getData());
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        mView.dismissLoadingDialog();
                        errorTransform2View(e, true);
                    }
                });
    }

    @Override
    public void delTeamMember(String teamTjid, String memberTjid) {
        mView.showLoadingDialog();
        mModel.delTeamMember(teamTjid, memberTjid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<TeamMemberRemoveBean>() {
                    @Override
                    protected void onResponse(DataResponse<TeamMemberRemoveBean> response) {
                        mView.dismissLoadingDialog();
                        // The data may be null; delTeamMember2View then shows the default success
                        // toast and still reloads the list.
                        mView.delTeamMember2View(response.getData());
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        mView.dismissLoadingDialog();
                        errorTransform2View(e, true);
                    }
                });
    }
}
