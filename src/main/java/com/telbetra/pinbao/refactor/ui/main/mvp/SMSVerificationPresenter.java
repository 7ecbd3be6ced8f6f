/*
 * Drives the SMS code screens. Each public method shows a loading dialog, runs one model request
 * on an IO thread and delivers the outcome to the view on the Android main thread. Every request
 * passes through the view's bindToLife transformer before subscribing. DataObserver then routes a
 * parsed DataResponse to onResponse, or a BaseError to onFailed. Both callbacks dismiss the dialog
 * first, so it does not stay open after a request ends, and every failure goes to
 * errorTransform2View with true.
 */
package com.telbetra.pinbao.refactor.ui.main.mvp;

import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.pinbao.refactor.network.entity.gson.main.IdentifyBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SMSVerificationPresenter extends BasePresenter<ISMSVerification.IModel, ISMSVerification.IView> implements ISMSVerification.IPresenter {

    public SMSVerificationPresenter(ISMSVerification.IView iView) {
        super(iView);
    }

    /**
     * Builds the model that the requests below go through as mModel.
     */
    @Override
    protected ISMSVerification.IModel createModel() {
        return new SMSVerificationModel();
    }

    /**
     * Asks the server to send a code to mobile, forwarding sendtype unchanged to the model. The
     * response body is ignored, and success only triggers sendLoginCode2View.
     */
    @Override
    public void sendLoginCode(String mobile,String sendtype) {
        mView.showLoadingDialog();
        // subscribeOn moves the network call off the caller's thread, and observeOn brings both
        // callbacks back to the main thread, where the view may be touched.
        mModel.sendLoginCode(mobile,sendtype).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<Object>() {
                    @Override
                    protected void onResponse(DataResponse<Object> response) {
                        mView.dismissLoadingDialog();
                        mView.sendLoginCode2View();
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        mView.dismissLoadingDialog();
                        errorTransform2View(e, true);
                    }
                });
    }

    /**
     * Checks code against the given tjid and mobile. Success hands no data to the view and only
     * calls verificationSendCode2View.
     */
    @Override
    public void verificationSendCode(String tjid,String mobile, String code) {
        mView.showLoadingDialog();
        mModel.verificationSendCode(tjid,mobile, code).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<Object>() {
                    @Override
                    protected void onResponse(DataResponse<Object> response) {
                        mView.dismissLoadingDialog();
                        mView.verificationSendCode2View();
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        mView.dismissLoadingDialog();
                        errorTransform2View(e, true);
                    }
                });
    }

    /**
     * Requests a code without arguments. On success it reuses sendLoginCode2View, so the view
     * reacts exactly as it does after sendLoginCode.
     */
    @Override
    public void sendVerifyCode() {
        mView.showLoadingDialog();
        mModel.sendVerifyCode().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<Object>() {
                    @Override
                    protected void onResponse(DataResponse<Object> response) {
                        mView.dismissLoadingDialog();
                        mView.sendLoginCode2View();
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        mView.dismissLoadingDialog();
                        errorTransform2View(e, true);
                    }
                });
    }

    /**
     * The only request in this presenter whose payload reaches the view: the IdentifyBean taken
     * from the response is passed on as-is.
     */
    @Override
    public void verifySmsCode(String code) {
        mView.showLoadingDialog();
        mModel.verifySmsCode(code).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<IdentifyBean>() {
                    @Override
                    protected void onResponse(DataResponse<IdentifyBean> response) {
                        mView.dismissLoadingDialog();
                        mView.verifySmsCode2View(response.getData());
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        mView.dismissLoadingDialog();
                        errorTransform2View(e, true);
                    }
                });
    }

    /**
     * Submits mobile as the new number. Success calls updateMobile2View without any response data.
     */
    @Override
    public void updateMobile(String mobile) {
        mView.showLoadingDialog();
        mModel.updateMobile(mobile).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<Object>() {
                    @Override
                    protected void onResponse(DataResponse<Object> response) {
                        mView.dismissLoadingDialog();
                        mView.updateMobile2View();
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        mView.dismissLoadingDialog();
                        errorTransform2View(e, true);
                    }
                });
    }
}
