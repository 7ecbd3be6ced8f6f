/*
 * Runs the three payment password requests for the view. Each method shows a loading dialog,
 * subscribes to the model's observable on the IO scheduler and delivers results on the Android
 * main thread. Each result is routed to the view's matching 2View callback. Failures go to
 * errorTransform2View. Every entry point and callback first checks isBindMV and does nothing when
 * it is false.
 */
package com.telbetra.pinbao.wallet;

import com.telbetra.library.base.entity.gson.BaseResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.ResponseObserver;
import com.telbetra.pinbao.wallet.response.ValidateOldPassBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InputPasswordPresenter extends BasePresenter<IInputPassword.IModel, IInputPassword.IView> implements IInputPassword.IPresenter {

    public InputPasswordPresenter(IInputPassword.IView baseMvpView) {
        super(baseMvpView);
    }

    @Override
    protected IInputPassword.IModel createModel() {
        return new InputPasswordModel();
    }

    @Override
    public void settingNewPassword(String type, String identify, String newPass) {

        // When isBindMV is false the method returns before the loading dialog is shown, so no
        // dialog is left open.
        if (!isBindMV) {
            return;
        }

        mView.showLoadingDialog(null);

        // subscribeOn moves the request to an IO thread, and observeOn brings the callbacks back
        // to the main thread so they can touch views. The view's bindToLife transformer is
        // composed in before subscribing.
        mModel.settingNewPassword(type, identify, newPass)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new ResponseObserver<BaseResponse>() {
                    @Override
                    protected void onResponse(BaseResponse response) {
                        // If isBindMV has become false by the time the response arrives, the
                        // dialog is not dismissed and the view is not called.
                        if (!isBindMV) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                        mView.settingNewPassword2View(response);
                    }

                    @Override
                    protected void onFailed(BaseError error) {
                        if (!isBindMV) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                        // The failure goes to errorTransform2View with true; the view's onFailed
                        // then clears the entry and shows the message.
                        errorTransform2View(error, true);
                    }
                });
    }

    @Override
    public void verifyOldPassword(String oldPass) {
        if (!isBindMV) {
            return;
        }

        mView.showLoadingDialog(null);

        mModel.verifyOldPassword(oldPass)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new ResponseObserver<ValidateOldPassBean>() {
                    @Override
                    protected void onResponse(ValidateOldPassBean response) {
                        if (!isBindMV) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                        // Only the data part is passed on and can be null; the view treats null as
                        // a failed verification.
                        mView.verifyOldPassword2View(response.getData());
                    }

                    @Override
                    protected void onFailed(BaseError error) {
                        if (!isBindMV) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                        errorTransform2View(error, true);
                    }
                });
    }

    @Override
    public void checkPasswordStrength(String payPass) {
        if (!isBindMV) {
            return;
        }

        mView.showLoadingDialog(null);

        mModel.checkPasswordStrength(payPass)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new ResponseObserver<BaseResponse>() {
                    @Override
                    protected void onResponse(BaseResponse response) {
                        if (!isBindMV) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                        // Passes back the payPass this method received, which the view keeps as
                        // the first entry to compare against.
                        mView.checkPasswordStrength2View(payPass);
                    }

                    @Override
                    protected void onFailed(BaseError error) {
                        if (!isBindMV) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                        errorTransform2View(error, true);
                    }
                });
    }
}
