/*
 * Drives the mobile lookup and login requests for ChangeUserinfo's view. Each public method shows
 * the loading dialog, runs the model's Observable on the IO scheduler and observes it on the main
 * thread. It binds the stream through the view's bindToLife and subscribes a DataObserver typed
 * with the expected payload. Success hands the data to ChangeUserIView or login2View. Failure
 * dismisses the dialog and goes to errorTransform2View.
 */
package com.telbetra.pinbao.refactor.ui.personal.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.library.utils.LogUtils;
import com.telbetra.pinbao.refactor.network.entity.gson.user.UserInfoEntity;
import com.telbetra.pinbao.refactor.network.entity.gson.xupeng.ChangeUserGson;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChangeUserPresenter extends BasePresenter<ChangeUserinfo.IModel, ChangeUserinfo.IView> implements
        ChangeUserinfo.IPresenter {
    public ChangeUserPresenter(ChangeUserinfo.IView view) {
        super(view);
    }

    @Override
    protected ChangeUserinfo.IModel createModel() {
        return new ChangeUserModel();
    }

    @Override
    public void queryByMobile(String mobile) {
        mView.showLoadingDialog();
        // The model method is named ChangeUser but calls the user service's queryByMobile, and the
        // observer expects the payload as a list of ChangeUserGson entries.
        mModel.ChangeUser(mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.<JsonObject>bindToLife())
                .subscribe(new DataObserver<List<ChangeUserGson>>() {
                    @Override
                    public void onError(Throwable e) {
                        // Logs, then defers to DataObserver's onError so its default handling
                        // still applies.
                        LogUtils.e("gethead","onFailed"+e.getMessage());
                        super.onError(e);
                    }

                    @Override
                    protected void onResponse(DataResponse<List<ChangeUserGson>> response) {
                        mView.dismissLoadingDialog();
                        // The server messages and the list are passed on unchanged, so an empty or
                        // null list reaches the view as it is.
                        mView.ChangeUserIView(response.getMessages(),response.getData());
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        LogUtils.e("gethead","onFailed"+e.getMessage());
                        mView.dismissLoadingDialog();
                        errorTransform2View(e, true);
                    }
                });
    }

    @Override
    public void login(String mobile, String password) {
        mView.showLoadingDialog();
        // The anonymous observer captures the mobile parameter and returns it to login2View as the
        // account. The view therefore gets the number the login was made with, not a value read
        // from the response.
        mModel.login(mobile,password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.<JsonObject>bindToLife())
                .subscribe(new DataObserver<UserInfoEntity>() {
                    @Override
                    protected void onResponse(DataResponse<UserInfoEntity> response) {
                        // When isBindMV is false, the dialog is not dismissed and login2View is
                        // not called, so the response is dropped.
                        if (isBindMV) {
                            mView.dismissLoadingDialog();
                            mView.login2View(mobile,response.getData());
                        }
                    }

                    @Override
                    protected void onFailed(BaseError error) {
                        mView.dismissLoadingDialog();
                        errorTransform2View(error, true);
                    }
                });
    }


}
