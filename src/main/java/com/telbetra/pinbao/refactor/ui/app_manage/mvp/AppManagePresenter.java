/*
 * Drives the app-management screen's two requests. Each request shows a loading dialog and runs
 * the model's Observable on the io scheduler. It delivers the result on the Android main thread
 * through the view's bindToLife transformer. Both success and failure dismiss the dialog before
 * forwarding the data or the error. mModel is the AppManageModel from createModel, and mView is
 * the view given to the constructor.
 */
package com.telbetra.pinbao.refactor.ui.app_manage.mvp;

import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.pinbao.refactor.network.entity.gson.app_manage.AppAllDataBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AppManagePresenter extends BasePresenter<IAppManage.IModel, IAppManage.IView> implements IAppManage.IPresenter {

    public AppManagePresenter(IAppManage.IView iView) {
        super(iView);
    }

    @Override
    protected IAppManage.IModel createModel() {
        return new AppManageModel();
    }

    @Override
    public void queryAllApp() {
        mView.showLoadingDialog();
        mModel.queryAllApp()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<AppAllDataBean>() {
                    @Override
                    protected void onResponse(DataResponse<AppAllDataBean> response) {
                        // Dismisses the dialog first in both branches, so the dialog never stays
                        // shown whatever the outcome.
                        mView.dismissLoadingDialog();
                        mView.queryAllApp2View(response.getData());
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        mView.dismissLoadingDialog();
                        errorTransform2View(e, true);
                    }
                });
    }

    @Override
    public void updateMyApp(String ids) {
        mView.showLoadingDialog();
        mModel.updateMyApp(ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<Object>() {
                    @Override
                    protected void onResponse(DataResponse<Object> response) {
                        mView.dismissLoadingDialog();
                        mView.updateMyApp2View();
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        mView.dismissLoadingDialog();
                        errorTransform2View(e, true);
                    }
                });
    }
}
