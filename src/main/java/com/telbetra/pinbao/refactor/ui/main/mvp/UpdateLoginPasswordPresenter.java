/*
 * Runs a login-password change for the view. It shows a loading dialog, lets the model pick the
 * reset or change request, subscribes on an IO thread and returns on the main thread through
 * bindToLife. The dialog closes on both outcomes. Success calls updateLoginPassword2View without
 * response data, and failure goes to errorTransform2View.
 */
package com.telbetra.pinbao.refactor.ui.main.mvp;

import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UpdateLoginPasswordPresenter extends BasePresenter<IUpdateLoginPassword.IModel, IUpdateLoginPassword.IView> implements IUpdateLoginPassword.IPresener {
    public UpdateLoginPasswordPresenter(IUpdateLoginPassword.IView iView) {
        super(iView);
    }

    @Override
    protected IUpdateLoginPassword.IModel createModel() {
        return new UpdateLoginPasswordModel();
    }

    /**
     * oldPassword may be empty to take the model's forgetPassword path; the presenter passes both
     * values through unchanged.
     */
    @Override
    public void updateLoginPassword(String oldPassword, String newPassword) {
        mView.showLoadingDialog();
        mModel.updateLoginPassword(oldPassword,newPassword).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<Object>() {
                    @Override
                    protected void onResponse(DataResponse<Object> response) {
                        mView.dismissLoadingDialog();
                        mView.updateLoginPassword2View();
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        mView.dismissLoadingDialog();
                        errorTransform2View(e, true);
                    }
                });
    }
}
