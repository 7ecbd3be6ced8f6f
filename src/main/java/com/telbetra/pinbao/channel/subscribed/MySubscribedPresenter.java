/*
 * Runs the single followed-channel query. It shows the loading state, runs the request on the io
 * scheduler and delivers on the main thread, bound to the view's lifecycle. It parses the
 * response's "list" array into TradeBeans and hands the whole list to the view. On failure it
 * hides the loading state and passes the error to the base class.
 */
package com.telbetra.pinbao.channel.subscribed;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.library.pojo.TradeBean;

import java.lang.reflect.Type;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的订阅 Presenter
 */
public class MySubscribedPresenter extends BasePresenter<IMySubscribed.IModel, IMySubscribed.IView>
        implements IMySubscribed.IPresenter {

    public MySubscribedPresenter(IMySubscribed.IView mView) {
        super(mView);
    }

    @Override
    protected IMySubscribed.IModel createModel() {
        return new MySubscribedModel();
    }

    @Override
    public void queryChannelListByType(String typeId) {
        // The loading state is shown on every call, including reloads triggered by EventBus.
        mView.displayLoading();
        mModel.queryChannelListByType(typeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<JsonObject>() {
                    @Override
                    protected void onResponse(DataResponse<JsonObject> response) {
                        // The loading state is hidden before parsing, on success and on failure
                        // alike.
                        mView.concealAll();
                        // Expects the data to hold a "list" array; the full parsed list is passed
                        // on without paging.
                        JsonArray jsonArray = response.getData().get("list").getAsJsonArray();
                        Type type = new TypeToken<List<TradeBean>>() {
                        }.getType();
                        List<TradeBean> beans = new Gson().fromJson(jsonArray, type);
                        mView.queryChannelListByType2View(beans);
                    }

                    @Override
                    protected void onFailed(BaseError error) {
                        mView.concealAll();
                        // The extra true argument is passed to the base class's error handling;
                        // the paged presenter calls the one-argument form.
                        errorTransform2View(error, true);
                    }
                });
    }

}
