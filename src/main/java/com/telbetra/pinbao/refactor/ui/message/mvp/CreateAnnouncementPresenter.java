/*
 * Submits a new team notice through CreateAnnouncementModel and reports the result to the view.
 * The model call runs on the IO scheduler and results come back on the Android main thread.
 */
package com.telbetra.pinbao.refactor.ui.message.mvp;

import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.pinbao.refactor.network.entity.gson.message.MessageBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 创建公告 Presenter
 */

public class CreateAnnouncementPresenter extends BasePresenter<ICreateAnnouncement.IModel, ICreateAnnouncement.IView>
        implements ICreateAnnouncement.IPresenter {

    public CreateAnnouncementPresenter(ICreateAnnouncement.IView baseView) {
        super(baseView);
    }

    @Override
    protected ICreateAnnouncement.IModel createModel() {
        return new CreateAnnouncementModel();
    }

    /**
     * Shows the loading dialog first and dismisses it in both the success and the failure
     * callback, so it closes whichever way the request ends. On success the parsed MessageBean
     * goes to createTeamNotice2View; on failure the error goes to errorTransform2View.
     */
    @Override
    public void createTeamNotice(String id, String teamId, String content) {
        mView.showLoadingDialog();
        mModel.createTeamNotice(id, teamId, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<MessageBean>() {
                    @Override
                    protected void onResponse(DataResponse<MessageBean> response) {
                        mView.dismissLoadingDialog();
                        mView.createTeamNotice2View(response.getData());
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        mView.dismissLoadingDialog();
                        errorTransform2View(e, true);
                    }
                });
    }
}
