/*
 * Shows a loading dialog, asks the model for the account balance on an IO thread, and delivers the
 * result to the view on the main thread. The subscription is tied to the view's lifecycle through
 * bindToLife. The success path hands the parsed data to queryAccountBalance2View, and the failure
 * path hands the error to errorTransform2View. Both paths close the dialog first.
 */
package com.telbetra.pinbao.refactor.ui.account.mvp;

import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.pinbao.refactor.network.entity.gson.main.AccountBalanceBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/****
 * the logical layer of [AccountBalance].
 */
public class AccountBalancePresenter extends BasePresenter<IAccountBalance.IModel, IAccountBalance.IView>
        implements IAccountBalance.IPresenter {

    public AccountBalancePresenter(IAccountBalance.IView view) {
        super(view);
    }

    @Override
    protected IAccountBalance.IModel createModel() {
        return new AccountBalanceModel();
    }

    /**
     * request your data by use [DataObserver]
     * notice: operate your data in the [onResponse(DataResponse response)]
     */
    @Override
    public void queryAccountBalance() {
        mView.showLoadingDialog();
        // The request runs on Schedulers.io(), and the callbacks are switched back to the Android
        // main thread because they touch views; compose(bindToLife()) ends the stream with the
        // view's lifecycle.
        mModel.queryAccountBalance()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<AccountBalanceBean>() {
                    @Override
                    protected void onResponse(DataResponse<AccountBalanceBean> response) {
                        // The dialog opened above is dismissed in both onResponse and onFailed, so
                        // it closes whichever way the request ends.
                        mView.dismissLoadingDialog();
                        mView.queryAccountBalance2View(response.getData());
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        mView.dismissLoadingDialog();
                        errorTransform2View(e, true);
                    }
                });
    }
}
