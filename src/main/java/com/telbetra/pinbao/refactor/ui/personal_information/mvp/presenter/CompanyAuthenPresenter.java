/*
 * Runs the company authentication screen's two requests: submitting company fields through
 * authenCompany and fetching an upload token through getQNYToken. Both guard on isBindMV, show a
 * loading dialog, run the model call on the IO scheduler and observe on the main thread. Each
 * passes the stream through the view's bindToLife transformer. Success calls authenSucForView or
 * getToken and failure goes to errorTransform2View, with the dialog dismissed in either case while
 * the view is still bound.
 */
package com.telbetra.pinbao.refactor.ui.personal_information.mvp.presenter;

import com.telbetra.library.base.entity.gson.BaseResponse;
import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.entity.gson.QnyTokenEntity;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.library.network.rx.ResponseObserver;
import com.telbetra.pinbao.refactor.ui.personal_information.mvp.ICompanyAuthen;
import com.telbetra.pinbao.refactor.ui.personal_information.mvp.model.CompanyAuthenModel;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CompanyAuthenPresenter extends BasePresenter<ICompanyAuthen.IModel, ICompanyAuthen.IView> implements ICompanyAuthen.IPresenter
{
    public CompanyAuthenPresenter(ICompanyAuthen.IView mView)
    {
        super(mView);
    }

    @Override
    protected ICompanyAuthen.IModel createModel()
    {
        return new CompanyAuthenModel();
    }

    @Override
    public void authenCompany(Map<String, String> params)
    {
        // When the view is not bound the call does nothing at all: no dialog is shown and no
        // request is made.
        if (isBindMV)
        {
            mView.showLoadingDialog(null);
            // The params map is forwarded as is, and how its entries are encoded is left to
            // CompanyAuthenModel.
            mModel.authenCompany(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                  .compose(mView.bindToLife()).subscribe(new ResponseObserver<BaseResponse>()
            {
                @Override
                protected void onResponse(BaseResponse data)
                {
                    if (isBindMV)
                    {
                        mView.dismissLoadingDialog();
                        mView.authenSucForView();
                    }
                }

                @Override
                protected void onFailed(BaseError baseError)
                {
                    if (isBindMV)
                    {
                        mView.dismissLoadingDialog();
                        errorTransform2View(baseError, true);
                    }
                }
            });
        }
    }

    @Override
    public void getQNYToken()
    {
        if (isBindMV)
        {
            mView.showLoadingDialog(null);
            mModel.getQNYToken().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                  .compose(mView.bindToLife()).subscribe(new DataObserver<QnyTokenEntity>()
            {
                @Override
                protected void onResponse(DataResponse<QnyTokenEntity> data)
                {
                    if (isBindMV)
                    {
                        mView.dismissLoadingDialog();
                        // The token entity is unwrapped from the DataResponse before it reaches
                        // the view.
                        mView.getToken(data.getData());
                    }
                }

                @Override
                protected void onFailed(BaseError baseError)
                {
                    if (isBindMV)
                    {
                        mView.dismissLoadingDialog();
                        errorTransform2View(baseError, true);
                    }
                }
            });
        }
    }
}
