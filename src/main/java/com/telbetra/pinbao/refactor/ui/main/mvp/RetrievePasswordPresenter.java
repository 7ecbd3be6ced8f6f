/*
 * Presenter for the password-retrieval flow, with one method per model call: look up the mobile
 * for a tjid, send an SMS code, verify it, and set the new password. All four share one pattern:
 * show the loading dialog, run the request on the io scheduler, observe on the Android main
 * thread, bind to the view's lifecycle, then dismiss the dialog in both callbacks before reporting
 * to the view or to errorTransform2View. The presenter keeps no state between calls, so the tjid
 * and mobile each step needs must come from the view.
 */
package com.telbetra.pinbao.refactor.ui.main.mvp;

import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.library.utils.helper.ToastHelper;
import com.telbetra.pinbao.refactor.network.entity.gson.main.MobileBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RetrievePasswordPresenter extends BasePresenter<IRetrievePassword.IModel, IRetrievePassword.IView> implements IRetrievePassword.IPresenter {


    public RetrievePasswordPresenter(IRetrievePassword.IView view) {
        super(view);
    }

    @Override
    protected IRetrievePassword.IModel createModel() {
        return new RetrievePasswordModel();
    }

    @Override
    public void queryMobileByTjid(String tjid) {
        mView.showLoadingDialog();
        mModel.queryMobileByTjid(tjid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<MobileBean>() {
                    @Override
                    protected void onResponse(DataResponse<MobileBean> response) {
                        mView.dismissLoadingDialog();
                        // The looked-up MobileBean is handed over unchanged; the presenter does
                        // not keep it for later steps.
                        mView.queryMobileByTjid2View(response.getData());
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        mView.dismissLoadingDialog();
                        errorTransform2View(e, true);
                    }
                });
    }

    @Override
    public void sendLoginCode(String mobile) {
        mView.showLoadingDialog();
        mModel.sendLoginCode(mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<Object>() {
                    @Override
                    protected void onResponse(DataResponse<Object> response) {
                        mView.dismissLoadingDialog();
                        // The response payload is ignored; sendLoginCode2View only signals that
                        // the request succeeded.
                        mView.sendLoginCode2View();
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        mView.dismissLoadingDialog();
                        errorTransform2View(e, true);
                    }
                });
    }

    @Override
    public void verificationSendCode(String mobile, String yzm) {
        mView.showLoadingDialog();
        // The view's yzm argument becomes the model's code parameter and is sent as the yzm form
        // field.
        mModel.verificationSendCode(mobile, yzm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<Object>() {
                    @Override
                    protected void onResponse(DataResponse<Object> response) {
                        mView.dismissLoadingDialog();
                        // verificationSendCode2View carries no data; the view learns only that the
                        // request completed without failure.
                        mView.verificationSendCode2View();
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        mView.dismissLoadingDialog();
                        errorTransform2View(e, true);
                    }
                });
    }

    @Override
    public void updatePassword(String tjid, String password) {
        mView.showLoadingDialog();
        mModel.updatePassword(tjid, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<Object>() {
                    @Override
                    protected void onResponse(DataResponse<Object> response) {
                        mView.dismissLoadingDialog();
                        // Of the four calls, only this one shows the server's message as a toast
                        // on success, and it does so before notifying the view.
                        ToastHelper.show(response.getMessages());
                        mView.updatePassword2View();
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        mView.dismissLoadingDialog();
                        // Failures take the same path as the other steps, with the dialog
                        // dismissed first.
                        errorTransform2View(e, true);
                    }
                });

    }
}
