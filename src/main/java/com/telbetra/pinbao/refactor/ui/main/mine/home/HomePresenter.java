/*
 * Drives the personal home page: one request loads the profile header, and paged requests load the
 * user's dynamic feed, all through HomeModel. Each request subscribes on the io scheduler,
 * delivers on the main thread and is composed with the view's bindToLife transformer. refresh
 * resets paging and then either shows an empty state or replaces the list, while loadmore appends
 * the next page. currentPage, held by the base class, is the page number sent with each feed
 * request.
 */
package com.telbetra.pinbao.refactor.ui.main.mine.home;

import com.telbetra.library.base.entity.gson.BaseListBean;
import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BaseRefreshPresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.pinbao.channel.response.ArticleBean;
import com.telbetra.pinbao.refactor.network.entity.gson.main.HomePageInfoBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @Description 个人主页
 */

public class HomePresenter extends BaseRefreshPresenter<IHome.IModel, IHome.IView> implements IHome.IPresenter {

  public HomePresenter(IHome.IView mView) {
    super(mView);
  }

  @Override
  protected IHome.IModel createModel() {
    return new HomeModel();
  }

  @Override
  public void getHomePageInfo(String tjid) {
    mModel.getHomePageInfo(tjid)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(mView.bindToLife())
        .subscribe(new DataObserver<HomePageInfoBean>() {
          @Override
          protected void onResponse(DataResponse<HomePageInfoBean> response) {
            mView.getHomePageInfo2View(response.getData());
          }

          @Override
          protected void onFailed(BaseError e) {
            // A failed header load only ends the refresh indicator, and no error is reported for
            // it.
            mView.finishRefresh();
          }
        });
  }

  @Override
  public void refresh(boolean isRefresh) {
    // Resets the base paging state before currentPage is read, so a refresh does not continue from
    // where loadmore left off.
    resetPage();
    mModel.getPersonalDynamic(mView.getTjid(), String.valueOf(currentPage))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(mView.bindToLife())
        .subscribe(new DataObserver<BaseListBean<ArticleBean>>() {
          @Override
          protected void onResponse(DataResponse<BaseListBean<ArticleBean>> response) {
            // Null data, a null list and an empty list all count as no posts and show the
            // empty-state text instead of a list.
            if (response.getData() == null || response.getData().getList() == null ||
                response.getData().getList().isEmpty()) {
              mView.displayEmpty("还没有任何动态");
            } else {
              mView.concealAll();
              // The list passes through the base refreshData before it replaces the shown rows.
              mView.setRefreshData(refreshData(response.getData().getList()));
            }
          }

          @Override
          protected void onFailed(BaseError e) {
            // Hides any state overlay before the base class turns the error into view feedback.
            mView.concealAll();
            errorTransform2View(e);
          }
        });
  }

  @Override
  public void loadmore() {
    // There is no reset here, so the page comes from currentPage as the base class last left it.
    mModel.getPersonalDynamic(mView.getTjid(), String.valueOf(currentPage))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(mView.bindToLife())
        .subscribe(new DataObserver<BaseListBean<ArticleBean>>() {
          @Override
          protected void onResponse(DataResponse<BaseListBean<ArticleBean>> response) {
            // Ends the load-more indicator first so it stops even when no data comes back.
            mView.finishLoadmore();
            // A null data object adds nothing, but a null list inside non-null data is still
            // passed to loadMoreData.
            if (response.getData() != null) {
              mView.setLoadmoreData(
                  loadMoreData(response.getData().getList()));
            }
          }

          @Override
          protected void onFailed(BaseError e) {
            mView.finishLoadmore();
            errorTransform2View(e);
          }
        });
  }

}
