/*
 * Runs the login screen's three requests. Each one calls LoginTypeModel, subscribes on the io
 * scheduler, observes on the Android main thread and passes through the view's bindToLife
 * transformer; a DataObserver then routes the result to onResponse or onFailed. Login and code
 * sending show a loading dialog first and dismiss it in both callbacks, while the version check
 * shows none. Success callbacks touch the view only while isBindMV is true. Failures skip that
 * check: they dismiss the dialog where one was shown and then call errorTransform2View with true.
 */
package com.telbetra.pinbao.refactor.ui.main.mvp;

import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.entity.gson.VersionBean;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.pinbao.refactor.network.entity.gson.user.UserInfoEntity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginTypePresenter extends BasePresenter<ILoginType.IModel, ILoginType.IView> implements ILoginType.IPresenter {

    public LoginTypePresenter(ILoginType.IView IView) {
        super(IView);
    }

    @Override
    protected ILoginType.IModel createModel() {
        return new LoginTypeModel();
    }

    @Override
    public void login(final String loginType, final String mobile, String password) {
        mView.showLoadingDialog();
        mModel.login(loginType, mobile, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<UserInfoEntity>() {
                    @Override
                    protected void onResponse(DataResponse<UserInfoEntity> response) {
                        // When isBindMV is false, the dialog is not dismissed here and the user
                        // info is dropped.
                        if (isBindMV) {
                            mView.dismissLoadingDialog();
                            mView.login2View(loginType, mobile, response.getData());
                        }
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        mView.dismissLoadingDialog();
                        errorTransform2View(e, true);
                    }
                });
    }

    @Override
    public void sendLoginCode(final String mobile) {
        mView.showLoadingDialog();
        mModel.sendLoginCode(mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<Object>() {
                    @Override
                    protected void onResponse(DataResponse<Object> response) {
                        if (isBindMV) {
                            mView.dismissLoadingDialog();
                            mView.sendLoginCode2View(mobile);
                        }
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        mView.dismissLoadingDialog();
                        errorTransform2View(e, true);
                    }
                });
    }

    @Override
    public void getAppVersion(int versionCount) {
        mModel.getAppVersion(versionCount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<VersionBean>() {
                    @Override
                    protected void onResponse(DataResponse<VersionBean> response) {
                        if (isBindMV) {
                            mView.getAppVersion2View(response.getData());
                        }
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        errorTransform2View(e, true);
                    }
                });
    }

}
