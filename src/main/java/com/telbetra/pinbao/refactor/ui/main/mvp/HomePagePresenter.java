/*
 * Drives the home page. queryAllApp gets the request observable from HomePageModel, subscribes on
 * the io scheduler, observes on the Android main thread and passes through the view's bindToLife
 * transformer. A DataObserver typed to AppAllDataBean then receives the result. On success the
 * view gets the app list; on failure the view is only told to finish refreshing, with no error
 * shown.
 */
package com.telbetra.pinbao.refactor.ui.main.mvp;

import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.pinbao.refactor.network.entity.gson.app_manage.AppAllDataBean;
import com.telbetra.pinbao.refactor.network.entity.gson.app_manage.AppBean;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomePagePresenter extends BasePresenter<IHomePage.IModel, IHomePage.IView> implements IHomePage.IPresenter {

    public HomePagePresenter(IHomePage.IView IView) {
        super(IView);
    }

    @Override
    protected IHomePage.IModel createModel() {
        return new HomePageModel();
    }

    @Override
    public void queryAllApp() {
        mModel.queryAllApp()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<AppAllDataBean>() {
                    @Override
                    protected void onResponse(DataResponse<AppAllDataBean> response) {
                        // Only the myapp list is taken from the payload, and it is passed on as
                        // is; other parts of AppAllDataBean are not used here.
                        List<AppBean> myapp = response.getData().getMyapp();
                        mView.queryAllApp2View(myapp);
                    }
                    @Override
                    protected void onFailed(BaseError e) {
                        mView.finishRefresh();
                    }
                });
    }

}
