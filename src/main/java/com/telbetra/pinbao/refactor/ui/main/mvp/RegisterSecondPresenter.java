/*
 * Second registration step: sendLoginCode asks for an SMS code and registerAccount submits mobile,
 * code and account type, handing the returned UserInfoEntity to the view. Each call shows the
 * loading dialog, runs the request on an io thread, handles the result on the main thread bound to
 * the view's lifecycle, and dismisses the dialog whether it succeeds or fails before reporting to
 * the view or to errorTransform2View.
 */
package com.telbetra.pinbao.refactor.ui.main.mvp;

import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.pinbao.refactor.network.entity.gson.user.UserInfoEntity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterSecondPresenter extends BasePresenter<IRegisterSecond.IModel, IRegisterSecond.IView> implements IRegisterSecond.IPresenter {
    public RegisterSecondPresenter(IRegisterSecond.IView view) {
        super(view);
    }

    @Override
    protected IRegisterSecond.IModel createModel() {
        return new RegisterSecondModel();
    }

    @Override
    public void sendLoginCode(String mobile) {
        mView.showLoadingDialog();
        mModel.sendLoginCode(mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<Object>() {
                    @Override
                    protected void onResponse(DataResponse<Object> response) {
                        mView.dismissLoadingDialog();
                        // The response payload is unused; only the fact of success reaches the
                        // view.
                        mView.sendLoginCode2View();
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        mView.dismissLoadingDialog();
                        errorTransform2View(e, true);
                    }
                });
    }

    @Override
    public void registerAccount(String mobile, String yzm, String accountType) {
        mView.showLoadingDialog();
        // The three arguments are forwarded in the same order the model's form body expects them.
        mModel.registerAccount(mobile,yzm,accountType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<UserInfoEntity>() {
                    @Override
                    protected void onResponse(DataResponse<UserInfoEntity> response) {
                        mView.dismissLoadingDialog();
                        // The user data from the response goes to the view as is; this presenter
                        // stores nothing.
                        mView.registerAccount2View(response.getData());
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        mView.dismissLoadingDialog();
                        errorTransform2View(e, true);
                    }
                });
    }
}
