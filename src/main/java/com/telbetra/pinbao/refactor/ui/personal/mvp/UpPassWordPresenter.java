/*
 * Sends a password change for tjid through UpPassWordModel. The loading dialog is shown while the
 * request runs on the IO scheduler, and the result is handled on the main thread. A response gives
 * the view the server's messages and its status as a string. Failures are logged, the dialog is
 * dismissed, and the error goes to errorTransform2View.
 */
package com.telbetra.pinbao.refactor.ui.personal.mvp;

import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.library.utils.LogUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UpPassWordPresenter extends BasePresenter<UpPasswordinfo.IModel, UpPasswordinfo.IView> implements UpPasswordinfo.IPresenter {
    public UpPassWordPresenter(UpPasswordinfo.IView view) {
        super(view);
    }

    @Override
    protected UpPasswordinfo.IModel createModel() {
        return new UpPassWordModel();
    }

    @Override
    public void UpPassword(String tjid, String oldpassword, String password) {
        mView.showLoadingDialog();
        mModel.UpPassword(tjid,oldpassword,password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        // Logs the raw throwable's message, then leaves the rest of the handling
                        // to the base DataObserver unchanged.
                        LogUtils.e("gethead", "onFailed" + e.getMessage());
                        super.onError(e);
                    }

                    @Override
                    protected void onResponse(DataResponse<Object> response) {
                        mView.dismissLoadingDialog();
                        // String.valueOf renders the status as text whatever its type, so a status
                        // of 1 reaches the view as "1".
                        mView.UpPasswordIView(response.getMessages(),String.valueOf(response.getStatus()));
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        // This uses the same log tag as onError, so both failure routes can be
                        // found together in the log.
                        LogUtils.e("gethead", "onFailed" + e.getMessage());
                        mView.dismissLoadingDialog();
                        errorTransform2View(e, true);
                    }
                });
    }
}
