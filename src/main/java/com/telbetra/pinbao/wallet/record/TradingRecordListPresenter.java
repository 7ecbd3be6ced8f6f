/*
 * Loads trading-record pages for the fragment. refresh resets paging and replaces the list, while
 * loadmore requests currentPage and appends the result. Both query the model with the view's
 * symbol on the IO scheduler and deliver results on the main thread. Each subscription is tied to
 * the view through bindToLife. Received lists pass through the base class's refreshData or
 * loadMoreData before reaching the view.
 */
package com.telbetra.pinbao.wallet.record;

import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BaseRefreshPresenter;
import com.telbetra.library.network.rx.ResponseObserver;
import com.telbetra.pinbao.wallet.response.TradingRecordBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TradingRecordListPresenter extends BaseRefreshPresenter<ITradingRecordList.IModel, ITradingRecordList.IView>
        implements ITradingRecordList.IPresenter {

    public TradingRecordListPresenter(ITradingRecordList.IView view) {
        super(view);
    }

    @Override
    protected ITradingRecordList.IModel createModel() {
        return new TradingRecordListModel();
    }

    @Override
    public void refresh(final boolean isFirst) {
        // The page reset comes before the bind check, so it happens even when no request is sent.
        resetPage();
        if (!isBindMV) return;
        if (isFirst) {
            mView.displayLoading(null);
        }
        mModel.queryTradingRecord(currentPage, mView.getSymbol())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(mView.bindToLife())
                .subscribe(new ResponseObserver<TradingRecordBean>() {
                    @Override
                    protected void onResponse(TradingRecordBean bean) {
                        // The view may have detached while the request ran, so isBindMV is checked
                        // again before touching it.
                        if (!isBindMV) return;
                        if (isFirst) {
                            mView.concealAll();
                        } else {
                            mView.finishRefresh();
                        }
                        // A response with no data leaves the list unchanged, though the loading
                        // view or refresh indicator is still cleared above.
                        if (bean != null && bean.getData() != null) {
                            mView.setRefreshData(refreshData(bean.getData().getList()));
                        }
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        if (isBindMV) {
                            if (isFirst) {
                                mView.concealAll();
                            } else {
                                mView.finishRefresh();
                            }
                        }
                        // Error handling runs whether or not the view is still bound.
                        errorTransform2View(e);
                    }
                });
    }

    @Override
    public void loadmore() {
        if (!isBindMV) return;
        // Requests currentPage as it stands; this method doesn't change it itself.
        mModel.queryTradingRecord(currentPage, mView.getSymbol())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(mView.bindToLife())
                .subscribe(new ResponseObserver<TradingRecordBean>() {
                    @Override
                    protected void onResponse(TradingRecordBean bean) {
                        if (!isBindMV) return;
                        // The load-more indicator is finished before the data check, so an empty
                        // response still stops it.
                        mView.finishLoadmore();
                        if (bean != null && bean.getData() != null) {
                            mView.setLoadmoreData(loadMoreData(bean.getData().getList()));
                        }
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        if (isBindMV) {
                            mView.finishLoadmore();
                        }
                        errorTransform2View(e, true);
                    }
                });
    }
}
