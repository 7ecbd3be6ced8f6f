/*
 * Presenter that runs the three account-verification requests through the model and reports the
 * results to the view. Every method follows the same pattern: do nothing unless isBindMV, show the
 * loading dialog, run the request on the io scheduler, deliver on the Android main thread and tie
 * it to the view through bindToLife. It then dismisses the dialog and sends either the data to the
 * matching *2View callback or the error to errorTransform2View. isBindMV is checked again inside
 * each callback because the response can arrive after that flag has changed.
 */
package com.telbetra.pinbao.wallet.verification;

import com.telbetra.library.base.entity.gson.BaseResponse;
import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.library.network.rx.ResponseObserver;
import com.telbetra.pinbao.wallet.response.BindBankCardFirstBean;
import com.telbetra.pinbao.wallet.response.BindCarBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AccountVerificationPresenter extends BasePresenter<IAccountVerification.IModel, IAccountVerification.IView> implements IAccountVerification.IPresenter {

    public AccountVerificationPresenter(IAccountVerification.IView iView) {
        super(iView);
    }

    @Override
    protected IAccountVerification.IModel createModel() {
        return new AccountVerificationModel();
    }

    @Override
    public void queryInfo() {
        if (isBindMV) {
            mView.showLoadingDialog(null);
            mModel.queryInfo()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<BindCarBean.DataBean>() {
                        @Override
                        protected void onResponse(DataResponse<BindCarBean.DataBean> response) {
                            // The data here may be null, and queryInfo2View ignores a null bean.
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                mView.queryInfo2View(response.getData());
                            }
                        }

                        @Override
                        protected void onFailed(BaseError error) {
                            // Dismissing the dialog before reporting keeps the loading dialog from
                            // staying over the error.
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                errorTransform2View(error, true);
                            }
                        }
                    });
        }
    }

    @Override
    public void bindBankCardFirst(String companyBankNumber, String name) {
        if (isBindMV) {
            mView.showLoadingDialog(null);
            mModel.bindBankCardFirst(companyBankNumber, name)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<BindBankCardFirstBean>() {
                        @Override
                        protected void onResponse(DataResponse<BindBankCardFirstBean> response) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // Forwards the identify from the response data together with the
                                // server's message text, which the view shows as a toast.
                                mView.bindBankCardFirst2View(response.getData().getIdentify(), response.getMessages());
                            }
                        }

                        @Override
                        protected void onFailed(BaseError error) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                errorTransform2View(error, true);
                            }
                        }
                    });
        }
    }

    @Override
    public void bindBankCardSecondSmallAuthentication(String money, String identify) {
        if (isBindMV) {
            mView.showLoadingDialog(null);
            mModel.bindBankCardSecondSmallAuthentication(money, identify)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new ResponseObserver<BaseResponse>() {
                        @Override
                        protected void onResponse(BaseResponse response) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                mView.bindBankCardSecondSmallAuthentication2View();
                            }
                        }

                        @Override
                        protected void onFailed(BaseError error) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                errorTransform2View(error, true);
                            }
                        }
                    });
        }
    }
}
