/*
 * Runs two network calls for a personal-data screen. Each call asks the model for an Observable,
 * runs it on the RxJava io scheduler, delivers results on the Android main thread, and binds the
 * subscription to the view's lifecycle through bindToLife. The loading dialog shown first is
 * dismissed in both the success and the failure callback, so it comes down after either outcome.
 * Success data goes to the matching ...2View method on the view, and failures go to the inherited
 * errorTransform2View.
 */
package com.telbetra.pinbao.refactor.ui.main.mvp;

import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.pinbao.refactor.network.entity.gson.main.MobileBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * mView and mModel are not declared here; they are inherited from BasePresenter.
 */
public class PersonalDataPresenter extends BasePresenter<IPersonalData.IModel, IPersonalData.IView> implements IPersonalData.IPresenter {

    public PersonalDataPresenter(IPersonalData.IView view) {
        super(view);
    }

    @Override
    protected IPersonalData.IModel createModel() {
        return new PersonalDataModel();
    }

    @Override
    public void queryIsExistByTjid(String tjid) {
        mView.showLoadingDialog();
        // Order matters: subscribeOn puts the request on an io thread, observeOn brings both
        // callbacks back to the main thread where the view can be touched, and compose applies the
        // view's lifecycle transformer to the chain.
        mModel.queryIsExistByTjid(tjid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<MobileBean>() {
                    @Override
                    protected void onResponse(DataResponse<MobileBean> response) {
                        mView.dismissLoadingDialog();
                        mView.queryIsExistByTjid2View(response.getData());
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        mView.dismissLoadingDialog();
                        errorTransform2View(e, true);
                    }
                });
    }

    @Override
    public void updateRemarkName(String tjid, String friendTjid, String remarkName) {
        mView.showLoadingDialog();
        mModel.updateRemarkName(tjid, friendTjid, remarkName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<Object>() {
                    @Override
                    protected void onResponse(DataResponse<Object> response) {
                        mView.dismissLoadingDialog();
                        // The view gets back the same three arguments that were sent, not values
                        // from the response, whose payload is typed Object and left unused.
                        mView.updateRemarkName2View(tjid, friendTjid, remarkName);
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        mView.dismissLoadingDialog();
                        errorTransform2View(e, true);
                    }
                });
    }
}
