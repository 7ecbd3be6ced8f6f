/*
 * Runs the three network calls for the team creation screen. Each one shows the view's loading
 * dialog, subscribes to the model's observable on the io scheduler, delivers results on the
 * Android main thread, and is tied to the view's lifetime through bindToLife. DataObserver reports
 * either the typed response or a BaseError, and both paths dismiss the dialog first. On success,
 * getData() is forwarded to the matching view callback; on failure, the error goes to
 * errorTransform2View.
 */
package com.telbetra.pinbao.refactor.ui.message.team;

import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.pinbao.refactor.network.entity.gson.message.FriendBean;
import com.telbetra.pinbao.refactor.network.entity.gson.message.TeamAddBean;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TeamCreationPresenter extends BasePresenter<ITeamCreation.IModel, ITeamCreation.IView> implements ITeamCreation.IPresenter {

  public TeamCreationPresenter(ITeamCreation.IView view) {
    super(view);
  }

  @Override
  protected ITeamCreation.IModel createModel() {
    return new TeamCreationModel();
  }

  @Override
  public void queryFriendList() {
    mView.showLoadingDialog();
    // bindToLife is composed before subscribe so that the subscription follows the view's
    // lifecycle.
    mModel.queryFriendList()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(mView.bindToLife())
        .subscribe(new DataObserver<List<FriendBean>>() {
          @Override
          protected void onResponse(DataResponse<List<FriendBean>> response) {
            mView.dismissLoadingDialog();
            // The view filters and sorts this list itself, so the presenter passes it on
            // untouched.
            mView.queryFriendList2View(response.getData());
          }

          @Override
          protected void onFailed(BaseError e) {
            mView.dismissLoadingDialog();
            errorTransform2View(e, true);
          }
        });
  }

  @Override
  public void createTeam(String memberId, String teamName, String head) {
    mView.showLoadingDialog();
    mModel.createTeam(memberId, teamName, head)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(mView.bindToLife())
        .subscribe(new DataObserver<TeamAddBean>() {
          @Override
          protected void onResponse(DataResponse<TeamAddBean> response) {
            mView.dismissLoadingDialog();
            // The data may be null; createTeam2View then shows its default success toast.
            mView.createTeam2View(response.getData());
          }

          @Override
          protected void onFailed(BaseError e) {
            mView.dismissLoadingDialog();
            errorTransform2View(e, true);
          }
        });
  }

  @Override
  public void addTeamMember(String memberId, String teamId) {
    mView.showLoadingDialog();
    mModel.addTeamMember(memberId, teamId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(mView.bindToLife())
        .subscribe(new DataObserver<TeamAddBean>() {
          @Override
          protected void onResponse(DataResponse<TeamAddBean> response) {
            mView.dismissLoadingDialog();
            mView.addTeamMember2View(response.getData());
          }

          @Override
          protected void onFailed(BaseError e) {
            mView.dismissLoadingDialog();
            errorTransform2View(e, true);
          }
        });
  }
}
