/*
 * Drives the personal QR-code screen. Each public method subscribes to a model request on the IO
 * scheduler, delivers the result on the main thread, and ties the subscription to the view's
 * lifecycle through bindToLife. A successful account lookup chains into the QR request, so a
 * single queryIsExistByTjid call fills both parts of the screen. Failures of those two requests go
 * to errorTransform2View, while a failed company lookup only closes the dialog.
 */
package com.telbetra.pinbao.refactor.ui.qr_code.mvp;

import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.pinbao.refactor.network.entity.gson.main.AccountInfoBean;
import com.telbetra.pinbao.refactor.network.entity.gson.qr_code.QRCodeBean;
import com.telbetra.pinbao.refactor.network.entity.gson.qr_code.UserCompanyBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyQrCodePresenter extends BasePresenter<IMyQrCode.IModel, IMyQrCode.IView> implements IMyQrCode.IPresenter {
    public MyQrCodePresenter(IMyQrCode.IView view) {
        super(view);
    }

    @Override
    protected IMyQrCode.IModel createModel() {
        return new MyQrCodeModel();
    }

    @Override
    public void queryIsExistByTjid() {
        // This dialog covers only the account request. It is closed in either callback before the
        // QR request starts, and that request opens no dialog of its own.
        mView.showLoadingDialog();
        mModel.queryIsExistByTjid()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<AccountInfoBean>() {
                    @Override
                    protected void onResponse(DataResponse<AccountInfoBean> t) {
                        mView.dismissLoadingDialog();
                        mView.queryIsExistByTjid2View(t.getData());
                        // Placed after the account data reaches the view, so the QR code is always
                        // requested second; if the account call fails, no QR request is made.
                        createPersonalInformationQrCode();
                    }

                    @Override
                    protected void onFailed(BaseError msg) {
                        mView.dismissLoadingDialog();
                        errorTransform2View(msg, true);
                    }
                });
    }

    @Override
    public void createPersonalInformationQrCode() {
        // Can also be called directly; it shows no loading dialog, so the view gets no progress
        // indication while the request runs.
        mModel.createPersonalInformationQrCode()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<QRCodeBean>() {
                    @Override
                    protected void onResponse(DataResponse<QRCodeBean> t) {
                        mView.createPersonalInformationQrCode2View(t.getData());
                    }

                    @Override
                    protected void onFailed(BaseError msg) {
                        errorTransform2View(msg, true);
                    }
                });
    }

    @Override
    public void queryUserCompanyByTjid() {
        mView.showLoadingDialog();
        mModel.queryUserCompanyByTjid()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<UserCompanyBean>() {
                    @Override
                    protected void onResponse(DataResponse<UserCompanyBean> t) {
                        mView.dismissLoadingDialog();
                        mView.queryUserCompanyByTjid2View(t.getData());
                    }

                    @Override
                    protected void onFailed(BaseError msg) {
                        // Only the dialog is closed here; the error is not forwarded to the view,
                        // unlike the other two requests.
                        mView.dismissLoadingDialog();
                    }
                });
    }
}
