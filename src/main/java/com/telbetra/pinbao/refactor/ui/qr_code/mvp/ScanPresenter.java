/*
 * Resolves a scanned code into a QrCodeInfoBean. The request runs on the IO scheduler and its
 * result comes back on the main thread, with the code string passed along so the view can match
 * the result to its scan. The request start and both callbacks check isBindMV before touching the
 * view.
 */
package com.telbetra.pinbao.refactor.ui.qr_code.mvp;

import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.pinbao.refactor.network.entity.gson.qr_code.QrCodeInfoBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ScanPresenter extends BasePresenter<IScan.IModel, IScan.IView> implements IScan.IPresenter {
    public ScanPresenter(IScan.IView view) {
        super(view);
    }

    @Override
    protected IScan.IModel createModel() {
        return new ScanModel();
    }

    @Override
    public void getScanQrcodeInfo(String scode) {
        if (!isBindMV) return;
        mView.showLoadingDialog(null);
        mModel.getScanQrcodeInfo(scode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<QrCodeInfoBean>() {
                    @Override
                    protected void onResponse(DataResponse<QrCodeInfoBean> t) {
                        // The response can arrive after the view has been unbound; this check
                        // drops it instead of calling into a view that is gone.
                        if (!isBindMV) return;
                        mView.dismissLoadingDialog();
                        mView.getScanQrcodeInfo2View(scode, t.getData());
                    }

                    @Override
                    protected void onFailed(BaseError msg) {
                        if (!isBindMV) return;
                        mView.dismissLoadingDialog();
                        errorTransform2View(msg, true);
                    }
                });
    }
}
