package com.telbetra.pinbao.refactor.ui.message.mvp;

import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 查询系统通知未读数；data 为空时按 0 处理，失败时不通知界面
 */
public class UnreadNumPresenter extends BasePresenter<IUnreadNum.IModel, IUnreadNum.IView> implements IUnreadNum.IPresenter {

    public UnreadNumPresenter(IUnreadNum.IView mView) {
        super(mView);
    }

    @Override
    protected IUnreadNum.IModel createModel() {
        return new UnreadNumModel();
    }

    @Override
    public void queryUnreadNum() {
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // where the view is updated.
        mModel.queryUnreadNum()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<Integer>() {
                    @Override
                    protected void onResponse(DataResponse<Integer> response) {
                        // A null data field is sent as 0, so the view always receives a number.
                        mView.queryUnreadNum2View(response.getData() == null ? 0 : response.getData());
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                    }
                });
    }
}
