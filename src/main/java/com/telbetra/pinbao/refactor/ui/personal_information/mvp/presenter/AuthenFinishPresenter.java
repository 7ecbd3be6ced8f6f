/*
 * Drives the authentication-finished screen. queryIdCardInfo shows a loading dialog, runs the
 * model's ID-card request on the IO scheduler and delivers the result on the Android main thread.
 * The observer passes the payload to the view or sends the error through errorTransform2View,
 * closing the dialog in both cases. isBindMV is checked before starting and again in each
 * callback, so the view is not touched once it is no longer bound.
 */
package com.telbetra.pinbao.refactor.ui.personal_information.mvp.presenter;

import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.pinbao.refactor.network.entity.gson.authen.IdCardInfoEntity;
import com.telbetra.pinbao.refactor.ui.personal_information.mvp.IAutnenFinish;
import com.telbetra.pinbao.refactor.ui.personal_information.mvp.model.AuthenFinishModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AuthenFinishPresenter extends BasePresenter<IAutnenFinish.IModel, IAutnenFinish.IView> implements IAutnenFinish.IPresenter
{
    public AuthenFinishPresenter(IAutnenFinish.IView mView)
    {
        super(mView);
    }

    @Override
    protected IAutnenFinish.IModel createModel()
    {
        return new AuthenFinishModel();
    }

    @Override
    public void queryIdCardInfo()
    {
        if (isBindMV)
        {
            mView.showLoadingDialog(null);
            mModel.queryIdCard().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                  .compose(mView.bindToLife()).subscribe(new DataObserver<IdCardInfoEntity>()
            {
                @Override
                protected void onResponse(DataResponse<IdCardInfoEntity> data)
                {
                    // The view may have been unbound while the request ran, so the flag is checked
                    // again before dismissing the dialog or delivering data.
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
}
