/*
 * Presenter for the channel tab, built on the model's Rx requests. refresh and loadmore fetch
 * article pages by the currentPage of BaseRefreshPresenter. Three single requests fetch the
 * subscribed, recently used and hot channel rows. Every request runs on the io scheduler, delivers
 * on the main thread and is composed with the view's bindToLife() before subscribing. Each success
 * hands its data to a matching view method, and each failure goes to errorTransform2View.
 */
package com.telbetra.pinbao.channel;

import com.telbetra.library.base.entity.gson.BaseListBean;
import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BaseRefreshPresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.library.pojo.TradeBean;
import com.telbetra.pinbao.channel.response.ArticleBean;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter of the channel tab. Pages the article list through BaseRefreshPresenter and loads the
 * three channel rows with one request each.
 */
public class ChannelPresenter extends BaseRefreshPresenter<IChannel.IModel, IChannel.IView> implements IChannel.IPresenter {

    public ChannelPresenter(IChannel.IView view) {
        super(view);
    }

    @Override
    protected IChannel.IModel createModel() {
        return new ChannelModel();
    }

    @Override
    public void refresh(boolean isFirst) {
        // The page is reset before currentPage is read below, so a refresh asks for whatever page
        // resetPage leaves.
        resetPage();
        // The full-page loader is used for a reload from a status page, the pull-to-refresh
        // indicator otherwise; each callback closes the one that was opened.
        if (isFirst) {
            mView.displayLoading();
        }
        // The page number is sent as a string.
        mModel.queryArticleList(String.valueOf(currentPage))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<BaseListBean<ArticleBean>>() {
                    @Override
                    protected void onResponse(DataResponse<BaseListBean<ArticleBean>> response) {
                        if (isFirst) {
                            mView.concealAll();
                        } else {
                            mView.finishRefresh();
                        }
                        // The list goes through the base class's refreshData before it reaches the
                        // view.
                        mView.setRefreshData(refreshData(response.getData().getList()));
                    }

                    @Override
                    protected void onFailed(BaseError error) {
                        if (isFirst) {
                            mView.concealAll();
                        } else {
                            mView.finishRefresh();
                        }
                        // A failure changes no list data; only the loader is closed and the error
                        // passed on.
                        errorTransform2View(error);
                    }
                });
    }

    @Override
    public void loadmore() {
        // This class changes currentPage only through resetPage, so the page asked for here
        // depends on what the base class's refreshData and loadMoreData leave.
        mModel.queryArticleList(String.valueOf(currentPage))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<BaseListBean<ArticleBean>>() {
                    @Override
                    protected void onResponse(DataResponse<BaseListBean<ArticleBean>> response) {
                        // The loadmore footer is closed on both success and failure; new items go
                        // through loadMoreData before setLoadmoreData.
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

    @Override
    public void queryMainMySubscribed() {
        // Subscribed channels come as a paged list bean, unlike the plain lists of the other two
        // rows.
        mModel.queryMainMySubscribed()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<BaseListBean<TradeBean>>() {
                    @Override
                    protected void onResponse(DataResponse<BaseListBean<TradeBean>> response) {
                        // The list holds the channels shown on the tab; total counts all of them.
                        mView.queryMainMySubscribed2View(response.getData().getList(), response.getData().getTotal());
                    }

                    @Override
                    protected void onFailed(BaseError error) {
                        errorTransform2View(error, true);
                    }
                });
    }

    @Override
    public void queryRecentlyUsedChannel() {
        // Each row query is separate, so results can reach the view in any order.
        mModel.queryRecentlyUsedChannel()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<List<TradeBean>>() {
                    @Override
                    protected void onResponse(DataResponse<List<TradeBean>> response) {
                        mView.queryRecentlyUsedChannel2View(response.getData());
                    }

                    @Override
                    protected void onFailed(BaseError error) {
                        errorTransform2View(error, true);
                    }
                });
    }

    @Override
    public void queryHotChannel() {
        mModel.queryHotChannel()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<List<TradeBean>>() {
                    @Override
                    protected void onResponse(DataResponse<List<TradeBean>> response) {
                        mView.queryHotChannel2View(response.getData());
                    }

                    @Override
                    protected void onFailed(BaseError error) {
                        errorTransform2View(error, true);
                    }
                });
    }
}
