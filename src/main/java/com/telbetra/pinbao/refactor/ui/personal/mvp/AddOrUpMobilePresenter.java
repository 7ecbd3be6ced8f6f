/*
 * Runs the add-or-update mobile request for the view. It shows the loading dialog, runs the
 * model's Observable on the IO scheduler and observes it on the Android main thread. It then
 * passes the stream through the view's bindToLife transformer. The result goes back through
 * addOrUpMobileIView, or through BasePresenter's error handling. createModel returns an
 * AddOrUpMobileModel, and the request goes through mModel.
 */
package com.telbetra.pinbao.refactor.ui.personal.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.library.utils.LogUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddOrUpMobilePresenter extends BasePresenter<AddOrUpMobileinfo.IModel, AddOrUpMobileinfo.IView> implements
        AddOrUpMobileinfo.IPresenter {
    public AddOrUpMobilePresenter(AddOrUpMobileinfo.IView view) {
        super(view);
    }

    @Override
    protected AddOrUpMobileinfo.IModel createModel() {
        return new AddOrUpMobileModel();
    }

    @Override
    public void addOrUpMobile(String tjid, String mobile) {
        mView.showLoadingDialog();
        // The order of steps matters here. The network call runs on Schedulers.io(), but every
        // callback touches the view, so results are moved to the main thread before bindToLife and
        // the observer see them.
        mModel.addOrUpMobile(tjid, mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.<JsonObject>bindToLife())
                .subscribe(new DataObserver<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        // Logs the throwable, then calls super.onError so DataObserver's own error
                        // handling still runs.
                        LogUtils.e("gethead","onFailed"+e.getMessage());
                        super.onError(e);
                    }

                    @Override
                    protected void onResponse(DataResponse<Object> response) {
                        mView.dismissLoadingDialog();
                        // The payload is typed as Object and reaches the view as its toString form
                        // in the status argument, with the server messages as the first argument.
                        mView.addOrUpMobileIView(response.getMessages(),response.getData().toString());
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        LogUtils.e("gethead","onFailed"+e.getMessage());
                        mView.dismissLoadingDialog();
                        // The dialog is dismissed first, then the error goes to BasePresenter's
                        // errorTransform2View with the flag set to true.
                        errorTransform2View(e, true);
                    }
                });
    }

}
