/*
 * Drives the channel screen: each method shows a loading indicator, runs the model request on the
 * io scheduler, delivers the result on the Android main thread and composes the view's bindToLife
 * transformer into the chain. The DataObserver type parameter fixes how the reply's data is read,
 * so the channel list arrives as TradeBean objects while the address query reads a plain
 * JsonObject.
 */
package com.telbetra.pinbao.refactor.ui.master.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.library.pojo.TradeBean;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MasterLinePresenter extends BasePresenter<IMasterLine.IModel, IMasterLine.IView>
        implements IMasterLine.IPresenter {

    public MasterLinePresenter(IMasterLine.IView view) {
        super(view);
    }

    @Override
    protected IMasterLine.IModel createModel() {
        return new MasterLineModel();
    }

    @Override
    public void queryMyAllChannelList() {
        // The channel list uses the page-level states displayLoading, concealAll and displayEmpty
        // rather than the loading dialog that queryMasterStaticUrl uses.
        mView.displayLoading();
        mModel.queryMyAllChannelList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<ArrayList<TradeBean>>() {

                    @Override
                    protected void onResponse(DataResponse<ArrayList<TradeBean>> response) {
                        // A null list and an empty list both show the empty state; only a list
                        // with at least one channel reaches the view.
                        if (response.getData() != null && !response.getData().isEmpty()) {
                            mView.concealAll();
                            mView.queryMyAllChannelList2View(response.getData());
                        } else {
                            mView.displayEmpty();
                        }
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        // Failure hides the page states before the error goes to
                        // errorTransform2View.
                        mView.concealAll();
                        errorTransform2View(e, true);
                    }
                });
    }

    @Override
    public void queryMasterStaticUrl(String url, String val) {
        mView.showLoadingDialog();
        mModel.queryMasterStaticUrl(url, val)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<JsonObject>() {
                    @Override
                    protected void onResponse(DataResponse<JsonObject> response) {
                        mView.dismissLoadingDialog();
                        JsonObject data = response.getData();
                        // With no data the dialog is already closed and the view gets no callback,
                        // so the screen stays as it was.
                        if (data == null) {
                            return;
                        }
                        mView.queryMasterStaticUrl2View(data.get("url").getAsString());
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        mView.dismissLoadingDialog();
                        errorTransform2View(e, true);
                    }
                });
    }
}
