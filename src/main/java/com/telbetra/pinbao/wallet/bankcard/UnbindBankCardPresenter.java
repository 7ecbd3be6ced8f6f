/*
 * Runs the unbind as two chained requests. First the entered password is verified; then the
 * identify value from that reply is sent with the card number to unbind the card. A single loading
 * dialog spans both requests. It is shown before the first call and closed by whichever step ends
 * the chain: a failure in either step, or success of the second.
 */
package com.telbetra.pinbao.wallet.bankcard;

import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.pinbao.wallet.response.ValidateOldPassBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UnbindBankCardPresenter extends BasePresenter<IUnbindBankCard.IModel, IUnbindBankCard.IView> implements IUnbindBankCard.IPresenter {
    public UnbindBankCardPresenter(IUnbindBankCard.IView view) {
        super(view);
    }

    @Override
    protected IUnbindBankCard.IModel createModel() {
        return new UnbindBankCardModel();
    }

    @Override
    public void unBindBank() {
        if (isBindMV) {
            mView.showLoadingDialog(null);
            mModel.verifyOldPassword(mView.getPassword())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<ValidateOldPassBean.DataBean>() {
                        @Override
                        protected void onResponse(DataResponse<ValidateOldPassBean.DataBean> response) {
                            // The dialog is left open here; unBindBankSecond closes it when the
                            // second request ends.
                            unBindBankSecond(response.getData().getIdentify());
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

    /**
     * Must run only after a successful password check, since identify comes from that reply; if
     * the view has detached by then, no request is made.
     */
    private void unBindBankSecond(String identify) {
        if (isBindMV) {
            mModel.unBindBank(identify, mView.getAccountno())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<Object>() {
                        @Override
                        protected void onResponse(DataResponse<Object> response) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // The view is told to post its event and finish only after both
                                // steps have succeeded.
                                mView.unBindBank2View();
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
