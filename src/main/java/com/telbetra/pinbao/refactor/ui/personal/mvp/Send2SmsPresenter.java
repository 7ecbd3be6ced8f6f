/*
 * Runs the two SMS steps of the Send2SmsInfo contract: send2sms requests a code and
 * verificationSendCode checks one. Each shows the loading dialog, subscribes on io, observes on
 * the main thread and binds to the view's lifecycle. Results reach the view as strings, with the
 * numeric status converted by String.valueOf. Every failure path logs under the gethead tag before
 * the base handling runs.
 */
package com.telbetra.pinbao.refactor.ui.personal.mvp;

import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.library.utils.LogUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Send2SmsPresenter extends BasePresenter<Send2SmsInfo.IModel, Send2SmsInfo.IView> implements Send2SmsInfo.IPresenter {
    public Send2SmsPresenter(Send2SmsInfo.IView view) {
        super(view);
    }

    @Override
    protected Send2SmsInfo.IModel createModel() {
        return new Send2SmsModel();
    }

    @Override
    public void send2sms(String type, String mobile, String code) {
        mView.showLoadingDialog();
        mModel.send2sms(type, mobile, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<Object>(){

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("gethead", "onFailed" + e.getMessage());
                        super.onError(e);
                    }

                    @Override
                    protected void onResponse(DataResponse<Object> response) {
                        mView.dismissLoadingDialog();
                        LogUtils.e("gethead","OkHttp onResponse"+response.getMessages()+String.valueOf(response.getStatus()));
                        // Messages come first and status second, matching Send2smsIView; a status
                        // of 1, for example, arrives as the string "1".
                        mView.Send2smsIView(response.getMessages(),String.valueOf(response.getStatus()));
                    }
                    @Override
                    protected void onFailed(BaseError e) {
                        LogUtils.e("gethead", "onFailed" + e.getMessage());
                        mView.dismissLoadingDialog();
                        // On failure the view still gets a Send2smsIView call, with the error
                        // message in both the messages and status slots, so the status argument
                        // holds message text rather than a number. errorTransform2View then
                        // reports the error as well.
                        mView.Send2smsIView(e.getMessage(),e.getMessage());
                        errorTransform2View(e, true);
                    }

                });
    }

    @Override
    public void verificationSendCode(String type, String mobile, String code) {
        mView.showLoadingDialog();
        mModel.verificationSendCode(type,mobile,code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("gethead","onFailed"+e.getMessage());
                        super.onError(e);
                    }

                    @Override
                    protected void onResponse(DataResponse<Object> response) {
                        mView.dismissLoadingDialog();
                        // The arguments here are in status, messages order, the reverse of
                        // Send2smsIView.
                        mView.verificationSendCodeIView(String.valueOf(response.getStatus()),response.getMessages());
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        LogUtils.e("gethead","onFailed"+e.getMessage());
                        mView.dismissLoadingDialog();
                        // Unlike send2sms, a failed verification does not call the view's result
                        // callback; the view sees only what errorTransform2View produces.
                        errorTransform2View(e, true);
                    }
                });
    }
}
