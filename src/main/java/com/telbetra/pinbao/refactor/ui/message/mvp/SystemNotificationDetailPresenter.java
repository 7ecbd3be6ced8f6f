/*
 * Loads one system notification for display. It shows a loading dialog and fetches the
 * notification through SystemNotificationDetailModel on the io scheduler. Back on the main thread,
 * it dismisses the dialog and then either passes the parsed bean to the view or reports the error.
 */
package com.telbetra.pinbao.refactor.ui.message.mvp;

import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.pinbao.refactor.network.entity.gson.message.SystemNotificationBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SystemNotificationDetailPresenter extends BasePresenter<ISystemNotificationDetail.IModel, ISystemNotificationDetail.IView> implements ISystemNotificationDetail.IPresenter{
    public SystemNotificationDetailPresenter(ISystemNotificationDetail.IView mView) {
        super(mView);
    }

    @Override
    protected ISystemNotificationDetail.IModel createModel() {
        // Supplies the SystemNotificationDetailModel whose request querySystemNoticeDetail
        // subscribes to through mModel.
        return new SystemNotificationDetailModel();
    }

    @Override
    public void querySystemNoticeDetail(String id) {
        mView.showLoadingDialog();
        mModel.querySystemNoticeDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<SystemNotificationBean>() {
                    @Override
                    protected void onResponse(DataResponse<SystemNotificationBean> response) {
                        // The dialog is dismissed on both the success and the failure path, so it
                        // is always closed before the view is updated or the error is shown.
                        mView.dismissLoadingDialog();
                        mView.querySystemNoticeDetail2View(response.getData());
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        mView.dismissLoadingDialog();
                        // A failure passes true to errorTransform2View, as the other presenters
                        // here that use a loading dialog do.
                        errorTransform2View(e, true);
                    }
                });
    }
}
