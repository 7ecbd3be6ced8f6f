/*
 * Loads the channel list into the view. The model's JSON reply arrives on the main thread, its
 * list array is parsed into TradeBean objects with Gson, and the view then gets either an empty
 * state or the list. displayLoading is shown at the start and is later cleared by concealAll or
 * replaced by displayEmpty, depending on the outcome.
 */
package com.telbetra.pinbao.refactor.ui.main.mine.mvp;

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

public class ChannelManagePresenter extends BasePresenter<IChannelManage.IModel, IChannelManage.IView>
        implements IChannelManage.IPresenter {

    public ChannelManagePresenter(IChannelManage.IView parentView) {
        super(parentView);
    }

    @Override
    protected IChannelManage.IModel createModel() {
        return new ChannelManageModel();
    }

    @Override
    public void queryChannelList() {
        mView.displayLoading();
        mModel.queryChannelList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.<JsonObject>bindToLife())
                .subscribe(new DataObserver<JsonObject>() {
                    @Override
                    protected void onResponse(DataResponse<JsonObject> response) {
                        // The data object must hold a list member that is a JSON array; that array
                        // is parsed here rather than through a typed response.
                        JsonArray jsonArray = response.getData().get("list").getAsJsonArray();
                        // An anonymous TypeToken subclass keeps the generic List<TradeBean> type
                        // at run time, which Gson needs to build the list elements.
                        Type type = new TypeToken<List<TradeBean>>() {
                        }.getType();
                        List<TradeBean> beans = new Gson().fromJson(jsonArray, type);
                        // A null result, for example from a JSON null, and an empty array both
                        // lead to displayEmpty, which is called without concealAll.
                        if (beans == null || beans.isEmpty()) {
                            mView.displayEmpty();
                        } else {
                            mView.concealAll();
                            mView.queryChannelList2View(beans);
                        }
                    }

                    @Override
                    protected void onFailed(BaseError error) {
                        mView.concealAll();
                        errorTransform2View(error);
                    }
                });
    }
}
