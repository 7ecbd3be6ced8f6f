/*
 * Drives the forum list. refresh resets paging and fetches the first page, while loadmore fetches
 * the page held in currentPage. Both run on the io scheduler, deliver results on the main thread,
 * and are tied to the view's lifecycle through bindToLife. The page counter belongs to the base
 * presenter, and each response list passes through its refreshData or loadMoreData before reaching
 * the view.
 */
package com.telbetra.pinbao.channel.forum;

import com.telbetra.library.base.entity.gson.BaseListBean;
import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BaseRefreshPresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.pinbao.channel.response.ArticleBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ForumPresenter extends BaseRefreshPresenter<IForum.IModel, IForum.IView> implements IForum.IPresenter {

    public ForumPresenter(IForum.IView iView) {
        super(iView);
    }

    @Override
    protected IForum.IModel createModel() {
        return new ForumModel();
    }

    @Override
    public void refresh(boolean isFirst) {
        // resetPage has to run before currentPage is read below, so that the request asks for the
        // first page.
        resetPage();
        // Only the initial load shows the full loading state; a pull-to-refresh passes false and
        // relies on the refresh header instead.
        if (isFirst) {
            mView.displayLoading(null);
        }
        mModel.queryArticleList(mView.getBusinessId(), mView.getChannelId(), mView.getColumnId(), String.valueOf(currentPage))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<BaseListBean<ArticleBean>>() {
                    @Override
                    protected void onResponse(DataResponse<BaseListBean<ArticleBean>> response) {
                        // The same isFirst split is repeated in onFailed, so the matching
                        // indicator is cleared on both success and failure.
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
                        errorTransform2View(error);
                    }
                });
    }

    @Override
    public void loadmore() {
        // There is no resetPage here, so the request uses whatever currentPage the base class
        // holds after earlier responses.
        mModel.queryArticleList(mView.getBusinessId(), mView.getChannelId(), mView.getColumnId(), String.valueOf(currentPage))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<BaseListBean<ArticleBean>>() {
                    @Override
                    protected void onResponse(DataResponse<BaseListBean<ArticleBean>> response) {
                        // The load-more footer is closed before the data is handed over, and it is
                        // also closed on failure.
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
