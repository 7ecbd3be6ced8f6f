/*
 * Runs a verification-code screen for three wallet flows: fast payment, withdrawal and transfer.
 * It reads the current request bean and the typed code from the view, calls the matching model
 * request, and pushes the result or error back to the view. Every public method follows the same
 * order. It returns early if the view is unbound or its bean is null, then shows the loading
 * dialog. It runs the request on the io scheduler, delivers results on the Android main thread
 * bound to the view's lifecycle, and dismisses the dialog before forwarding. Withdrawal and
 * transfer take two steps: a send-code call first, then a "Second" call that adds the password and
 * the entered code.
 */
package com.telbetra.pinbao.wallet.verification;

import com.telbetra.library.base.entity.gson.BaseResponse;
import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.library.network.rx.ResponseObserver;
import com.telbetra.pinbao.wallet.response.FastPayVerifyCodeBean;
import com.telbetra.pinbao.wallet.response.FastPaymentBean;
import com.telbetra.pinbao.wallet.response.TransferAccountsBean;
import com.telbetra.pinbao.wallet.response.TransferAccountsResultBean;
import com.telbetra.pinbao.wallet.response.VerifyNoSendBean;
import com.telbetra.pinbao.wallet.response.WithdrawDepositBean;
import com.telbetra.pinbao.wallet.response.WithdrawDepositResultBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VerificationCodePresenter extends BasePresenter<IVerificationCode.IModel, IVerificationCode.IView>
        implements IVerificationCode.IPresenter {

    public VerificationCodePresenter(IVerificationCode.IView iView) {
        super(iView);
    }

    @Override
    protected IVerificationCode.IModel createModel() {
        return new VerificationCodeModel();
    }


    @Override
    public void fastPayment() {
        // The bound flag guards every use of mView. Without a bound view there is no bean or code
        // to read, so the call is dropped silently and no dialog appears.
        if (!isBindMV) return;
        final FastPaymentBean fastPaymentBean = mView.getFastPaymentBean();
        if (fastPaymentBean == null) return;
        mView.showLoadingDialog(null);
        // Only the order id and the code typed in the view are sent here; amt and bindid go only
        // with sendFastPaymentVerificationCode, so that call is expected to come first.
        mModel.fastPayment(fastPaymentBean.getOrderid(), mView.getEtInputCode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new ResponseObserver<BaseResponse>() {
                    @Override
                    protected void onResponse(BaseResponse response) {
                        // The binding can end while the request is in flight, so the flag is
                        // checked again before touching mView. When it is false, the result is
                        // discarded and the dialog is not dismissed.
                        if (isBindMV) {
                            mView.dismissLoadingDialog();
                            mView.fastPayment2View();
                        }
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        if (isBindMV) {
                            mView.dismissLoadingDialog();
                            // Failures of every method in this presenter go through the same
                            // errorTransform2View call with true, after the dialog is dismissed.
                            errorTransform2View(e, true);
                        }
                    }
                });
    }

    /**
     * 发送-->快捷支付-->验证码
     */
    @Override
    public void sendFastPaymentVerificationCode() {
        if (!isBindMV) return;
        final FastPaymentBean fastPaymentBean = mView.getFastPaymentBean();
        if (fastPaymentBean == null)
            return;
        mView.showLoadingDialog(null);
        // Sends amount, order id and bindid from the same FastPaymentBean that fastPayment later
        // reuses for its order id.
        mModel.sendFastPaymentVerificationCode(fastPaymentBean.getAmt(),
                fastPaymentBean.getOrderid(),
                fastPaymentBean.getBindid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new ResponseObserver<FastPayVerifyCodeBean>() {
                    @Override
                    protected void onResponse(FastPayVerifyCodeBean bean) {
                        if (isBindMV) {
                            mView.dismissLoadingDialog();
                            // ResponseObserver hands over the whole response bean, so only its
                            // data part reaches the view.
                            mView.sendFastPaymentVerificationCode2View(bean.getData());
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

    /**
     * 发送-->提现-->验证码
     */
    @Override
    public void sendWithdrawDepositCode() {
        if (!isBindMV) return;
        final WithdrawDepositBean mBean = mView.getWithdrawDepositBean();
        if (mBean == null) return;
        mView.showLoadingDialog(null);
        // Shares sendAccountVerificationCode with sendTransferAccountsCode. This flow passes "2"
        // first and null in the third slot, where transfer passes "1" and getTotjid().
        mModel.sendAccountVerificationCode("2",
                mBean.getAmt(),
                null,
                mBean.getBankCardNo())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new ResponseObserver<VerifyNoSendBean>() {
                    @Override
                    protected void onResponse(VerifyNoSendBean bean) {
                        if (isBindMV) {
                            mView.dismissLoadingDialog();
                            // The amount comes from mBean, the bean fetched before the request
                            // started, so it is the amount that was sent with the code request.
                            mView.sendWithdrawDepositCode2View(bean.getData(), mBean.getAmt());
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

    /**
     * 第二次申请提现
     *
     * @param pwd pwd
     */
    @Override
    public void withdrawDepositSecond(String pwd) {
        if (!isBindMV) return;
        final WithdrawDepositBean bean = mView.getWithdrawDepositBean();
        if (bean == null) return;
        mView.showLoadingDialog(null);
        // Step two of withdrawal. The identify and amt values come from the bean used to request
        // the code, and the password argument and the code currently typed in the view are added.
        mModel.withdrawDepositSecond(bean.getIdentify(),
                bean.getAmt(),
                pwd,
                mView.getEtInputCode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<WithdrawDepositResultBean>() {
                    // DataObserver delivers a DataResponse wrapper, so the payload is unwrapped
                    // with getData before it is handed to the view.
                    @Override
                    protected void onResponse(DataResponse<WithdrawDepositResultBean> response) {
                        if (isBindMV) {
                            mView.dismissLoadingDialog();
                            mView.withdrawDepositSecond2View(response.getData());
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

    /**
     * 发送-->转账-->验证码
     */
    @Override
    public void sendTransferAccountsCode() {
        if (!isBindMV) return;
        final TransferAccountsBean mBean = mView.getTransferAccountsBean();
        if (mBean == null) return;
        mView.showLoadingDialog(null);
        // Same model call as the withdrawal code request, but with "1" and the bean's totjid in
        // place of "2" and null.
        mModel.sendAccountVerificationCode("1",
                mBean.getAmt(),
                mBean.getTotjid(),
                mBean.getBankCardNo())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new ResponseObserver<VerifyNoSendBean>() {
                    @Override
                    protected void onResponse(VerifyNoSendBean bean) {
                        if (isBindMV) {
                            mView.dismissLoadingDialog();
                            // As in the withdrawal path, the amount shown with the result is read
                            // from the bean captured before the request.
                            mView.sendTransferAccountsCode2View(bean.getData(), mBean.getAmt());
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

    /**
     * 第二次转账
     *
     * @param pwd pwd
     */
    @Override
    public void transferAccountsSecond(String pwd) {
        if (!isBindMV) return;
        final TransferAccountsBean transferAccountsBean = mView.getTransferAccountsBean();
        if (transferAccountsBean == null) return;
        mView.showLoadingDialog(null);
        // Argument order matters here: identify, password, typed code, totjid, amount, memo. All
        // of them except the password and code come from the bean that the send step used.
        mModel.transferAccountsSecond(transferAccountsBean.getIdentify(),
                pwd,
                mView.getEtInputCode(),
                transferAccountsBean.getTotjid(),
                transferAccountsBean.getAmt(),
                transferAccountsBean.getMemo())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<TransferAccountsResultBean>() {
                    @Override
                    protected void onResponse(DataResponse<TransferAccountsResultBean> response) {
                        if (isBindMV) {
                            mView.dismissLoadingDialog();
                            mView.transferAccountsSecond2View(response.getData());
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
