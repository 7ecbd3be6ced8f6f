/*
 * Loads the follow list page by page for a refreshable view. refresh calls resetPage and passes
 * the rows through refreshData to setRefreshData, while loadmore requests currentPage and passes
 * the rows through loadMoreData to setLoadmoreData. The paging state and those helpers are
 * inherited from BaseRefreshPresenter; this class calls resetPage but never assigns currentPage
 * itself.
 */
package com.telbetra.pinbao.refactor.ui.main.mine.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.entity.gson.BaseListBean;
import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BaseRefreshPresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.pinbao.refactor.network.entity.gson.main.MyAttentionBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyAttentionPresenter extends BaseRefreshPresenter<IMyAttention.IModel, IMyAttention.IView>
        implements IMyAttention.IPresenter {
    public MyAttentionPresenter(IMyAttention.IView parentView) {
        super(parentView);
    }

    @Override
    protected IMyAttention.IModel createModel() {
        return new MyAttentionModel();
    }

    @Override
    public void refresh(final boolean isFirst) {
        // resetPage runs before currentPage is read below, so the request uses the page number
        // after the reset.
        resetPage();
        // isFirst picks the indicator. A first load shows displayLoading and clears it with
        // concealAll, while a later refresh ends with finishRefresh. It is final so the anonymous
        // observer below can read it.
        if (isFirst) {
            mView.displayLoading();
        }
        mModel.queryMyAttentionList(mView.getCurrentTjid(), currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.<JsonObject>bindToLife())
                .subscribe(new DataObserver<BaseListBean<MyAttentionBean>>() {
                    @Override
                    protected void onResponse(DataResponse<BaseListBean<MyAttentionBean>> response) {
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
        // Uses currentPage as it stands, without calling resetPage.
        mModel.queryMyAttentionList(mView.getCurrentTjid(), currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.<JsonObject>bindToLife())
                .subscribe(new DataObserver<BaseListBean<MyAttentionBean>>() {
                    @Override
                    protected void onResponse(DataResponse<BaseListBean<MyAttentionBean>> response) {
                        // finishLoadmore is called in both the success and the failure callback,
                        // so the load-more indicator is stopped whichever one runs.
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
