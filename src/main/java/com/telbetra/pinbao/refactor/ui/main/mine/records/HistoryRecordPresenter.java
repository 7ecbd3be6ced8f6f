/*
 * Presenter for the browsing history list. refresh resets paging and requests the first page,
 * loadmore requests the page at the base class counter, and both deliver the article list to the
 * view. The response arrives as a typed BaseListBean of ArticleBean, so no JSON is parsed by hand
 * here. Work runs on the IO scheduler, callbacks run on the main thread, and the subscription is
 * bound to the view lifecycle.
 */
package com.telbetra.pinbao.refactor.ui.main.mine.records;

import com.telbetra.library.base.entity.gson.BaseListBean;
import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BaseRefreshPresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.pinbao.channel.response.ArticleBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HistoryRecordPresenter
        extends BaseRefreshPresenter<IHistoryRecord.IModel, IHistoryRecord.IView>
        implements IHistoryRecord.IPresenter {

    public HistoryRecordPresenter(IHistoryRecord.IView view) {
        super(view);
    }

    @Override
    protected IHistoryRecord.IModel createModel() {
        return new HistoryRecordModel();
    }

    @Override
    public void refresh(boolean isFirst) {
        resetPage();
        // Only the first load shows the full-screen loading, called here with a null argument.
        if (isFirst)
            mView.displayLoading(null);
        // The page counter is turned into a string because the model sends pageNo as a form
        // string.
        mModel.getHistoryList(String.valueOf(currentPage))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<BaseListBean<ArticleBean>>() {
                    @Override
                    protected void onResponse(DataResponse<BaseListBean<ArticleBean>> response) {
                        // The matching indicator is dismissed before the data or the error is
                        // handled, so a failure leaves no spinner running.
                        if (isFirst)
                            mView.concealAll();
                        else
                            mView.finishRefresh();
                        mView.setRefreshData(refreshData(response.getData().getList()));
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        if (isFirst)
                            mView.concealAll();
                        else
                            mView.finishRefresh();
                        errorTransform2View(e);
                    }
                });
    }

    @Override
    public void loadmore() {
        mModel.getHistoryList(String.valueOf(currentPage))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<BaseListBean<ArticleBean>>() {
                    @Override
                    protected void onResponse(DataResponse<BaseListBean<ArticleBean>> response) {
                        mView.finishLoadmore();
                        // getList() supplies the page items that loadMoreData passes to the view,
                        // and the activity appends them to its list.
                        mView.setLoadmoreData(loadMoreData(response.getData().getList()));
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        mView.finishLoadmore();
                        errorTransform2View(e);
                    }
                });
    }
}
