/*
 * Loads the children of the parent channel the view supplies and hands them to the view. Unlike
 * AllChannelNewPresenter, it shows no loading dialog.
 */
package com.telbetra.pinbao.channel;

import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.pinbao.channel.response.TradeDataBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AllChannelPresenter extends BasePresenter<IAllChannel.IModel, IAllChannel.IView> implements IAllChannel.IPresenter {

    public AllChannelPresenter(IAllChannel.IView view) {
        super(view);
    }

    @Override
    protected IAllChannel.IModel createModel() {
        return new AllChannelModel();
    }

    @Override
    public void queryChannelList() {
        // Without a parent channel there is nothing to query, so the request is skipped and the
        // list stays as it was.
        if (mView.getTradeBean() == null) {
            return;
        }
        mModel.queryChannelList(mView.getTradeBean().getId()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(mView.bindToLife())
                .subscribe(new DataObserver<TradeDataBean>() {

                    @Override
                    protected void onResponse(DataResponse<TradeDataBean> response) {
                        // The reply wraps the parent channel, and only its children list reaches
                        // the view.
                        mView.queryChannelList2View(response.getData().getChildren());
                    }

                    @Override
                    protected void onFailed(BaseError error) {
                        errorTransform2View(error, true);
                    }
                });
    }
}
