/*
 * Presenter for the main screen's version handling: getVersion fetches version data and passes it
 * to the view, and versionignore sends an ignore choice to the server. Both run the request on the
 * io scheduler, handle results on the Android main thread and bind to the view's lifecycle.
 * Neither shows or dismisses a loading dialog, unlike the other presenters in this package.
 */
package com.telbetra.pinbao.refactor.ui.main.mvp;

import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.entity.gson.VersionBean;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PinBaoMainPresenter extends BasePresenter<IPinBaoMain.IModel, IPinBaoMain.IView> implements IPinBaoMain.IPresenter {

    public PinBaoMainPresenter(IPinBaoMain.IView view) {
        super(view);
    }

    @Override
    protected IPinBaoMain.IModel createModel() {
        return new PinBaoMainModel();
    }

    @Override
    public void versionignore(int ignoreType) {
        // The ignoreType value goes to the model unchanged; the view hears back only on success,
        // through versionignore2View, which carries no data.
        mModel.versionignore(ignoreType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<Object>() {
                    @Override
                    protected void onResponse(DataResponse<Object> response) {
                        mView.versionignore2View();
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        // failures are silently ignored
                    }
                });
    }

    @Override
    public void getVersion() {
        mModel.getVersion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<VersionBean>() {
                    @Override
                    protected void onResponse(DataResponse<VersionBean> response) {
                        // The VersionBean payload from the response is handed to the view as is;
                        // the presenter keeps no copy.
                        mView.getVersion2View(response.getData());
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        // Unlike versionignore, a failed version check is reported through
                        // errorTransform2View, the same path the other presenters use.
                        errorTransform2View(e, true);
                    }
                });
    }
}
