/*
 * Asks whether a number is already in use and hands the answer to the view. It turns the loading
 * dialog on, runs the request on an IO thread and receives the result on the main thread through
 * bindToLife. The dialog is turned off in both callbacks.
 */
package com.telbetra.pinbao.refactor.ui.main.mvp;

import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UpdateMobileNumPresenter extends BasePresenter<IUpdateMobileNum.IModel, IUpdateMobileNum.IView> implements IUpdateMobileNum.IPresenter {
    public UpdateMobileNumPresenter(IUpdateMobileNum.IView iView) {
        super(iView);
    }

    @Override
    protected IUpdateMobileNum.IModel createModel() {
        return new UpdateMobileNumModel();
    }

    /**
     * The answer is parsed as a Boolean and passed to queryIsAnyoneByMobile2View, while failures
     * go to errorTransform2View instead. Each request therefore reaches the view as either a
     * Boolean or an error, never both.
     */
    @Override
    public void queryIsAnyoneByMobile(String mobile) {
        mView.showLoadingDialog();
        mModel.queryIsAnyoneByMobile(mobile).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<Boolean>() {
                    @Override
                    protected void onResponse(DataResponse<Boolean> response) {
                        mView.dismissLoadingDialog();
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
