/*
 * Runs the leader-transfer screen's two requests. Each method shows a loading dialog, runs the
 * model's request on the io scheduler, delivers the result on the main thread and ties the stream
 * to the view through bindToLife. DataObserver decodes the JSON into a typed DataResponse. Both
 * onResponse and onFailed dismiss the dialog before they call back into the view or report the
 * error.
 */
package com.telbetra.pinbao.refactor.ui.message.team.setting;

import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.pinbao.refactor.network.entity.gson.message.FriendBean;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LeaderTransferPresenter extends BasePresenter<ILeaderTransfer.IModel, ILeaderTransfer.IView> implements ILeaderTransfer.IPresenter {
    public LeaderTransferPresenter(ILeaderTransfer.IView view) {
        super(view);
    }

    @Override
    protected ILeaderTransfer.IModel createModel() {
        return new LeaderTransferModel();
    }

    @Override
    public void queryTeamMember(String teamId) {
        // The dialog opened here is closed in onResponse and in onFailed.
        mView.showLoadingDialog();
        // The stream is built and subscribed here; the model only returns the request Observable.
        mModel.queryTeamMember(teamId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<List<FriendBean>>() {
                    @Override
                    protected void onResponse(DataResponse<List<FriendBean>> rsp) {
                        mView.dismissLoadingDialog();
                        // The decoded list goes straight to the view, which copies its items into
                        // its own list.
                        mView.queryTeamMember2View(rsp.getData());
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        mView.dismissLoadingDialog();
                        // Failures are reported through BasePresenter's errorTransform2View.
                        errorTransform2View(e, true);
                    }
                });
    }

    @Override
    public void leaderTransfer(String teamId, String toTjid) {
        mView.showLoadingDialog();
        mModel.leaderTransfer(teamId, toTjid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<Object>() {
                    @Override
                    protected void onResponse(DataResponse<Object> rsp) {
                        mView.dismissLoadingDialog();
                        // The reply's data is an untyped Object, so the teamId and toTjid this
                        // method received are passed back for the view's local update and event.
                        mView.leaderTransfer2View(rsp.getData(), teamId, toTjid);
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        mView.dismissLoadingDialog();
                        errorTransform2View(e, true);
                    }
                });
    }
}
