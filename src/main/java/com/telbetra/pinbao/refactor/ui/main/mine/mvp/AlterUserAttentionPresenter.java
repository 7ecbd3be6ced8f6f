/*
 * Drives a follow-state change: it opens a loading dialog, asks the model to send the request, and
 * hands the resulting state number back to the view. The request runs on the IO scheduler and
 * results arrive on the Android main thread. bindToLife ties the subscription to the view's
 * lifecycle.
 */
package com.telbetra.pinbao.refactor.ui.main.mine.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.pinbao.refactor.network.entity.gson.main.AlterUserAttentionBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AlterUserAttentionPresenter extends BasePresenter<IAlterUserAttention.IModel, IAlterUserAttention.IView>
        implements IAlterUserAttention.IPresenter {

    public AlterUserAttentionPresenter(IAlterUserAttention.IView parentView) {
        super(parentView);
    }

    @Override
    protected IAlterUserAttention.IModel createModel() {
        return new AlterUserAttentionModel();
    }

    @Override
    public void alterUserAttentionStatus(String selfTjid, String otherTjid, String state) {
        // The dialog opens before subscribing, so every outcome must close it; both callbacks
        // below call dismissLoadingDialog first.
        mView.showLoadingDialog();
        mModel.alterUserAttentionStatus(selfTjid, otherTjid, state)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.<JsonObject>bindToLife())
                .subscribe(new DataObserver<AlterUserAttentionBean>() {
                    @Override
                    protected void onResponse(DataResponse<AlterUserAttentionBean> response) {
                        mView.dismissLoadingDialog();
                        // The response is read as DataResponse<AlterUserAttentionBean>, and only
                        // the rel value of its data reaches the view as the new state.
                        mView.alterUserAttentionStatus2View(response.getData().getRel());
                    }

                    @Override
                    protected void onFailed(BaseError error) {
                        mView.dismissLoadingDialog();
                        errorTransform2View(error, true);
                    }
                });
    }
}
