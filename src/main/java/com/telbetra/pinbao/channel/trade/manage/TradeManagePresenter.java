/*
 * Connects the manage screen to its model for loading all trades and saving the chosen ones. Each
 * call shows the loading dialog, runs the request on the io scheduler, delivers results on the
 * Android main thread and composes with the view's bindToLife transformer. Both callbacks dismiss
 * the dialog first, then either pass the result to the view or hand the error to
 * errorTransform2View.
 */
package com.telbetra.pinbao.channel.trade.manage;

import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.pinbao.channel.response.AllTradeBean;
import com.telbetra.pinbao.channel.trade.ITradeManage;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TradeManagePresenter extends BasePresenter<ITradeManage.IModel, ITradeManage.IView>
        implements ITradeManage.IPresenter {

    public TradeManagePresenter(ITradeManage.IView view) {
        super(view);
    }

    @Override
    protected ITradeManage.IModel createModel() {
        return new TradeManageModel();
    }

    @Override
    public void queryAllTrade() {
        // The dialog shown here is dismissed in both onResponse and onFailed, so a request ends
        // with it closed only when one of them is called.
        mView.showLoadingDialog();
        mModel.queryAllTrade()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<AllTradeBean>() {
                    @Override
                    protected void onResponse(DataResponse<AllTradeBean> response) {
                        mView.dismissLoadingDialog();
                        // The view turns a null chosen list into an empty one, but it stores the
                        // grouped list as given.
                        mView.queryAllTrade2View(response.getData());
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        mView.dismissLoadingDialog();
                        errorTransform2View(e, true);
                    }
                });
    }

    @Override
    public void updateMyTrade(String id) {
        mView.showLoadingDialog();
        // id is the string of chosen trade ids from the drag grid, sent unchanged as the "ids"
        // form field.
        mModel.updateMyTrade(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<Object>() {
                    @Override
                    protected void onResponse(DataResponse<Object> response) {
                        mView.dismissLoadingDialog();
                        // The response body is ignored, and only success matters, which makes the
                        // view save the new order and leave manage mode.
                        mView.updateMyTrade2View();
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        mView.dismissLoadingDialog();
                        errorTransform2View(e, true);
                    }
                });
    }
}
