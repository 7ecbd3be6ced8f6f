/*
 * Checks the current number for the old-mobile step. It shows a loading dialog, runs verifyMobile
 * on an IO thread and returns on the main thread through the view's bindToLife transformer. The
 * dialog closes in both callbacks. Success passes the parsed Boolean to verifyMobile2View, and
 * failure goes to errorTransform2View.
 */
package com.telbetra.pinbao.refactor.ui.main.mvp;

import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VerifyOldMobilePresenter extends BasePresenter<IVerifyOldMobile.IModel, IVerifyOldMobile.IView> implements IVerifyOldMobile.IPresenter {
    public VerifyOldMobilePresenter(IVerifyOldMobile.IView iView) {
        super(iView);
    }

    @Override
    protected IVerifyOldMobile.IModel createModel() {
        return new VerifyOldMobileModel();
    }

    /**
     * mobile is forwarded unchanged, and this presenter applies no checks to it.
     */
    @Override
    public void verifyMobile(String mobile) {
        mView.showLoadingDialog();
        mModel.verifyMobile(mobile).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<Boolean>() {
                    @Override
                    protected void onResponse(DataResponse<Boolean> response) {
                        mView.dismissLoadingDialog();
                        mView.verifyMobile2View(response.getData());
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        mView.dismissLoadingDialog();
                        errorTransform2View(e, true);
                    }
                });
    }
}
