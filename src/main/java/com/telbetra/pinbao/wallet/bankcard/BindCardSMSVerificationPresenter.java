/*
 * Runs the two SMS-binding requests for the verification screen. Each request starts only while
 * isBindMV holds and shows the loading dialog. It then runs on the io scheduler, delivers on the
 * main thread and ties its subscription to the view's lifecycle through bindToLife. Both callbacks
 * check isBindMV again and dismiss the dialog before handing the result or error to the view, so a
 * still-bound view has the dialog closed on either outcome.
 */
package com.telbetra.pinbao.wallet.bankcard;

import com.telbetra.library.base.entity.gson.BaseResponse;
import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.library.network.rx.ResponseObserver;
import com.telbetra.pinbao.wallet.response.BindBankCardFirstBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Desc: 绑定银行卡二次 短信验证码
 */
public class BindCardSMSVerificationPresenter extends BasePresenter<IBindCardSMSVerification.IModel,
        IBindCardSMSVerification.IView> implements IBindCardSMSVerification.IPresenter {
    public BindCardSMSVerificationPresenter(IBindCardSMSVerification.IView view) {
        super(view);
    }

    @Override
    protected IBindCardSMSVerification.IModel createModel() {
        return new BindCardSMSVerificationModel();
    }

    /**
     * 首次绑定发送验证码
     *
     * @param mobile
     * @param accountno
     */
    @Override
    public void bindBankCardFirst(String mobile, String accountno) {
        // If the view is not bound, nothing is requested and no dialog appears.
        if (isBindMV) {
            mView.showLoadingDialog(null);
            mModel.bindBankCardFirst(mobile, accountno)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<BindBankCardFirstBean>() {
                        @Override
                        protected void onResponse(DataResponse<BindBankCardFirstBean> response) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                mView.bindBankCardFirst2View(response.getData().getIdentify(), response.getMessages());
                            }
                        }

                        @Override
                        protected void onFailed(BaseError e) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // Failures go through the base presenter's errorTransform2View
                                // with true as the second argument, the same call the submit path
                                // uses.
                                errorTransform2View(e, true);
                            }
                        }
                    });
        }
    }

    /**
     * 绑定短信二次验证码
     *
     * @param identify
     * @param verifycode
     */
    @Override
    public void bindBankCardSecondSMSVerification(String identify, String verifycode) {
        if (isBindMV) {
            mView.showLoadingDialog(null);
            mModel.bindBankCardSecondSMSVerification(identify, verifycode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new ResponseObserver<BaseResponse>() {
                        @Override
                        protected void onResponse(BaseResponse response) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // The view then posts its refresh events and moves to the success
                                // screen.
                                mView.bindBankCardSecondSMSVerification2View();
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
