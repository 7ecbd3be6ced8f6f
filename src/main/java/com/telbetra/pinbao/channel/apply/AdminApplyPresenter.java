/*
 * Runs the moderator requests for the screen. Each call shows the loading dialog, runs the model's
 * request on the io scheduler and delivers the result on the Android main thread, where the view
 * may be touched. Success goes to the view's matching 2View method, and failure is passed to
 * errorTransform2View. Both outcomes dismiss the dialog first, so it does not stay open after a
 * reply.
 */
package com.telbetra.pinbao.channel.apply;

import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AdminApplyPresenter extends BasePresenter<IAdminApply.IModel, IAdminApply.IView> implements IAdminApply.IPresenter {

    public AdminApplyPresenter(IAdminApply.IView mView) {
        super(mView);
    }

    @Override
    protected IAdminApply.IModel createModel() {
        return new AdminApplyModel();
    }

    @Override
    public void applyModerator(String channelId) {
        mView.showLoadingDialog();
        // The reply's data is not used: any successful response counts as a submitted application.
        mModel.applyModerator(channelId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DataObserver<Object>() {

            @Override
            protected void onResponse(DataResponse<Object> t) {
                mView.dismissLoadingDialog();
                mView.applyModerator2View();
            }

            @Override
            protected void onFailed(BaseError error) {
                mView.dismissLoadingDialog();
                errorTransform2View(error, true);
            }
        });
    }

    @Override
    public void queryModeratorStatus(String channelId) {
        // Called during screen setup, so the loading dialog covers the first status fetch.
        mView.showLoadingDialog();
        mModel.queryModeratorStatus(channelId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DataObserver<String>() {

            @Override
            protected void onResponse(DataResponse<String> t) {
                mView.dismissLoadingDialog();
                // The text is turned into the int status the view switches on, so "0" becomes 0;
                // no application yet (null) becomes -1.
                mView.queryModeratorStatus2View(t.getData() == null ? -1 : Integer.parseInt(t.getData()));
            }

            @Override
            protected void onFailed(BaseError error) {
                mView.dismissLoadingDialog();
                errorTransform2View(error, true);
            }
        });
    }
}
