/*
 * Connects the wallet main screen to WalletMainModel. Each query first checks isBindMV, runs the
 * model's Observable on the io scheduler, delivers results on the Android main thread, and ties
 * the subscription to the view through the view's bindToLife transformer. It then passes the
 * result data or the error to the view. The flag is read again inside every callback, because time
 * passes between subscribing and the response arriving. The bind-status query wraps its request in
 * a loading dialog; the balance query runs without one.
 */
package com.telbetra.pinbao.wallet;

import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.library.network.rx.ResponseObserver;
import com.telbetra.pinbao.wallet.response.AccountBalanceBean;
import com.telbetra.pinbao.wallet.response.BindCarBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WalletMainPresenter extends BasePresenter<IWalletMain.IModel,IWalletMain.IView>
        implements IWalletMain.IPresenter {
    public WalletMainPresenter(IWalletMain.IView IView) {
        super(IView);
    }

    @Override
    protected IWalletMain.IModel createModel() {
        return new WalletMainModel();
    }

    @Override
    public void queryBindStatus() {
        if (isBindMV) {
            mView.showLoadingDialog(null);
            // Subscribing on io keeps the network call off the UI thread, and observing on the
            // main thread lets the callbacks touch views directly.
            mModel.queryInfo()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<BindCarBean.DataBean>() {
                        @Override
                        protected void onResponse(DataResponse<BindCarBean.DataBean> response) {
                            if (isBindMV) {
                                // The dialog is closed before the data is handed over, and the
                                // failure path closes it too, so it never stays on screen after
                                // either outcome.
                                mView.dismissLoadingDialog();
                                mView.queryBindStatus2View(response.getData());
                            }
                        }

                        @Override
                        protected void onFailed(BaseError e) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                errorTransform2View(e, true);
                            }
                        }
                    });
        }
    }
    @Override
    public void queryAccountBalance() {
        if (isBindMV) {
            // This query shows no loading dialog. ResponseObserver hands over the whole
            // AccountBalanceBean, so the payload is taken out with getData() here, while
            // DataObserver above receives a DataResponse.
            mModel.queryAccountBalance()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new ResponseObserver<AccountBalanceBean>() {

                        @Override
                        protected void onResponse(AccountBalanceBean response) {
                            {
                                if (isBindMV) {
                                    mView.queryAccountBalance2View(response.getData());
                                }
                            }
                        }

                        @Override
                        protected void onFailed(BaseError e) {
                            if (isBindMV) {
                                errorTransform2View(e, true);
                            }
                        }
                    });
        }
    }

}
