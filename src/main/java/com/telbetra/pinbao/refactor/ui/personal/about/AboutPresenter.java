/*
 * Connects the about view to AboutModel. Each method subscribes on the IO scheduler, delivers on
 * the main thread, and is tied to the view's lifecycle through bindToLife. It then passes the
 * DataResponse payload to the matching 2View callback. Failures of the version check and the
 * about-info request go to errorTransform2View, while a failed ignore request is dropped silently.
 */
package com.telbetra.pinbao.refactor.ui.personal.about;

import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.entity.gson.VersionBean;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.pinbao.refactor.network.entity.gson.main.AboutInfoBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AboutPresenter extends BasePresenter<IAbout.IModel, IAbout.IView> implements IAbout.IPresenter {

    public AboutPresenter(IAbout.IView mView) {
        super(mView);
    }

    @Override
    protected IAbout.IModel createModel() {
        // The model is created through this factory, as BasePresenter requires.
        return new AboutModel();
    }

    /**
     * 忽略该版本更新
     * @param code 版本号
     */
    @Override
    public void versionIgnore(int code) {
        mModel.versionIgnore(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<Object>() {
                    @Override
                    protected void onResponse(DataResponse<Object> baseResponse) {
                        // The reply payload is not used; only success is signalled to the view.
                        mView.versionIgnore2View();
                    }

                    @Override
                    protected void onFailed(BaseError baseError) {

                    }
                });
    }

    /**
     * 检查版本更新
     */
    @Override
    public void getVersion() {
        mModel.getVersion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<VersionBean>() {
                    @Override
                    protected void onResponse(DataResponse<VersionBean> baseResponse) {
                        // The data may be null, and getVersion2View handles that case by returning
                        // early.
                        mView.getVersion2View(baseResponse.getData());
                    }

                    @Override
                    protected void onFailed(BaseError baseError) {
                        // Errors from the version check are handed to the shared error handling,
                        // with the same flag as the about-info request.
                        errorTransform2View(baseError, true);
                    }
                });
    }

    /**
     * 获取基本信息
     */
    @Override
    public void getAboutInfo() {
        mModel.getAboutInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<AboutInfoBean>() {
                    @Override
                    protected void onResponse(DataResponse<AboutInfoBean> baseResponse) {
                        // A null payload is ignored by getAboutInfo2View, which keeps the click
                        // fallbacks in place.
                        mView.getAboutInfo2View(baseResponse.getData());
                    }

                    @Override
                    protected void onFailed(BaseError baseError) {
                        errorTransform2View(baseError, true);
                    }
                });
    }
}
