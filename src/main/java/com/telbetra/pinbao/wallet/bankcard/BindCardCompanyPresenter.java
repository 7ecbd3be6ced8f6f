/*
 * Presenter for the card binding screen, running four model requests in the same pattern. Each
 * request first checks isBindMV, subscribes on an IO thread, observes on the main thread and
 * passes through the view's bindToLife before it pushes the result into a view callback. The name
 * and bind requests show a loading dialog and report errors through errorTransform2View, while the
 * card lookup shows neither. queryCardInfo reads the card number from the view itself; the other
 * requests get their inputs as arguments.
 */
package com.telbetra.pinbao.wallet.bankcard;

import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.pinbao.wallet.pojo.BankCardInfo;
import com.telbetra.pinbao.wallet.response.BindBankCardFirstBean;
import com.telbetra.pinbao.refactor.network.entity.gson.authen.CompanyInfoEntity;
import com.telbetra.pinbao.wallet.response.IdCardInfoEntity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BindCardCompanyPresenter extends BasePresenter<IBindCardCompany.IModel, IBindCardCompany.IView> implements IBindCardCompany.IPresenter {

    public BindCardCompanyPresenter(IBindCardCompany.IView iView) {
        super(iView);
    }

    @Override
    protected IBindCardCompany.IModel createModel() {
        return new BindCardCompanyModel();
    }

    @Override
    public void getCompanyName() {
        // When isBindMV is false, nothing is shown and nothing is sent.
        if (isBindMV) {
            mView.showLoadingDialog(null);
            mModel.getCompanyName()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<CompanyInfoEntity>() {
                        @Override
                        protected void onResponse(DataResponse<CompanyInfoEntity> companyInfoEntityDataResponse) {
                            // Rechecked because the reply arrives later and the flag may have
                            // changed meanwhile; the dialog is dismissed before the view is
                            // updated.
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // Reads getData().getName() directly, so the reply is expected to
                                // carry data.
                                mView.getCompanyName2View(companyInfoEntityDataResponse.getData().getName());
                            }
                        }

                        @Override
                        protected void onFailed(BaseError baseError) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                errorTransform2View(baseError,true);
                            }
                        }
                    });
        }
    }

    @Override
    public void getPersonName() {
        if (isBindMV) {
            mView.showLoadingDialog(null);
            mModel.getPersonName()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<IdCardInfoEntity>() {
                        @Override
                        protected void onResponse(DataResponse<IdCardInfoEntity> idCardInfoEntityDataResponse) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                mView.getPersonName2View(idCardInfoEntityDataResponse.getData().getName());
                            }
                        }

                        @Override
                        protected void onFailed(BaseError baseError) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                errorTransform2View(baseError,true);
                            }
                        }
                    });
        }
    }

    @Override
    public void bindBankCardFirst(String phone, String accountNo, String bankcode) {
        if (isBindMV) {
            mView.showLoadingDialog(null);
            // bankcode is whatever the view passes, and BindCardCompanyActivity passes the
            // displayed bank name.
            mModel.bindBankCardFirst(phone, accountNo , bankcode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<BindBankCardFirstBean>() {
                        @Override
                        protected void onResponse(DataResponse<BindBankCardFirstBean> bindBankCardFirstBeanDataResponse) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // identify becomes accountAuth and certtype becomes auth in the
                                // view, which uses auth to choose SMS or account verification; the
                                // server message goes along for the SMS toast.
                                mView.bindBankCardFirst2View(bindBankCardFirstBeanDataResponse.getData().getIdentify() ,
                                        bindBankCardFirstBeanDataResponse.getMessages() , bindBankCardFirstBeanDataResponse.getData().getCerttype());
                            }
                        }

                        @Override
                        protected void onFailed(BaseError baseError) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                errorTransform2View(baseError,true);
                            }
                        }
                    });
        }
    }

    @Override
    public void queryCardInfo() {
        // No loading dialog here, since this runs on the done key and may run on every keystroke
        // once the number has ten or more characters.
        if (isBindMV){
            // The card number is read from the view when this is called, so the lookup uses
            // whatever the field holds at that moment.
            mModel.getBankInfo(mView.getEtAccountName())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<BankCardInfo>() {
                        @Override
                        protected void onResponse(DataResponse<BankCardInfo> bankCardInfoDataResponse) {
                            if (isBindMV){
                                // The data may be null, and in that case the view leaves the bank
                                // name as it is.
                                mView.getCardInfoForView(bankCardInfoDataResponse.getData());
                            }
                        }

                        @Override
                        protected void onFailed(BaseError baseError) {
                            // 查询失败时不做提示
                        }
                    });
        }
    }
}
