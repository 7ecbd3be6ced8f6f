/*
 * Presents the account list and the login used when switching accounts. queryByMobile loads the
 * accounts for the stored number, and login signs in with the given credentials. Both show a
 * loading dialog, run on an IO thread and return on the main thread through the view's bindToLife
 * transformer. Each callback dismisses the dialog before passing on the data or the BaseError.
 */
package com.telbetra.pinbao.refactor.ui.main.mvp;

import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.pinbao.refactor.network.entity.gson.main.AccountInfoBean;
import com.telbetra.pinbao.refactor.network.entity.gson.user.UserInfoEntity;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SwitchAccountPresenter extends BasePresenter<ISwitchAccount.IModel, ISwitchAccount.IView> implements ISwitchAccount.IPresenter {
    public SwitchAccountPresenter(ISwitchAccount.IView iView) {
        super(iView);
    }

    @Override
    protected ISwitchAccount.IModel createModel() {
        return new SwitchAccountModel();
    }

    /**
     * The parsed list of AccountInfoBean goes to the view unchanged, including when it is empty.
     */
    @Override
    public void queryByMobile() {
        mView.showLoadingDialog();
        mModel.queryByMobile().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<List<AccountInfoBean>>() {
                    @Override
                    protected void onResponse(DataResponse<List<AccountInfoBean>> response) {
                        mView.dismissLoadingDialog();
                        mView.queryByMobile2View(response.getData());
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        mView.dismissLoadingDialog();
                        errorTransform2View(e, true);
                    }
                });
    }

    /**
     * The observer captures mobile, so login2View receives the number used for this login together
     * with the UserInfoEntity.
     */
    @Override
    public void login(String mobile, String password) {
        mView.showLoadingDialog();
        mModel.login(mobile, password).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<UserInfoEntity>() {
                    @Override
                    protected void onResponse(DataResponse<UserInfoEntity> response) {
                        // On success the view is touched only while isBindMV is true. Otherwise
                        // the loading dialog is not dismissed here and the result is dropped,
                        // while onFailed below dismisses and reports in every case.
                        if (isBindMV) {
                            mView.dismissLoadingDialog();
                            mView.login2View(mobile, response.getData());
                        }
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        mView.dismissLoadingDialog();
                        errorTransform2View(e, true);
                    }
                });
    }
}
