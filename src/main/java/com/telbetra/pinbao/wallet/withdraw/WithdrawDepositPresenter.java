/*
 * Presenter for the withdrawal screen. Each of its four request methods asks the model for an
 * observable, runs it on the io scheduler, delivers the result on the Android main thread and ties
 * the subscription to the view's lifecycle through bindToLife. Results go back to the view through
 * its 2View callbacks, and failures go to the inherited errorTransform2View. The shared isBindMV
 * flag is checked before subscribing and again inside every callback, because the view can detach
 * while a request is still running.
 */
package com.telbetra.pinbao.wallet.withdraw;

import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.library.network.rx.ResponseObserver;
import com.telbetra.pinbao.wallet.response.AccountBalanceBean;
import com.telbetra.pinbao.wallet.response.BindCardBean;
import com.telbetra.pinbao.wallet.response.ValidateOldPassBean;
import com.telbetra.pinbao.wallet.response.WithdrawDepositResultBean;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WithdrawDepositPresenter extends BasePresenter<IWithdrawDeposit.IModel, IWithdrawDeposit.IView>
        implements IWithdrawDeposit.IPresenter {

    public WithdrawDepositPresenter(IWithdrawDeposit.IView iview) {
        super(iview);
    }


    /**
     * Factory hook from BasePresenter; each call returns a new WithdrawDepositModel, which the
     * request methods below reach through mModel cast to IWithdrawDeposit.IModel.
     */
    @Override
    protected IWithdrawDeposit.IModel createModel() {
        return new WithdrawDepositModel();
    }


    @Override
    public void queryAccountBalance() {
        // When no view is bound, no request is sent at all. Unlike the next two methods, this one
        // never opens the loading dialog, yet it still dismisses it on both outcomes.
        if (isBindMV) {
            ((IWithdrawDeposit.IModel) mModel).queryAccountBalance()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new ResponseObserver<AccountBalanceBean>() {
                        @Override
                        protected void onResponse(AccountBalanceBean accountBalanceBean) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // ResponseObserver hands over the bean itself, so the payload is
                                // read with the bean's own getData() rather than from a
                                // DataResponse wrapper.
                                mView.accountBalance2view(accountBalanceBean.getData());
                            }
                        }

                        @Override
                        protected void onFailed(BaseError baseError) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // The error goes to the inherited handler with the flag set to
                                // true, the same value every method in this class passes.
                                errorTransform2View(baseError, true);

                            }
                        }
                    });

        }

    }

    @Override
    public void verifyOldPassword(String oldPassword) {

        if (isBindMV) {
            // The dialog is opened before subscribing and closed again in whichever callback runs,
            // success or failure.
            mView.showLoadingDialog(null);
            ((IWithdrawDeposit.IModel) mModel).verifyOldPassword(oldPassword)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new ResponseObserver<ValidateOldPassBean>() {
                        @Override
                        protected void onResponse(ValidateOldPassBean oldPassBean) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // Only the bean's data is forwarded; the view decides from it
                                // whether the old password was accepted.
                                mView.verifyOldPassword2View(oldPassBean.getData());
                            }
                        }

                        @Override
                        protected void onFailed(BaseError baseError) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                errorTransform2View(baseError, true);

                            }
                        }
                    });

        }


    }

    @Override
    public void companyWithdrawDeposit(String cardId, String money) {

        if (isBindMV) {
            // The card id and amount are handed to the model as strings, unparsed and unchecked
            // here.
            mView.showLoadingDialog(null);
            ((IWithdrawDeposit.IModel) mModel).companyWithdrawDeposit(cardId, money)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<WithdrawDepositResultBean>() {
                        @Override
                        protected void onResponse(DataResponse<WithdrawDepositResultBean> withdrawDepositResultBeanDataResponse) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // DataObserver delivers a DataResponse wrapper. Unlike
                                // queryBindDataList, this method forwards its data without a null
                                // check.
                                mView.companyWithdrawDeposit2View(withdrawDepositResultBeanDataResponse.getData());
                            }
                        }

                        @Override
                        protected void onFailed(BaseError baseError) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                errorTransform2View(baseError, true);

                            }
                        }
                    });
        }


    }

    @Override
    public void queryBindDataList(String account_key) {

        // Loads the cards bound to account_key without a loading dialog, so neither callback
        // dismisses one.
        if (isBindMV) {
            ((IWithdrawDeposit.IModel) mModel).queryBindDataList(account_key)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<List<BindCardBean>>() {
                        @Override
                        protected void onResponse(DataResponse<List<BindCardBean>> listDataResponse) {
                            // A null list is dropped silently, and the view then gets no callback
                            // at all, neither data nor error. An empty list still reaches the
                            // view.
                            if (isBindMV && listDataResponse.getData() != null) {
                                mView.queryBindDataList2View(listDataResponse.getData());
                            }
                        }

                        @Override
                        protected void onFailed(BaseError baseError) {
                            if (isBindMV) {
                                // Failures are still reported to the view even though no dialog
                                // was shown for this request.
                                errorTransform2View(baseError, true);

                            }
                        }
                    });

        }


    }
}
