/*
 * Checks whether a tjid exists before it is added. It shows a loading dialog and runs the
 * SearchAddModel request on the io scheduler. Back on the main thread, it dismisses the dialog and
 * then either reports the tjid to the view or passes the error to errorTransform2View.
 */
package com.telbetra.pinbao.refactor.ui.message.mvp;

import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.pinbao.refactor.network.entity.gson.main.MobileBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchAddPresenter extends BasePresenter<ISearchAdd.IModel, ISearchAdd.IView> implements ISearchAdd.IPresenter{
    public SearchAddPresenter(ISearchAdd.IView mView) {
        super(mView);
    }

    @Override
    protected ISearchAdd.IModel createModel() {
        return new SearchAddModel();
    }

    @Override
    public void queryIsExistByTjid(String tjid) {
        mView.showLoadingDialog();
        mModel.queryIsExistByTjid(tjid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<MobileBean>() {
                    @Override
                    protected void onResponse(DataResponse<MobileBean> response) {
                        mView.dismissLoadingDialog();
                        // The parsed MobileBean is not passed on; the view receives the tjid from
                        // the method parameter, which the inner observer captures.
                        mView.queryIsExistByTjid2View(tjid);
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        mView.dismissLoadingDialog();
                        // The dialog is dismissed before the error is reported, so it never stays
                        // on screen after a failure.
                        errorTransform2View(e, true);
                    }
                });
    }
}
