/*
 * Loads the channel data for ChannelMainActivity. It reads the channel id from the view, runs the
 * model's request, and delivers the parsed TradeDataBean to queryChannelList2View. Failures go to
 * the base class's errorTransform2View. The chain is composed with the view's bindToLife
 * transformer.
 */
package com.telbetra.pinbao.channel;

import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.pinbao.channel.response.TradeDataBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChannelMainPresenter extends BasePresenter<IChannelMain.IModel, IChannelMain.IView>
        implements IChannelMain.IPresenter {

    public ChannelMainPresenter(IChannelMain.IView view) {
        super(view);
    }

    @Override
    protected IChannelMain.IModel createModel() {
        return new ChannelMainModel();
    }

    @Override
    public void queryChannelList() {
        // subscribeOn runs the request on an IO thread, and observeOn returns the callbacks to the
        // main thread, where views may be touched.
        mModel.queryChannelList(mView.getChannelId()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(mView.bindToLife())
                .subscribe(new DataObserver<TradeDataBean>() {
                    @Override
                    protected void onResponse(DataResponse<TradeDataBean> result) {
                        mView.queryChannelList2View(result.getData());
                    }

                    @Override
                    protected void onFailed(BaseError error) {
                        errorTransform2View(error, true);
                    }
                });
    }
}
