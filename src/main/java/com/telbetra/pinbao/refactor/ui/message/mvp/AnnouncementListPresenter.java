/*
 * Drives the paged announcement list and announcement deletion for an IAnnouncementList view.
 * refresh resets paging and loads the first page, and loadmore fetches the page the base class
 * currently holds. Both take the team id from the view's getChatId. Results pass through the base
 * refreshData or loadMoreData before reaching the view. Every request runs on the io scheduler,
 * reports on the main thread, and is bound to the view's lifecycle.
 */
package com.telbetra.pinbao.refactor.ui.message.mvp;

import com.telbetra.library.base.entity.gson.BaseListBean;
import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BaseRefreshPresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.pinbao.refactor.network.entity.gson.message.AnnouncementListBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AnnouncementListPresenter extends BaseRefreshPresenter<IAnnouncementList.IModel, IAnnouncementList.IView>
        implements IAnnouncementList.IPresenter {

    public AnnouncementListPresenter(IAnnouncementList.IView iView) {
        super(iView);
    }

    @Override
    protected IAnnouncementList.IModel createModel() {
        return new AnnouncementListModel();
    }

    @Override
    public void refresh(boolean isFirst) {
        // The page must be reset before the request is built, or a refresh would re-fetch whatever
        // page loadmore last reached.
        resetPage();
        // A first load uses the full-screen loading state; a pull-to-refresh already shows its own
        // indicator.
        if (isFirst) {
            mView.displayLoading();
        }

        mModel.queryTeamNoticeList(mView.getChatId(), currentPage, pageSize())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<BaseListBean<AnnouncementListBean>>() {
                    @Override
                    protected void onResponse(DataResponse<BaseListBean<AnnouncementListBean>> response) {
                        // Closes whichever indicator was opened, on success and on failure alike,
                        // so neither is left spinning.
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
        // No reset here: it reads currentPage as the base class left it after the previous page.
        mModel.queryTeamNoticeList(mView.getChatId(), currentPage, pageSize())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<BaseListBean<AnnouncementListBean>>() {
                    @Override
                    protected void onResponse(DataResponse<BaseListBean<AnnouncementListBean>> response) {
                        mView.finishLoadmore();
                        // loadMoreData filters the page before it is appended in the view.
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
    public void teamNoticeDel(String id) {
        // A blocking dialog covers the delete; teamNoticeDel2View is told only of success and
        // receives no data.
        mView.showLoadingDialog();
        mModel.teamNoticeDel(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<Object>() {
                    @Override
                    protected void onResponse(DataResponse<Object> response) {
                        mView.dismissLoadingDialog();
                        mView.teamNoticeDel2View();
                    }

                    @Override
                    protected void onFailed(BaseError error) {
                        mView.dismissLoadingDialog();
                        errorTransform2View(error, true);
                    }
                });
    }
}
