/*
 * Drives paging for the category channel list. refresh starts over at the base class's first page.
 * loadmore requests currentPage as it currently stands. Both run the network call on the io
 * scheduler and deliver on the main thread, tied to the view's lifecycle. Both parse the "list"
 * array of the response into TradeBeans. Results pass through the base class's refreshData or
 * loadMoreData before reaching the view. isFirst decides whether the loading overlay or the
 * refresh indicator is cleared.
 */
package com.telbetra.pinbao.channel.sort;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BaseRefreshPresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.library.pojo.TradeBean;

import java.lang.reflect.Type;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 频道分类 Presenter
 */
public class ChannelSortPresenter extends BaseRefreshPresenter<IChannelSort.IModel, IChannelSort.IView>
        implements IChannelSort.IPresenter {

    public ChannelSortPresenter(IChannelSort.IView mView) {
        super(mView);
    }

    @Override
    protected IChannelSort.IModel createModel() {
        return new ChannelSortModel();
    }

    @Override
    public void refresh(boolean isFirst) {
        // The page counter is reset before currentPage is read below, so every refresh asks for
        // the first page again.
        resetPage();
        if (isFirst) {
            // Only the first load shows the full loading state. Later refreshes rely on the
            // pull-to-refresh indicator.
            mView.displayLoading();
        }
        mModel.queryChannelListByType(mView.getTypeId(), String.valueOf(currentPage))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<JsonObject>() {
                    @Override
                    protected void onResponse(DataResponse<JsonObject> response) {
                        // Whichever indicator was started is cleared before the data is parsed, so
                        // it is also cleared when parsing succeeds with an empty list.
                        if (isFirst) {
                            mView.concealAll();
                        } else {
                            mView.finishRefresh();
                        }
                        // Expects the response data to hold a "list" array. TypeToken keeps the
                        // generic List<TradeBean> type for Gson.
                        JsonArray jsonArray = response.getData().get("list").getAsJsonArray();
                        Type type = new TypeToken<List<TradeBean>>() {
                        }.getType();
                        List<TradeBean> beans = new Gson().fromJson(jsonArray, type);
                        // The beans go through the base class's refreshData before replacing the
                        // adapter's list.
                        mView.setRefreshData(refreshData(beans));
                    }

                    @Override
                    protected void onFailed(BaseError error) {
                        if (isFirst) {
                            mView.concealAll();
                        } else {
                            mView.finishRefresh();
                        }
                        // Failures clear the same indicator as success, then hand the error to the
                        // base class for display.
                        errorTransform2View(error);
                    }
                });
    }

    @Override
    public void loadmore() {
        // Reads currentPage without changing it here; the page number sent is whatever the base
        // class's paging state holds.
        mModel.queryChannelListByType(mView.getTypeId(), String.valueOf(currentPage))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<JsonObject>() {
                    @Override
                    protected void onResponse(DataResponse<JsonObject> response) {
                        // The load-more footer is finished on both success and failure.
                        mView.finishLoadmore();
                        JsonArray jsonArray = response.getData().get("list").getAsJsonArray();
                        Type type = new TypeToken<List<TradeBean>>() {
                        }.getType();
                        List<TradeBean> beans = new Gson().fromJson(jsonArray, type);
                        mView.setLoadmoreData(loadMoreData(beans));
                    }

                    @Override
                    protected void onFailed(BaseError error) {
                        // On failure the adapter keeps its existing rows and nothing is appended.
                        mView.finishLoadmore();
                        errorTransform2View(error);
                    }
                });
    }

}
