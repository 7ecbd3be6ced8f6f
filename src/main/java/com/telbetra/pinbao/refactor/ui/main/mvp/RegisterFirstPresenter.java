/*
 * First registration step: asks the model whether a mobile number is already in use and passes the
 * Boolean answer to the view. The request runs on the io scheduler with callbacks on the main
 * thread and is bound to the view's lifecycle. The loading dialog shown before the call is
 * dismissed on success and on failure alike, and failures go to errorTransform2View.
 */
package com.telbetra.pinbao.refactor.ui.main.mvp;

import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterFirstPresenter extends BasePresenter<IRegisterFirst.IModel, IRegisterFirst.IView> implements IRegisterFirst.IPresenter {


    public RegisterFirstPresenter(IRegisterFirst.IView view) {
        super(view);
    }

    @Override
    protected IRegisterFirst.IModel createModel() {
        return new RegisterFirstModel();
    }

    @Override
    public void queryIsAnyoneByMobile(String mobile) {
        mView.showLoadingDialog();
        mModel.queryIsAnyoneByMobile(mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<Boolean>() {
                    @Override
                    protected void onResponse(DataResponse<Boolean> response) {
                        mView.dismissLoadingDialog();
                        // The Boolean data is passed through unchanged; how it is acted on is up
                        // to the view.
                        mView.queryIsAnyoneByMobile2View(response.getData());
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        mView.dismissLoadingDialog();
                        errorTransform2View(e, true);
                    }
                });
    }
}
