/*
 * Runs the three requests of the ID-card authentication screen: looking up stored ID-card data,
 * submitting ID-card fields and fetching an upload token. Each public method follows the same
 * sequence. It checks isBindMV, shows a loading dialog and subscribes to the model's Observable on
 * the IO scheduler, observing on the main thread. In either callback it rechecks the flag,
 * dismisses the dialog and passes the data or the error to the view.
 */
package com.telbetra.pinbao.refactor.ui.personal_information.mvp.presenter;

import com.telbetra.library.base.entity.gson.BaseResponse;
import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.entity.gson.QnyTokenEntity;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.library.network.rx.ResponseObserver;
import com.telbetra.pinbao.refactor.network.entity.gson.authen.IdCardInfoEntity;
import com.telbetra.pinbao.refactor.ui.personal_information.mvp.IAuthentication;
import com.telbetra.pinbao.refactor.ui.personal_information.mvp.model.AuthenticationModel;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AuthenticationPresenter extends BasePresenter<IAuthentication.IModel, IAuthentication.IView> implements IAuthentication.IPresenter
{
    public AuthenticationPresenter(IAuthentication.IView mView)
    {
        super(mView);
    }

    @Override
    protected IAuthentication.IModel createModel()
    {
        return new AuthenticationModel();
    }

    @Override
    public void queryIdCardInfo()
    {
        if (isBindMV)
        {
            mView.showLoadingDialog(null);
            // subscribeOn moves the network call off the main thread and observeOn brings both
            // callbacks back to it, which they need because they update the view.
            mModel.queryIdCard().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                  .compose(mView.bindToLife()).subscribe(new DataObserver<IdCardInfoEntity>()
            {
                @Override
                protected void onResponse(DataResponse<IdCardInfoEntity> data)
                {
                    // If the view was unbound during the request, this callback does nothing, so
                    // no dialog is dismissed and no data is delivered after unbinding.
                    if (isBindMV)
                    {
                        mView.dismissLoadingDialog();
                        mView.getIdCardInfo(data.getData());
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
    public void authenIdCard(Map<String, String> params)
    {
        if (isBindMV)
        {
            mView.showLoadingDialog(null);
            // The params map goes to the model unchanged and is encoded there as one form field
            // per entry, so the caller decides which keys are sent.
            mModel.authenIdCard(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                  .compose(mView.bindToLife()).subscribe(new ResponseObserver<BaseResponse>()
            {
                // The response body is not read here; only the fact that a response arrived
                // reaches the view through authenSucForView.
                @Override
                protected void onResponse(BaseResponse baseResponse)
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
            // The model fetches this token from the base service with a fixed argument of 2, and
            // onResponse unwraps the QnyTokenEntity from the response's data field before handing
            // it to getToken.
            mModel.getQNYToken().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife()).subscribe(new DataObserver<QnyTokenEntity>()
            {
                @Override
                protected void onResponse(DataResponse<QnyTokenEntity> data)
                {
                    if (isBindMV)
                    {
                        mView.dismissLoadingDialog();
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
