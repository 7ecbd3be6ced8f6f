/*
 * Loads the bank list for SelectBankNameActivity. It shows a loading state, runs the request on an
 * IO thread and delivers the result on the main thread. The request is tied to the view's
 * lifecycle through bindToLife. On success the list goes to data2View, and on failure the error
 * goes through errorTransform2View; both paths first clear the loading display.
 */
package com.telbetra.pinbao.wallet;

import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.ResponseObserver;
import com.telbetra.pinbao.wallet.response.BankListBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectBankNamePresenter extends BasePresenter<ISelectBankName.IModel, ISelectBankName.IView> implements ISelectBankName.IPresenter {

    public SelectBankNamePresenter(ISelectBankName.IView view) {
        super(view);
    }

    @Override
    protected ISelectBankName.IModel createModel() {
        return new SelectBankNameModel();
    }

    @Override
    public void getAllBankInfo() {
        // Returns silently if the model and view are not bound, so no loading state is shown and
        // no request is sent.
        if (!isBindMV) return;
        mView.displayLoading(null);
        mModel.getAllBankInfo(mView.getSearchStr())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new ResponseObserver<BankListBean>() {
                    @Override
                    protected void onResponse(BankListBean ret) {
                        // The response can arrive after the view is unbound, so each callback
                        // checks again before touching the view.
                        if (!isBindMV) return;
                        mView.concealAll();
                        mView.data2View(ret.getData());
                    }

                    @Override
                    protected void onFailed(BaseError error) {
                        if (!isBindMV) return;
                        mView.concealAll();
                        errorTransform2View(error);
                    }
                });
    }
}
