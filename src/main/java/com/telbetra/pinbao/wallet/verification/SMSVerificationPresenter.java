/*
 * Runs a two-step SMS check for the set-payment-password and forget-password paths. Each First
 * method asks the model to send a code and, on success, hands control back to the view. Each
 * Second method submits the code the view reports and passes the response data on to the view. The
 * view is expected to call a First method before its matching Second one, but nothing here
 * enforces that order. All four methods follow the same sequence: show the loading dialog, run the
 * request, dismiss the dialog, then report the outcome.
 */
package com.telbetra.pinbao.wallet.verification;

import com.telbetra.library.base.entity.gson.BaseResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.ResponseObserver;
import com.telbetra.pinbao.wallet.response.VerifySmsCodeBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SMSVerificationPresenter extends BasePresenter<ISMSVerification.IModel, ISMSVerification.IView> implements ISMSVerification.IPresenter {

    public SMSVerificationPresenter(ISMSVerification.IView view) {
        super(view);
    }

    @Override
    protected ISMSVerification.IModel createModel() {
        return new SMSVerificationModel();
    }

    @Override
    public void setPaymentPasswordFirst() {
        // A request starts only while the view is bound; when it is unbound the call does nothing
        // and no loading dialog appears.
        if (isBindMV) {
            mView.showLoadingDialog(null);
            // The request runs on the io scheduler and its callbacks on the Android main thread,
            // so the view methods below are called on the UI thread.
            mModel.sendVerifyCode()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new ResponseObserver<BaseResponse>() {
                        @Override
                        protected void onResponse(BaseResponse object) {
                            // Binding is checked again because the view can become unbound while
                            // the request is in flight, and the callback must not touch it then.
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                mView.setPaymentPasswordFirst2View();
                            }
                        }

                        @Override
                        protected void onFailed(BaseError e) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // A failure only closes the dialog and passes the error to
                                // errorTransform2View with true; the view's next-step callback is
                                // not called.
                                errorTransform2View(e, true);
                            }
                        }
                    });
        }
    }

    @Override
    public void setPaymentPasswordSecond() {
        if (isBindMV) {
            mView.showLoadingDialog(null);
            // Whatever the view returns from getEtInputCode is sent as smscode; nothing here
            // checks it, so an empty code still goes out as a request.
            mModel.verifySmsCode(mView.getEtInputCode())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new ResponseObserver<VerifySmsCodeBean>() {
                        @Override
                        protected void onResponse(VerifySmsCodeBean object) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // Only the data part of the parsed VerifySmsCodeBean reaches the
                                // view.
                                mView.setPaymentPasswordSecond2View(object.getData());
                            }
                        }

                        @Override
                        protected void onFailed(BaseError e) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                errorTransform2View(e, true);
                            }
                        }
                    });
        }
    }

    @Override
    public void forgetPasswordFirst() {
        if (isBindMV) {
            mView.showLoadingDialog(null);
            // This is the same send-code request as setPaymentPasswordFirst; only the success
            // callback on the view differs.
            mModel.sendVerifyCode()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new ResponseObserver<BaseResponse>() {
                        @Override
                        protected void onResponse(BaseResponse object) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                mView.forgetPasswordFirst2View();
                            }
                        }

                        @Override
                        protected void onFailed(BaseError e) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                errorTransform2View(e, true);
                            }
                        }
                    });
        }
    }

    @Override
    public void forgetPasswordSecond() {
        if (isBindMV) {
            mView.showLoadingDialog(null);
            // This is the same verification request as setPaymentPasswordSecond; success is
            // reported through forgetPasswordSecond2View instead.
            mModel.verifySmsCode(mView.getEtInputCode())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new ResponseObserver<VerifySmsCodeBean>() {
                        @Override
                        protected void onResponse(VerifySmsCodeBean object) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                mView.forgetPasswordSecond2View(object.getData());
                            }
                        }

                        @Override
                        protected void onFailed(BaseError e) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                errorTransform2View(e, true);
                            }
                        }
                    });
        }
    }

}
