/*
 * Presents the SendSmsInfo flow: sendsms requests a code and verificationSendCode checks one. Each
 * shows the loading dialog, runs the model call on io, handles the result on the main thread bound
 * to the view's lifecycle, and dismisses the dialog in both success and failure. Results reach the
 * view as strings, with the status converted by String.valueOf, and failure paths log under the
 * gethead tag.
 */
package com.telbetra.pinbao.refactor.ui.personal.mvp;

import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.library.utils.LogUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SendSmsPresenter extends BasePresenter<SendSmsInfo.IModel, SendSmsInfo.IView> implements SendSmsInfo.IPresenter {

    public SendSmsPresenter(SendSmsInfo.IView view) {
        super(view);
    }

    @Override
    protected SendSmsInfo.IModel createModel() {
        return new SendSmsModel();
    }

    @Override
    public void sendsms(String type, String mobile, String code) {
        mView.showLoadingDialog();
        mModel.sendsms(type, mobile, code)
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
                        LogUtils.e("gethead","OkHttponResponsexxxxxxxxxxxxxxxxxxx"+response.getMessages()+String.valueOf(response.getStatus()));
                        // Messages first, status second, as SendsmsIView expects; a status of 0,
                        // for example, becomes "0".
                        mView.SendsmsIView(response.getMessages(), String.valueOf(response.getStatus()));
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        LogUtils.e("gethead","onFailed"+e.getMessage());
                        mView.dismissLoadingDialog();
                        // A failed send still reaches SendsmsIView, with the error message in both
                        // slots, before errorTransform2View reports the error; a view must not
                        // assume the status argument is numeric.
                        mView.SendsmsIView(e.getMessage(),e.getMessage());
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
                        // This callback takes status before messages, the reverse of SendsmsIView.
                        mView.verificationSendCodeIView(String.valueOf(response.getStatus()),response.getMessages());
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        LogUtils.e("gethead","onFailed"+e.getMessage());
                        mView.dismissLoadingDialog();
                        // Failed verification skips verificationSendCodeIView and reports only
                        // through errorTransform2View.
                        errorTransform2View(e, true);
                    }
                });
    }
}
