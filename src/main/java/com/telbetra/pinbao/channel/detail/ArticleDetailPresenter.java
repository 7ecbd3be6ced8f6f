/*
 * Drives the article detail screen. Each public method asks ArticleDetailModel for one request,
 * runs it on the IO scheduler and receives the typed response on the main thread. It then passes
 * the result to the matching view method whose name ends in 2View. refresh and loadmore page
 * through the article's comments using the paging state inherited from BaseRefreshPresenter, and
 * they read the article id and sort order from the view on every call. Most user actions show the
 * loading dialog and dismiss it in both callbacks; queryArticleDetails, queryChannel and loadmore
 * show none.
 */
package com.telbetra.pinbao.channel.detail;

import com.telbetra.library.base.entity.gson.BaseListBean;
import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BaseRefreshPresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.pinbao.channel.response.ArticleBean;
import com.telbetra.pinbao.channel.response.CommentBackBean;
import com.telbetra.pinbao.channel.response.ShareBean;
import com.telbetra.pinbao.channel.response.TradeDataBean;
import com.telbetra.pinbao.channel.widget.ReportPopupWindow;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * createModel fixes the model type, while mModel, mView and currentPage come from the base
 * presenter.
 */
public class ArticleDetailPresenter extends BaseRefreshPresenter<IArticleDetail.IModel,
        IArticleDetail.IView> implements IArticleDetail.IPresenter {

    public ArticleDetailPresenter(IArticleDetail.IView view) {
        super(view);
    }

    @Override
    protected IArticleDetail.IModel createModel() {
        return new ArticleDetailModel();
    }


    @Override
    public void refresh(boolean isFirst) {
        // resetPage runs before the request, so currentPage holds the first page when it is read
        // below, whatever value earlier loads left in it.
        resetPage();

        // isFirst chooses the progress UI: the blocking dialog for the first load, or the refresh
        // indicator ended by finishRefresh otherwise. Each callback closes the one that was chosen
        // here.
        if (isFirst) {
            mView.showLoadingDialog();
        }

        mModel.queryCommentBackList(mView.getArticleId(), String.valueOf(currentPage), mView.getSort())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<BaseListBean<CommentBackBean>>() {
                    @Override
                    protected void onResponse(DataResponse<BaseListBean<CommentBackBean>> resContent) {
                        if (isFirst) {
                            mView.dismissLoadingDialog();
                        } else {
                            mView.finishRefresh();
                        }

                        // refreshData from the base class takes the new page's list, and its
                        // result goes to setRefreshData. The total is sent separately, so the
                        // comment count is updated after every refresh.
                        List<CommentBackBean> refreshList = refreshData(resContent.getData().getList());
                        mView.setRefreshData(refreshList);
                        mView.queryTotalCommentNum2View(resContent.getData().getTotal());
                    }

                    @Override
                    protected void onFailed(BaseError error) {
                        if (isFirst) {
                            mView.dismissLoadingDialog();
                        } else {
                            mView.finishRefresh();
                        }
                        // refresh and loadmore call the one-argument errorTransform2View, while
                        // the other requests pass true as a second argument.
                        errorTransform2View(error);
                    }
                });
    }

    @Override
    public void loadmore() {
        // loadmore does not change currentPage itself, so it sends whatever page value the base
        // class holds right now. It shows no loading dialog and only ends the load-more indicator.
        mModel.queryCommentBackList(mView.getArticleId(), String.valueOf(currentPage), mView.getSort())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<BaseListBean<CommentBackBean>>() {
                    @Override
                    protected void onResponse(DataResponse<BaseListBean<CommentBackBean>> resContent) {
                        mView.finishLoadmore();

                        // loadMoreData from the base class processes the appended page before
                        // setLoadmoreData, and the comment total is updated again from this page's
                        // response.
                        List<CommentBackBean> loadList = loadMoreData(resContent.getData().getList());
                        mView.setLoadmoreData(loadList);
                        mView.queryTotalCommentNum2View(resContent.getData().getTotal());
                    }

                    @Override
                    protected void onFailed(BaseError error) {
                        mView.finishLoadmore();
                        errorTransform2View(error);
                    }
                });
    }

    @Override
    public void queryArticleDetails() {
        // The view's getType value is passed as isUpdate and sent as "isupdata". No dialog is
        // shown, so a failure reaches the view only through errorTransform2View.
        mModel.queryArticleDetails(mView.getArticleId(), mView.getType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<ArticleBean>() {
                    @Override
                    protected void onResponse(DataResponse<ArticleBean> resContent) {
                        mView.queryArticleDetails2View(resContent.getData());
                    }

                    @Override
                    protected void onFailed(BaseError error) {
                        // A failed detail load leaves the view's content as it was.
                        errorTransform2View(error, true);
                    }
                });
    }


    @Override
    public void addArticleCommentBack(String content, String articleId) {
        mView.showLoadingDialog();

        mModel.addArticleCommentBack(content, articleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<Object>() {
                    @Override
                    protected void onResponse(DataResponse<Object> resContent) {
                        mView.dismissLoadingDialog();
                        // The view is only told that the comment was accepted; this method does
                        // not reload the comment list.
                        mView.addArticleCommentBack2View();
                    }

                    @Override
                    protected void onFailed(BaseError error) {
                        mView.dismissLoadingDialog();
                        errorTransform2View(error, true);
                    }
                });
    }

    @Override
    public void commentsLike(String id, int position) {
        mView.showLoadingDialog();

        mModel.commentsLike(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<Object>() {
                    @Override
                    protected void onResponse(DataResponse<Object> resContent) {
                        mView.dismissLoadingDialog();
                        // position is the comment's row index. It is returned to the view on
                        // success and is never sent to the server.
                        mView.commentsLike2View(position);
                    }

                    @Override
                    protected void onFailed(BaseError error) {
                        mView.dismissLoadingDialog();
                        errorTransform2View(error, true);
                    }
                });
    }

    @Override
    public void articleLike(String id) {
        mView.showLoadingDialog();

        mModel.articleLike(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<Object>() {
                    @Override
                    protected void onResponse(DataResponse<Object> resContent) {
                        mView.dismissLoadingDialog();
                        // articleLike2View takes no argument, so the view must already know which
                        // article was liked.
                        mView.articleLike2View();
                    }

                    @Override
                    protected void onFailed(BaseError error) {
                        mView.dismissLoadingDialog();
                        errorTransform2View(error, true);
                    }
                });
    }

    /**
     * position and type fill the interface's articlePosition and commentBackPosition slots. They
     * are passed back to the view with likeType only after success and are never sent to the
     * server.
     */
    @Override
    public void newArticleLikeType(final String resourceId,
                                   final String likeType, final int position, final int type) {
        mView.showLoadingDialog();

        mModel.newArticleLikeType(resourceId, likeType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<Object>() {
                    @Override
                    protected void onResponse(DataResponse<Object> resContent) {
                        mView.dismissLoadingDialog();
                        mView.newArticleLikeType2View(likeType, position, type);
                    }

                    @Override
                    protected void onFailed(BaseError error) {
                        mView.dismissLoadingDialog();
                        errorTransform2View(error, true);
                    }
                });
    }

    @Override
    public void queryChannel(String pid) {
        mModel.queryChannel(pid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<TradeDataBean>() {
                    @Override
                    protected void onResponse(DataResponse<TradeDataBean> resContent) {
                        // Only the parent TradeBean of the returned channel data reaches the view.
                        mView.queryChannel2View(resContent.getData().getParent());
                    }

                    @Override
                    protected void onFailed(BaseError error) {
                        // On failure queryChannel2View is not called, so the view never receives a
                        // channel.
                        errorTransform2View(error, true);
                    }
                });
    }

    @Override
    public void getArticleHtml(String id) {
        mView.showLoadingDialog();

        mModel.getArticleHtml(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<ShareBean>() {
                    @Override
                    protected void onResponse(DataResponse<ShareBean> resContent) {
                        mView.dismissLoadingDialog();
                        mView.getArticleHtml2View(resContent.getData());
                    }

                    @Override
                    protected void onFailed(BaseError error) {
                        mView.dismissLoadingDialog();
                        errorTransform2View(error, true);
                    }
                });
    }

    /**
     * popupWindow plays no part in the request. It is handed back through report2View on success
     * and left as it was on failure.
     */
    @Override
    public void report(String resourceType, String resourceId,
                       String reportType, String memo, ReportPopupWindow popupWindow) {
        mView.showLoadingDialog();

        mModel.report(resourceType, resourceId, reportType, memo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<Object>() {
                    @Override
                    protected void onResponse(DataResponse<Object> resContent) {
                        mView.dismissLoadingDialog();
                        mView.report2View(popupWindow);
                    }

                    @Override
                    protected void onFailed(BaseError error) {
                        mView.dismissLoadingDialog();
                        errorTransform2View(error, true);
                    }
                });
    }

}
