/*
 * Runs the category query and the order save for AllChannelNewActivity. Each request shows the
 * loading dialog, runs on the io scheduler, delivers on the main thread and is tied to the view's
 * lifecycle through bindToLife. The success and failure paths both dismiss the dialog first, so it
 * does not stay up after a reply. Failures go to errorTransform2View, and successes go to the
 * matching view callback.
 */
package com.telbetra.pinbao.channel;

import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.library.pojo.TradeBean;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AllChannelNewPresenter extends BasePresenter<IAllChannelNew.IModel, IAllChannelNew.IView> implements IAllChannelNew.IPresenter {

    public AllChannelNewPresenter(IAllChannelNew.IView view) {
        super(view);
    }

    @Override
    protected IAllChannelNew.IModel createModel() {
        return new AllChannelNewModel();
    }

    @Override
    public void queryChannelType() {
        mView.showLoadingDialog();
        mModel.queryChannelType().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife()).subscribe(new DataObserver<List<TradeBean>>() {

            @Override
            protected void onResponse(DataResponse<List<TradeBean>> response) {
                mView.dismissLoadingDialog();
                // The list may be null or empty; the activity auto-selects a category only when
                // the list has items.
                mView.queryChannelType2View(response.getData());
            }

            @Override
            protected void onFailed(BaseError error) {
                mView.dismissLoadingDialog();
                errorTransform2View(error, true);
            }
        });
    }

    @Override
    public void updateChannelListSort(String ids) {
        mView.showLoadingDialog();
        mModel.updateChannelListSort(ids).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife()).subscribe(new DataObserver<Object>() {

            @Override
            protected void onResponse(DataResponse<Object> response) {
                mView.dismissLoadingDialog();
                // The response body is ignored; success alone ends sort mode in the view.
                mView.updateChannelListSort2View();
            }

            @Override
            protected void onFailed(BaseError error) {
                mView.dismissLoadingDialog();
                errorTransform2View(error, true);
            }
        });
    }
}
