/*
 * Loads the fan list page by page for a refreshable view, in the same way as the follow-list
 * presenter. refresh resets paging and sends rows through refreshData to setRefreshData; loadmore
 * requests currentPage and sends rows through loadMoreData to setLoadmoreData. Paging state comes
 * from BaseRefreshPresenter, and this class never assigns currentPage.
 */
package com.telbetra.pinbao.refactor.ui.main.mine.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.entity.gson.BaseListBean;
import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BaseRefreshPresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.pinbao.refactor.network.entity.gson.main.MyFansBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyFansPresenter extends BaseRefreshPresenter<IMyFans.IModel, IMyFans.IView>
        implements IMyFans.IPresenter {
    public MyFansPresenter(IMyFans.IView parentView) {
        super(parentView);
    }

    @Override
    protected IMyFans.IModel createModel() {
        return new MyFansModel();
    }

    @Override
    public void refresh(final boolean isFirst) {
        // The reset must come before currentPage is read for the request below, or a refresh would
        // ask for the page number left from earlier loads.
        resetPage();
        // A first load uses displayLoading and concealAll, while a pull refresh uses
        // finishRefresh. isFirst is final so the observer can capture it.
        if (isFirst) {
            mView.displayLoading();
        }
        mModel.queryMyFansList(mView.getCurrentTjid(), currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.<JsonObject>bindToLife())
                .subscribe(new DataObserver<BaseListBean<MyFansBean>>() {
                    @Override
                    protected void onResponse(DataResponse<BaseListBean<MyFansBean>> response) {
                        if (isFirst) {
                            mView.concealAll();
                        } else {
                            mView.finishRefresh();
                        }
                        mView.setRefreshData(refreshData(response.getData().getList()));
                    }

                    @Override
                    protected void onFailed(BaseError error) {
                        if (isFirst) {
                            mView.concealAll();
                        } else {
                            mView.finishRefresh();
                        }
                        // The error goes to the view only after its indicator has been stopped,
                        // whichever indicator that was.
                        errorTransform2View(error);
                    }
                });
    }

    @Override
    public void loadmore() {
        // No reset here: the request uses currentPage as the base class left it.
        mModel.queryMyFansList(mView.getCurrentTjid(), currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.<JsonObject>bindToLife())
                .subscribe(new DataObserver<BaseListBean<MyFansBean>>() {
                    @Override
                    protected void onResponse(DataResponse<BaseListBean<MyFansBean>> response) {
                        mView.finishLoadmore();
                        mView.setLoadmoreData(loadMoreData(response.getData().getList()));
                    }

                    @Override
                    protected void onFailed(BaseError error) {
                        // Stopping the load-more indicator on failure too keeps it from staying
                        // open after an error.
                        mView.finishLoadmore();
                        errorTransform2View(error);
                    }
                });
    }
}
