/*
 * Drives the bank-card screen. Each public method first checks that the view is still attached,
 * then shows a loading dialog and runs the matching model request on an IO thread. The result is
 * delivered on the Android main thread, and bindToLife ties the subscription to the view's
 * lifecycle. On success, parsed data goes to a view callback named after the request. On failure,
 * the dialog is closed and the error is routed through errorTransform2View.
 */
package com.telbetra.pinbao.wallet.bankcard;

import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.pinbao.wallet.response.AccountInfoBean;
import com.telbetra.pinbao.wallet.response.BindBankCardFirstBean;
import com.telbetra.pinbao.wallet.response.BindCardBean;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyBankCardPresenter extends BasePresenter<IMyBankCard.IModel, IMyBankCard.IView> implements IMyBankCard.IPresenter {
    public MyBankCardPresenter(IMyBankCard.IView view) {
        super(view);
    }

    @Override
    protected IMyBankCard.IModel createModel() {
        return new MyBankCardModel();
    }

    @Override
    public void queryCertificationType() {
        // When the view is detached, no request is sent and no dialog is shown.
        if (isBindMV) {
            mView.showLoadingDialog(null);
            mModel.queryCertificationType()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<List<AccountInfoBean>>() {
                        @Override
                        protected void onResponse(DataResponse<List<AccountInfoBean>> response) {
                            mView.dismissLoadingDialog();
                            // Only the first account record is used; a null or empty list just
                            // closes the dialog and leaves the view unchanged.
                            if (response.getData() != null && !response.getData().isEmpty())
                                mView.queryCertificationType2View(response.getData().get(0));
                        }

                        @Override
                        protected void onFailed(BaseError e) {
                            mView.dismissLoadingDialog();
                            errorTransform2View(e, true);
                        }
                    });
        }
    }

    @Override
    public void queryBindDataList(String type) {
        if (isBindMV) {
            mView.showLoadingDialog(null);
            mModel.queryBindDataList(type)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<List<BindCardBean>>() {
                        @Override
                        protected void onResponse(DataResponse<List<BindCardBean>> response) {
                            // The view may have been detached while the request was in flight, so
                            // the binding is checked again before the dialog is closed.
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // A null list is skipped, but an empty list is still passed on, so
                                // the view has to cope with zero cards.
                                if (response.getData() != null) {
                                    mView.queryBindDataList2View(response.getData());
                                }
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
    public void bindBankCardFirst(String cardNo, String identify, String certType) {
        // Same guard and threading as the other two calls; the dialog shown here is closed by
        // whichever callback fires.
        if (isBindMV) {
            mView.showLoadingDialog(null);
            mModel.bindBankCardFirst(cardNo, identify, certType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<BindBankCardFirstBean>() {
                        @Override
                        protected void onResponse(DataResponse<BindBankCardFirstBean> response) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // The reply's identify and certtype fields go to the view together
                                // with the server's message text.
                                mView.bindBankCardFirst2View(response.getData().getIdentify(), response.getMessages(), response.getData().getCerttype());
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
}
