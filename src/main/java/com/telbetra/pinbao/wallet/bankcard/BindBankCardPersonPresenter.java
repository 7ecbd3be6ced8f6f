/*
 * Presenter that loads the real name for the personal card screen. It shows a loading dialog, runs
 * the model's ID-card query on an IO thread and delivers the reply on the main thread. There it
 * dismisses the dialog and either passes the data to getName or sends the error to
 * errorTransform2View.
 */
package com.telbetra.pinbao.wallet.bankcard;

import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.pinbao.wallet.response.IdCardInfoEntity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BindBankCardPersonPresenter extends BasePresenter<IBindBankCardPerson.IModel, IBindBankCardPerson.IView> implements IBindBankCardPerson.IPresenter {

    public BindBankCardPersonPresenter(IBindBankCardPerson.IView iView) {
        super(iView);
    }

    @Override
    protected IBindBankCardPerson.IModel createModel() {
        return new BindBankCardPersonModel();
    }

    @Override
    public void getRealName() {
        // Does nothing when isBindMV is false, so no dialog is shown without a view to dismiss it.
        if (isBindMV) {
            mView.showLoadingDialog(null);
            mModel.getRealName()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<IdCardInfoEntity>() {
                        @Override
                        protected void onResponse(DataResponse<IdCardInfoEntity> dataResponse) {
                            // Checked again because the reply arrives later and the flag may have
                            // changed while the request was running; the dialog is dismissed
                            // before the view is updated.
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                mView.getName(dataResponse.getData());
                            }
                        }

                        @Override
                        protected void onFailed(BaseError baseError) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                errorTransform2View(baseError, true);
                            }

                        }
                    });
        }
    }
}
