/*
 * Loads a trade's articles page by page, plus its channel list. Each request runs on the io
 * scheduler, delivers on the main thread and is bound to the view's lifecycle. refresh and
 * loadmore send the same request; they differ only in resetting the page first and in which base
 * helper, refreshData or loadMoreData, merges the list. Both end the matching refresh or load-more
 * state on success and on failure alike.
 */
package com.telbetra.pinbao.channel.trade;

import com.telbetra.library.base.entity.gson.BaseListBean;
import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BaseRefreshPresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.pinbao.channel.response.ArticleBean;
import com.telbetra.pinbao.channel.response.TradeDataBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TradeMainPresenter extends BaseRefreshPresenter<ITradeMain.IModel, ITradeMain.IView> implements ITradeMain.IPresenter {

    public TradeMainPresenter(ITradeMain.IView view) {
        super(view);
    }

    @Override
    protected ITradeMain.IModel createModel() {
        return new TradeMainModel();
    }

    @Override
    public void refresh(boolean isPullToRefresh) {
        // resetPage runs before currentPage is read, so the request carries the reset page.
        resetPage();
        mModel.queryArticleList(mView.getTradeBean().getId(), String.valueOf(this.currentPage))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<BaseListBean<ArticleBean>>() {

                    @Override
                    protected void onResponse(DataResponse<BaseListBean<ArticleBean>> dataResponse) {
                        TradeMainPresenter.this.mView.finishRefresh();
                        TradeMainPresenter.this.mView.setRefreshData(refreshData(dataResponse.getData().getList()));
                    }

                    @Override
                    protected void onFailed(BaseError error) {
                        TradeMainPresenter.this.mView.finishRefresh();
                        errorTransform2View(error);
                    }
                });
    }

    @Override
    public void loadmore() {
        // Unlike refresh, currentPage is sent without resetting, so it carries whatever the base
        // helpers left after the previous response.
        mModel.queryArticleList(mView.getTradeBean().getId(), String.valueOf(this.currentPage))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<BaseListBean<ArticleBean>>() {

                    @Override
                    protected void onResponse(DataResponse<BaseListBean<ArticleBean>> dataResponse) {
                        TradeMainPresenter.this.mView.finishLoadmore();
                        TradeMainPresenter.this.mView.setLoadmoreData(loadMoreData(dataResponse.getData().getList()));
                    }

                    @Override
                    protected void onFailed(BaseError error) {
                        TradeMainPresenter.this.mView.finishLoadmore();
                        errorTransform2View(error);
                    }
                });
    }

    @Override
    public void queryChannelList() {
        // Returns without sending a request when the view has no trade, so the grid stays as it
        // was.
        if (mView.getTradeBean() == null) return;

        mModel.queryChannelList(mView.getTradeBean().getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<TradeDataBean>() {
                    @Override
                    protected void onResponse(DataResponse<TradeDataBean> dataResponse) {
                        // Only the children of the returned trade fill the grid.
                        TradeMainPresenter.this.mView.queryChannelList2View(dataResponse.getData().getChildren());
                    }

                    @Override
                    protected void onFailed(BaseError error) {
                        // The extra true argument changes how errorTransform2View reports this
                        // failure compared with the article calls. The refresh indicator is left
                        // for the article request to finish.
                        errorTransform2View(error, true);
                    }
                });
    }
}
