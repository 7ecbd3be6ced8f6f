/*
 * Connects the search view to SearchModel. Each action subscribes to the model's Observable on the
 * io scheduler, delivers on the Android main thread, and composes the view's bindToLife
 * transformer. A DataObserver then parses the JsonObject into the typed payload. Successful
 * payloads go to the matching view callback, and every failure is handed to errorTransform2View
 * with true.
 */
package com.telbetra.pinbao.refactor.ui.main.search;

import com.telbetra.library.base.entity.gson.BaseListBean;
import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.library.utils.LogUtils;
import com.telbetra.pinbao.refactor.network.entity.gson.search.SearchBean;
import com.telbetra.pinbao.refactor.network.entity.gson.search.SearchHistoryBean;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchPresenter extends BasePresenter<ISearch.IModel, ISearch.IView> implements ISearch.IPresenter {

    public SearchPresenter(ISearch.IView view) {
        super(view);
    }

    @Override
    protected ISearch.IModel createModel() {
        return new SearchModel();
    }

    @Override
    public void querySearchHistory() {
        mModel.querySearchHistory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<List<SearchHistoryBean>>() {
                    @Override
                    protected void onResponse(DataResponse<List<SearchHistoryBean>> response) {
                        // The data list is forwarded even if null; querySearchHistory2View checks
                        // for null only when setting the delete icon's visibility.
                        mView.querySearchHistory2View(response.getData());
                    }

                    @Override
                    protected void onFailed(BaseError error) {
                        errorTransform2View(error, true);
                    }
                });
    }

    @Override
    public void search(String keywords, int pageNo) {
        mModel.search(keywords, pageNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<BaseListBean<SearchBean>>() {
                    @Override
                    protected void onResponse(DataResponse<BaseListBean<SearchBean>> response) {
                        LogUtils.e("hhh", "bean= " + response);
                        // A response without data calls no view method, so in that case
                        // search2View does not finish a running refresh or load-more indicator.
                        if (response != null && response.getData() != null) {
                            mView.search2View(response.getData().getList());
                        }
                    }

                    @Override
                    protected void onFailed(BaseError error) {
                        errorTransform2View(error, true);
                    }
                });
    }

    @Override
    public void clearHistory() {
        mModel.clearHistory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<Object>() {
                    @Override
                    protected void onResponse(DataResponse<Object> response) {
                        // Any non-null response counts as a successful clear; the payload itself
                        // is not read.
                        if (response != null) mView.clearHistory2View();
                    }

                    @Override
                    protected void onFailed(BaseError error) {
                        errorTransform2View(error, true);
                    }
                });
    }
}
