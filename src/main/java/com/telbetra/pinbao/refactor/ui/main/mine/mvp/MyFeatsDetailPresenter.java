/*
 * Drives a paged list of feat details for the channel the view supplies. refresh resets paging and
 * loads the first page, loadmore fetches the page at the current counter, and both hand the parsed
 * list to the view. Requests run on the IO scheduler, results arrive on the main thread, and the
 * view's lifecycle transformer governs the subscription. The page counter and page size live in
 * the base class, and the channel id is read from the view on every call.
 */
package com.telbetra.pinbao.refactor.ui.main.mine.mvp;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BaseRefreshPresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.pinbao.refactor.network.entity.gson.main.MyFeatsDetailBean;

import java.lang.reflect.Type;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyFeatsDetailPresenter
        extends BaseRefreshPresenter<IMyFeatsDetail.IModel, IMyFeatsDetail.IView>
        implements IMyFeatsDetail.IPresenter {

    public MyFeatsDetailPresenter(IMyFeatsDetail.IView view) {
        super(view);
    }

    @Override
    protected IMyFeatsDetail.IModel createModel() {
        return new MyFeatsDetailModel();
    }

    @Override
    public void refresh(boolean isFirst) {
        // resetPage must run before the request so that currentPage holds the first page when it
        // is read below.
        resetPage();
        if (isFirst)
            mView.displayLoading();
        mModel.queryUserChannelFeatsDetailList(mView.getChannelId(), currentPage, pageSize())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<JsonObject>() {
                    @Override
                    protected void onResponse(DataResponse<JsonObject> response) {
                        // isFirst picks which indicator to dismiss: the full-screen loading shown
                        // above, or the pull-to-refresh spinner of later refreshes.
                        if (isFirst)
                            mView.concealAll();
                        else
                            mView.finishRefresh();
                        // The records are expected as a JSON array under a nested data key, and
                        // they are read directly with no presence checks.
                        JsonArray jsonArray = response.getData().get("data").getAsJsonArray();
                        Type type = new TypeToken<List<MyFeatsDetailBean>>() {
                        }.getType();
                        // Gson needs the TypeToken to keep the List element type; with a raw List
                        // it would produce untyped maps.
                        List<MyFeatsDetailBean> list = new Gson().fromJson(jsonArray, type);
                        mView.setRefreshData(refreshData(list));
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        if (isFirst)
                            mView.concealAll();
                        else
                            mView.finishRefresh();
                        // The indicator is stopped before the error goes to the base class, so the
                        // UI does not stay in a loading state.
                        errorTransform2View(e);
                    }
                });
    }

    @Override
    public void loadmore() {
        // There is no resetPage here, so the request uses whatever page the base class counter
        // holds when loadmore is called.
        mModel.queryUserChannelFeatsDetailList(mView.getChannelId(), currentPage, pageSize())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<JsonObject>() {
                    @Override
                    protected void onResponse(DataResponse<JsonObject> response) {
                        mView.finishLoadmore();
                        JsonArray jsonArray = response.getData().get("data").getAsJsonArray();
                        Type type = new TypeToken<List<MyFeatsDetailBean>>() {
                        }.getType();
                        List<MyFeatsDetailBean> list = new Gson().fromJson(jsonArray, type);
                        mView.setLoadmoreData(loadMoreData(list));
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        mView.finishLoadmore();
                        errorTransform2View(e);
                    }
                });
    }
}
