/*
 * Runs three requests for IsFirstPasswordinfo's view: queryIsFirstUpdatePassword for the stored
 * tjid, isfirstPasswordUpPassword for a given tjid, and queryInfo from the pay service. Each
 * method shows the loading dialog, runs the model's Observable on the IO scheduler, and observes
 * it on the main thread through the view's bindToLife. It dismisses the dialog in onResponse or
 * onFailed before reporting. Failures go to BasePresenter's errorTransform2View, and the update
 * call also reports them to the view first.
 */
package com.telbetra.pinbao.refactor.ui.personal.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.library.utils.LogUtils;
import com.telbetra.pinbao.refactor.network.entity.gson.main.RoleInfoBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IsFirstPassWordPresenter extends BasePresenter<IsFirstPasswordinfo.IModel, IsFirstPasswordinfo.IView> implements
        IsFirstPasswordinfo.IPresenter {
    public IsFirstPassWordPresenter(IsFirstPasswordinfo.IView view) {
        super(view);
    }

    @Override
    protected IsFirstPasswordinfo.IModel createModel() {
        return new IsFirstPassWordModel();
    }
    @Override
    public void queryIsFirstUpdatePassword() {
        mView.showLoadingDialog();
        mModel.queryIsFirstUpdatePassword()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.<JsonObject>bindToLife())
                .subscribe(new DataObserver<Boolean>() {
                    @Override
                    protected void onResponse(DataResponse<Boolean> response) {
                        mView.dismissLoadingDialog();
                        // The view takes a primitive boolean, so the response must carry non-null
                        // data for the Boolean payload to unbox.
                        mView.queryIsFirstUpdatePassword2View(response.getData());
                    }

                    @Override
                    protected void onFailed(BaseError error) {
                        mView.dismissLoadingDialog();
                        errorTransform2View(error, true);
                    }
                });
    }
    @Override
    public void isfirstPasswordUpPassword(String tjid) {
        mView.showLoadingDialog();
        // The caller supplies the tjid here, unlike queryIsFirstUpdatePassword, which sends the
        // one stored in CommonUsePojo.
        mModel.IsFirstPassword(tjid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.<JsonObject>bindToLife())
                .subscribe(new DataObserver<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        // Logs the throwable, then calls super.onError so DataObserver still
                        // handles it.
                        LogUtils.e("gethead", "onFailed" + e.getMessage());
                        super.onError(e);
                    }

                    @Override
                    protected void onResponse(DataResponse<Object> response) {

                        mView.dismissLoadingDialog();
                        // The numeric status is converted with String.valueOf, so a status of 1
                        // reaches the view as "1", alongside the server messages.
                        mView.IsFirstPasswordIView(response.getMessages(), String.valueOf(response.getStatus()));
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        LogUtils.e("gethead", "onFailed" + e.getMessage());
                        mView.dismissLoadingDialog();
                        ((IsFirstPasswordinfo.IView)mView).IsFirstPasswordIView(e.getMessage() , String.valueOf(e.getMessage()));
                        errorTransform2View(e, true);
                    }
                });

    }

    @Override
    public void queryInfo() {
        mView.showLoadingDialog();
        mModel.queryInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.<JsonObject>bindToLife())
                .subscribe(new DataObserver<RoleInfoBean>() {
                    @Override
                    protected void onResponse(DataResponse<RoleInfoBean> response) {
                        mView.dismissLoadingDialog();
                        // Passes the RoleInfoBean payload unchanged, so a null payload reaches the
                        // view as null.
                        mView.queryInfo2View(response.getData());
                    }

                    @Override
                    protected void onFailed(BaseError error) {
                        mView.dismissLoadingDialog();
                        // The dialog is dismissed before the error goes to errorTransform2View,
                        // matching the other two failure paths.
                        errorTransform2View(error, true);
                    }
                });
    }
}
