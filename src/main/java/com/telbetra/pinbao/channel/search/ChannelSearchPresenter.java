/*
 * Connects the channel search view to ChannelSearchModel. Each public method takes the model's
 * Observable, runs the request on the io scheduler, delivers the result on the Android main thread
 * and composes it with the view's bindToLife transformer. Successful responses arrive in a typed
 * DataObserver and go to the matching view callback, while every failure goes to
 * errorTransform2View with true as its second argument. No state is kept between calls; the
 * keyword and page number live in the activity.
 */
package com.telbetra.pinbao.channel.search;

import com.telbetra.library.base.entity.gson.BaseListBean;
import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.library.pojo.TradeBean;
import com.telbetra.library.utils.LogUtils;
import com.telbetra.pinbao.channel.response.SearchHistoryBean;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChannelSearchPresenter extends BasePresenter<IChannelSearch.IModel, IChannelSearch.IView>
        implements IChannelSearch.IPresenter {
    public ChannelSearchPresenter(IChannelSearch.IView view) {
        super(view);
    }

    @Override
    protected IChannelSearch.IModel createModel() {
        return new ChannelSearchModel();
    }

    @Override
    public void querySearchHistory() {
        mModel.querySearchHistory().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<List<SearchHistoryBean>>() {
                    @Override
                    protected void onResponse(DataResponse<List<SearchHistoryBean>> result) {
                        // The history list is passed on as received, possibly null; the view hides
                        // its clear icon for a null or empty list.
                        mView.querySearchHistory2View(result.getData());
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        errorTransform2View(e,true);
                    }
                });
    }

    @Override
    public void search(String keywords, int pageNo) {
        mModel.search(keywords,pageNo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<BaseListBean<TradeBean>>() {
                    @Override
                    protected void onResponse(DataResponse<BaseListBean<TradeBean>> result) {
                        LogUtils.e("hhh","bean= " +result);
                        // Only the inner list of a non-null payload reaches the view; a response
                        // without data produces no view call at all.
                        if(result != null && result.getData() != null){
                            mView.search2View(result.getData().getList());
                        }
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        errorTransform2View(e,true);
                    }
                });
    }

    @Override
    public void clearHistory() {
        mModel.clearHistory().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<Object>() {
                    @Override
                    protected void onResponse(DataResponse<Object> result) {
                        // The response data is not inspected; any non-null response counts as a
                        // successful clear.
                        if(result != null){
                            mView.clearHistory2View();
                        }
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        errorTransform2View(e,true);
                    }
                });
    }
}
