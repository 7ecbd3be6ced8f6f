/*
 * Submits profile changes through PersonalModifModel. The request runs on the io scheduler, the
 * result comes back on the main thread bound to the view's lifecycle, and on success the view
 * receives the server's status code. A loading dialog is shown before the request and dismissed in
 * both onResponse and onFailed, and failures are logged and then passed to errorTransform2View.
 */
package com.telbetra.pinbao.refactor.ui.personal.mvp;

import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.library.utils.LogUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PersonalModifPresenter extends BasePresenter< IPersonalModifInfo.IModel, IPersonalModifInfo.IView> implements IPersonalModifInfo.IPresenter  {

    public PersonalModifPresenter(IPersonalModifInfo.IView view) {
        super(view);
    }

    @Override
    protected IPersonalModifInfo.IModel createModel() {
        return new PersonalModifModel();
    }

    @Override
    public void addOrUpPersonsUser(String s, String nickname, Integer sex, String signature, String address, String head) {
        mView.showLoadingDialog();
        mModel.addOrUpPersonsUser(s, nickname,sex,signature,address,head)
            .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("gethead","onFailed"+e.getMessage());
                        super.onError(e);
                    }

                    @Override
                    protected void onResponse(DataResponse<Object> response) {
                        mView.dismissLoadingDialog();
                        LogUtils.e("gethead","onResponse"+response.getData());
                        // Only the status reaches the view; the data payload is written to the log
                        // and nothing more.
                        mView.personIView(response.getStatus());
                    }
                    @Override
                    protected void onFailed(BaseError e) {
                        LogUtils.e("gethead","onFailed"+e.getMessage());
                        mView.dismissLoadingDialog();
                        errorTransform2View(e, true);
                    }
                });
    }
}
