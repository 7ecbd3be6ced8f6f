/*
 * Loads the paged feats summary list. refresh resets paging and fetches the first page, loadmore
 * fetches at the current counter, and both send the response through getMyFeatsBean. That helper
 * unwraps the nested payload, pushes the total feats value to the view as a side effect, and
 * returns the record list or null. Network work runs on the IO scheduler and results on the main
 * thread, bound to the view lifecycle.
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
import com.telbetra.pinbao.refactor.network.entity.gson.main.MyFeatsBean;

import java.lang.reflect.Type;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyFeatsPresenter
        extends BaseRefreshPresenter<IMyFeats.IModel, IMyFeats.IView>
        implements IMyFeats.IPresenter {

    public MyFeatsPresenter(IMyFeats.IView view) {
        super(view);
    }

    @Override
    protected IMyFeats.IModel createModel() {
        return new MyFeatsModel();
    }

    @Override
    public void refresh(boolean isFirst) {
        resetPage();
        if (isFirst)
            mView.displayLoading();
        mModel.queryUserChannelFeatsList(currentPage, pageSize())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<JsonObject>() {
                    @Override
                    protected void onResponse(DataResponse<JsonObject> response) {
                        // The indicator this refresh raised is dismissed first, on both the
                        // success and the failure path.
                        if (isFirst)
                            mView.concealAll();
                        else
                            mView.finishRefresh();
                        // The total is shown inside getMyFeatsBean before the list reaches
                        // setRefreshData, so it updates even when the list part is absent.
                        mView.setRefreshData(refreshData(getMyFeatsBean(response.getData())));
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        if (isFirst)
                            mView.concealAll();
                        else
                            mView.finishRefresh();
                        errorTransform2View(e);
                    }
                });
    }

    /**
     * Expects response data shaped as {data: {sumValue, recordVos: [...]}}. It returns null when
     * data, the inner object or recordVos is missing, and callers pass that null on to refreshData
     * or loadMoreData. A missing sumValue only skips the total.
     */
    private List<MyFeatsBean> getMyFeatsBean(JsonObject data) {
        if (data == null)
            return null;
        // Both a missing key and an explicit JSON null are rejected, because getAsJsonObject
        // throws on a JsonNull.
        if (data.get("data") == null || data.get("data").isJsonNull())
            return null;
        JsonObject jsonObject = data.get("data").getAsJsonObject();
        if (jsonObject == null)
            return null;
        if (jsonObject.get("sumValue") != null) {
            // 总功绩
            String sumValue = jsonObject.get("sumValue").getAsString();
            mView.totalFeats2View(sumValue);
        }
        if (jsonObject.get("recordVos") == null)
            return null;
        JsonArray jsonArray = jsonObject.get("recordVos").getAsJsonArray();
        if (jsonArray == null)
            return null;
        // The TypeToken keeps the List<MyFeatsBean> element type for Gson.
        Type type = new TypeToken<List<MyFeatsBean>>() {
        }.getType();
        return new Gson().fromJson(jsonArray, type);
    }

    @Override
    public void loadmore() {
        mModel.queryUserChannelFeatsList(currentPage, pageSize())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<JsonObject>() {
                    @Override
                    protected void onResponse(DataResponse<JsonObject> response) {
                        mView.finishLoadmore();
                        // Load-more also updates the shown total, because getMyFeatsBean calls
                        // totalFeats2View whenever sumValue is present.
                        mView.setLoadmoreData(loadMoreData(getMyFeatsBean(response.getData())));
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        mView.finishLoadmore();
                        errorTransform2View(e);
                    }
                });
    }
}
