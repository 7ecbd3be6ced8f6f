/*
 * Runs the personal and company certification lookups for the status screen. Each public method
 * shows a loading dialog and starts the model's request on the IO scheduler. It delivers results
 * on the main thread, ties the subscription to the view through bindToLife, and lets DataObserver
 * turn the JSON into the typed entity. Both success and failure dismiss the dialog first, then
 * either pass the data to the matching view callback or hand the error to the base presenter.
 */
package com.telbetra.pinbao.refactor.ui.personal_information.mvp;

import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.pinbao.refactor.network.entity.gson.authen.CompanyInfoEntity;
import com.telbetra.pinbao.refactor.network.entity.gson.authen.IdCardInfoEntity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CertificationStatusPresenter extends BasePresenter<ICertificationStatus.IModel, ICertificationStatus.IView> implements ICertificationStatus.IPresenter {

    public CertificationStatusPresenter(ICertificationStatus.IView view) {
        super(view);
    }

    @Override
    protected ICertificationStatus.IModel createModel() {
        // Supplies the model that the base presenter keeps as mModel, which both queries below
        // use.
        return new CertificationStatusModel();
    }

    @Override
    public void queryPersonalCertificate() {
        // Shown before subscribing; both observer callbacks dismiss it, so it closes whether the
        // request succeeds or fails.
        mView.showLoadingDialog();
        // The network call runs off the main thread, and results come back on it so the view may
        // touch widgets.
        mModel.queryPersonalCertificate()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<IdCardInfoEntity>() {
                    @Override
                    protected void onResponse(DataResponse<IdCardInfoEntity> resp) {
                        mView.dismissLoadingDialog();
                        // The data is handed to the view as-is, with no null check in this method.
                        mView.queryPersonalCertificate2View(resp.getData());
                    }

                    @Override
                    protected void onFailed(BaseError error) {
                        mView.dismissLoadingDialog();
                        // Failures go to the base presenter's error handler after the dialog is
                        // closed.
                        errorTransform2View(error, true);
                    }
                });

    }

    @Override
    public void queryCompany() {
        mView.showLoadingDialog();
        mModel.queryCompany()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<CompanyInfoEntity>() {
                    @Override
                    protected void onResponse(DataResponse<CompanyInfoEntity> resp) {
                        mView.dismissLoadingDialog();
                        // Same pattern as the personal query, but the company entity goes to the
                        // view's queryCompany callback.
                        mView.queryCompany(resp.getData());
                    }

                    @Override
                    protected void onFailed(BaseError error) {
                        mView.dismissLoadingDialog();
                        errorTransform2View(error, true);
                    }
                });
    }

}
