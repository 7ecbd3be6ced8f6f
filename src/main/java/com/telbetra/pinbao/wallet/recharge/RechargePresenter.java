/*
 * Drives the recharge view through RechargeModel: each call checks that the view is bound, shows a
 * loading dialog, runs the request on the IO scheduler and delivers the result on the main thread.
 * initRecharge passes the response to initRecharge2View, which closes the loading dialog itself,
 * while applyPayRecharge closes it here and hands non-null data to startApplePay. Failures close
 * the loading dialog and go to errorTransform2View.
 */
package com.telbetra.pinbao.wallet.recharge;

import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.ResponseObserver;
import com.telbetra.pinbao.wallet.response.InitRechargeBean;
import com.telbetra.pinbao.wallet.response.RegisterRechargeBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RechargePresenter extends BasePresenter <IRecharge.IModel, IRecharge.IView>
        implements IRecharge.IPresenter {

    public RechargePresenter(IRecharge.IView view) {
        super(view);
    }

    @Override
    protected IRecharge.IModel createModel() {
        return new RechargeModel();
    }


    @Override
    public void initRecharge() {
        // 1.判断是否绑定view
        if (!isBindMV) {
            return;
        }
        // 2.展示loading
        mView.showLoadingDialog(null);
        // Only this chain is composed with mView.bindToLife(); the payment request below has no
        // such composition.
        mModel.initRecharge()
                .subscribeOn(Schedulers.io()) // 指定subscribe()发生在IO线程
                .observeOn(AndroidSchedulers.mainThread()) // 指定Subscriber的回调发生在主线程
                .compose(mView.bindToLife())
                .subscribe(new ResponseObserver<InitRechargeBean>() {
                    @Override
                    protected void onResponse(InitRechargeBean bean) {
                        // isBindMV is checked again because the view may have been unbound while
                        // the request ran.
                        if (isBindMV) {
                            mView.initRecharge2View(bean);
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

    @Override
    public void applyPayRecharge(String money) {
        // 1.判断是否绑定view
        if (!isBindMV) {
            return;
        }
        // 2.展示loading
        mView.showLoadingDialog(null);
        // The type argument is the literal "1"; the amount arrives as the view formatted it.
        mModel.registerRecharge("1",money)
                .subscribeOn(Schedulers.io()) // 指定subscribe()发生在IO线程
                .observeOn(AndroidSchedulers.mainThread()) // 指定Subscriber的回调发生在主线程
                .subscribe(new ResponseObserver<RegisterRechargeBean>() {
                    @Override
                    protected void onResponse(RegisterRechargeBean bean) {
                        if (isBindMV) {
                            mView.dismissLoadingDialog();
                            // With null data the loading dialog is still closed, but no payment
                            // starts and nothing is shown to the user.
                            if(bean.getData()!=null){
                                mView.startApplePay(bean.getData());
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
