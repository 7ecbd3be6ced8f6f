/*
 * Fetches system notices page by page for a refreshable list. Both requests run on the io
 * scheduler and report on the main thread. On success and on failure, the matching indicator is
 * closed before data or the error goes to the view. The page and page size come from the base
 * class: refresh resets the page first, while loadmore sends currentPage unchanged.
 */
package com.telbetra.pinbao.refactor.ui.message.mvp;

import com.telbetra.library.base.entity.gson.BaseListBean;
import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BaseRefreshPresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.pinbao.refactor.network.entity.gson.message.SystemNotificationBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 系统通知分页列表：刷新总是取第一页，加载更多取下一页
 */
public class SystemNotificationPresenter extends BaseRefreshPresenter<ISystemNotification.IModel, ISystemNotification.IView>
        implements ISystemNotification.IPresenter {

    public SystemNotificationPresenter(ISystemNotification.IView iView) {
        super(iView);
    }

    @Override
    protected ISystemNotification.IModel createModel() {
        return new SystemNotificationModel();
    }

    @Override
    public void refresh(boolean isFirst) {
        resetPage();
        // Only the first load shows the full loading view; a later refresh does not.
        if (isFirst) {
            mView.displayLoading();
        }
        mModel.querySystemNoticeList(currentPage, pageSize())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<BaseListBean<SystemNotificationBean>>() {
                    @Override
                    protected void onResponse(DataResponse<BaseListBean<SystemNotificationBean>> response) {
                        // concealAll pairs with displayLoading on the first load, and
                        // finishRefresh ends a pull refresh.
                        if (isFirst) {
                            mView.concealAll();
                        } else {
                            mView.finishRefresh();
                        }
                        // refreshData comes from the base presenter and receives the list of the
                        // first page.
                        mView.setRefreshData(refreshData(response.getData().getList()));
                    }

                    @Override
                    protected void onFailed(BaseError error) {
                        if (isFirst) {
                            mView.concealAll();
                        } else {
                            mView.finishRefresh();
                        }
                        // On failure the list is left as it was and errorTransform2View reports
                        // the error.
                        errorTransform2View(error);
                    }
                });
    }

    @Override
    public void loadmore() {
        // No page change happens in this class; the request uses whatever currentPage the base
        // class holds at that moment.
        mModel.querySystemNoticeList(currentPage, pageSize())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<BaseListBean<SystemNotificationBean>>() {
                    @Override
                    protected void onResponse(DataResponse<BaseListBean<SystemNotificationBean>> response) {
                        // The load-more indicator is stopped before the new page is handed over,
                        // and the failure path does the same.
                        mView.finishLoadmore();
                        mView.setLoadmoreData(loadMoreData(response.getData().getList()));
                    }

                    @Override
                    protected void onFailed(BaseError error) {
                        mView.finishLoadmore();
                        errorTransform2View(error);
                    }
                });
    }
}
