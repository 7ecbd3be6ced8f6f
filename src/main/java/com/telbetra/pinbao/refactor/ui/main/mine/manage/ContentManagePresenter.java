/*
 * Drives the article list and deletions for the view. Each call gets an observable from the model,
 * runs it on the io scheduler, delivers on the Android main thread and reports back through view
 * methods. refresh and loadmore share the base class's currentPage; refresh resets it first, and
 * its flag picks between the full loading view and the refresh indicator. deleteArticle wraps the
 * request in a loading dialog and leaves the follow-up reload to the view.
 */
package com.telbetra.pinbao.refactor.ui.main.mine.manage;

import com.telbetra.library.base.entity.gson.BaseListBean;
import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BaseRefreshPresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.pinbao.channel.response.ArticleBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ContentManagePresenter extends BaseRefreshPresenter<IContentManage.IModel, IContentManage.IView> implements IContentManage.IPresenter {
    public ContentManagePresenter(IContentManage.IView view) {
        super(view);
    }

    @Override
    protected IContentManage.IModel createModel() {
        return new ContentManageModel();
    }

    @Override
    public void refresh(boolean isShowLoading) {
        // Resetting before the request is built means the page number sent reflects the reset, not
        // wherever load more had reached.
        resetPage(); // 重置页码

        if (isShowLoading) mView.displayLoading(null);

        // The status is taken from the view on each call, so each fragment fetches only its own
        // tab's items.
        mModel.getArticleList(mView.getStatus(), String.valueOf(currentPage))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(mView.bindToLife())
            .subscribe(new DataObserver<BaseListBean<ArticleBean>>() {
                @Override
                protected void onResponse(DataResponse<BaseListBean<ArticleBean>> response) {
                    // Whichever indicator the flag selected is ended on both success and failure,
                    // so neither path leaves a spinner running.
                    if (isShowLoading) {
                        mView.concealAll();
                    } else {
                        mView.finishRefresh();
                    }
                    // The list passes through the base class's refreshData before the view
                    // replaces its items with it.
                    mView.setRefreshData(refreshData(response.getData().getList()));
                }

                @Override
                protected void onFailed(BaseError error) {
                    if (isShowLoading) {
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
        // Uses currentPage as the base class holds it; unlike refresh, this method does not reset
        // it.
        mModel.getArticleList(mView.getStatus(), String.valueOf(currentPage))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(mView.bindToLife())
            .subscribe(new DataObserver<BaseListBean<ArticleBean>>() {
                @Override
                protected void onResponse(DataResponse<BaseListBean<ArticleBean>> response) {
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
    public void deleteArticle(String id) {
        // The dialog is dismissed on both outcomes before the view is told.
        mView.showLoadingDialog();

        mModel.deleteArticle(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(mView.bindToLife())
            .subscribe(new DataObserver<Object>() {
                @Override
                protected void onResponse(DataResponse<Object> response) {
                    mView.dismissLoadingDialog();
                    mView.deleteArticle2View(response);
                }

                @Override
                protected void onFailed(BaseError error) {
                    mView.dismissLoadingDialog();
                    errorTransform2View(error, true);
                }
            });
    }
}
