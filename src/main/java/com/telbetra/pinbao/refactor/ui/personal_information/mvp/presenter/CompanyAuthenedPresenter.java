/*
 * Loads the company information shown on the company-authenticated screen. queryCompany shows a
 * loading dialog, runs the model's queryCompany request on the IO scheduler and observes it on the
 * main thread, passing the stream through the view's bindToLife transformer. On success the
 * unwrapped CompanyInfoEntity goes to querySucForView, and on failure the error goes to
 * errorTransform2View. Either way the dialog is dismissed, provided the view is still bound.
 */
package com.telbetra.pinbao.refactor.ui.personal_information.mvp.presenter;

import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.pinbao.refactor.network.entity.gson.authen.CompanyInfoEntity;
import com.telbetra.pinbao.refactor.ui.personal_information.mvp.ICompanyAuthened;
import com.telbetra.pinbao.refactor.ui.personal_information.mvp.model.CompanyAuthenedModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CompanyAuthenedPresenter extends BasePresenter<ICompanyAuthened.IModel, ICompanyAuthened.IView> implements ICompanyAuthened.IPresenter
{
    public CompanyAuthenedPresenter(ICompanyAuthened.IView mView)
    {
        super(mView);
    }

    @Override
    protected ICompanyAuthened.IModel createModel()
    {
        return new CompanyAuthenedModel();
    }

    @Override
    public void queryCompany()
    {
        if (isBindMV)
        {
            mView.showLoadingDialog(null);
            mModel.queryCompany().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                  .compose(mView.bindToLife()).subscribe(new DataObserver<CompanyInfoEntity>()
            {
                @Override
                protected void onResponse(DataResponse<CompanyInfoEntity> data)
                {
                    if (isBindMV)
                    {
                        mView.dismissLoadingDialog();
                        mView.querySucForView(data.getData());
                    }
                }

                @Override
                protected void onFailed(BaseError baseError)
                {
                    // Both callbacks dismiss the dialog before anything else, so a bound view is
                    // not left with the loading dialog open once the request ends.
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
