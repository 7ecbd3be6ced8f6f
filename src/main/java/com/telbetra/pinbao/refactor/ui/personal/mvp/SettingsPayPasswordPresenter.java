/*
 * Drives the pay-password settings screen through three requests that share one pattern: show the
 * loading dialog, run the model call on the IO scheduler, handle the result on the Android main
 * thread, and compose it with the view's bindToLife transformer. Every success and failure
 * callback dismisses the dialog before reporting anything. All failures go to errorTransform2View
 * with the same flag. Success hands each view method its own result.
 */
package com.telbetra.pinbao.refactor.ui.personal.mvp;

import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.pinbao.refactor.network.entity.gson.main.IdentifyBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SettingsPayPasswordPresenter extends BasePresenter<ISettingsPayPassword.IModel, ISettingsPayPassword.IView> implements ISettingsPayPassword.IPresenter {

    /**
     * The view is passed to the base presenter and is then used as mView for the dialog, the
     * lifecycle binding and the result callbacks.
     */
    public SettingsPayPasswordPresenter(ISettingsPayPassword.IView view) {
        super(view);
    }

    @Override
    protected ISettingsPayPassword.IModel createModel() {
        // Each presenter gets its own SettingsPayPasswordModel, and all three requests below are
        // made through it.
        return new SettingsPayPasswordModel();
    }

    @Override
    public void settingNewPassword(String userId, String newPassword, String confirmPassword) {
        mView.showLoadingDialog();
        mModel.settingNewPassword(userId, newPassword, confirmPassword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<Object>() {
                    @Override
                    protected void onResponse(DataResponse<Object> response) {
                        mView.dismissLoadingDialog();
                        // The response body is ignored here, so the view only learns that the call
                        // succeeded.
                        mView.settingNewPassword2View();
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        // The dialog is dismissed before the error is shown, so it does not stay
                        // up over the error.
                        mView.dismissLoadingDialog();
                        errorTransform2View(e, true);
                    }
                });
    }

    @Override
    public void verifyOldPassword(String oldPassword) {
        mView.showLoadingDialog();
        mModel.verifyOldPassword(oldPassword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<IdentifyBean>() {
                    @Override
                    protected void onResponse(DataResponse<IdentifyBean> response) {
                        mView.dismissLoadingDialog();
                        // This is the only request that forwards a payload: the IdentifyBean from
                        // the response data goes straight to the view.
                        mView.verifyOldPassword2View(response.getData());
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        mView.dismissLoadingDialog();
                        errorTransform2View(e, true);
                    }
                });
    }

    @Override
    public void checkPasswordStrength(final String paypass) {
        mView.showLoadingDialog();
        mModel.checkPasswordStrength(paypass)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<Object>() {
                    @Override
                    protected void onResponse(DataResponse<Object> response) {
                        mView.dismissLoadingDialog();
                        // On success the view gets back the same string it sent for checking, not
                        // anything read from the response.
                        mView.checkPasswordStrength2View(paypass);
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        mView.dismissLoadingDialog();
                        errorTransform2View(e, true);
                    }
                });
    }
}
