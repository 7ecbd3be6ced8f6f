/*
 * Runs the personal-page queries through the model and feeds the results to the view. Each query
 * runs on the IO scheduler, delivers on the main thread and is bound to the view's lifecycle.
 * queryUserData and queryUserStatus send the same request, but only the second shows a loading
 * dialog, and the two report through different view methods. Each user query uses only the first
 * account in the returned list.
 */
package com.telbetra.pinbao.refactor.ui.main.mine.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.pinbao.refactor.network.entity.gson.feats.PersonalFeatsBean;
import com.telbetra.pinbao.refactor.network.entity.gson.main.AccountInfoBean;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MinePresenter extends BasePresenter<IMine.IModel, IMine.IView> implements IMine.IPresenter {

    public MinePresenter(IMine.IView parentView) {
        super(parentView);
    }

    @Override
    protected IMine.IModel createModel() {
        return new MineModel();
    }

    @Override
    public void queryUserData() {
        // No loading indicator is shown for this query, and a null or empty list leaves the view
        // untouched.
        mModel.queryUserData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.<JsonObject>bindToLife())
                .subscribe(new DataObserver<List<AccountInfoBean>>() {
                    @Override
                    protected void onResponse(DataResponse<List<AccountInfoBean>> response) {
                        if (response.getData() != null && !response.getData().isEmpty()) {
                            // The request names one id, but the data arrives as a list, so only
                            // element 0 is passed on.
                            mView.queryUserData2View(response.getData().get(0));
                        }
                    }

                    @Override
                    protected void onFailed(BaseError error) {
                        errorTransform2View(error, true);
                    }
                });
    }

    @Override
    public void queryUserStatus() {
        // Both callbacks close this dialog before doing anything else, so it closes even when the
        // returned list is empty.
        mView.showLoadingDialog();
        mModel.queryUserData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.<JsonObject>bindToLife())
                .subscribe(new DataObserver<List<AccountInfoBean>>() {
                    @Override
                    protected void onResponse(DataResponse<List<AccountInfoBean>> response) {
                        mView.dismissLoadingDialog();
                        if (response.getData() != null && !response.getData().isEmpty()) {
                            mView.queryUserStatus2View(response.getData().get(0));
                        }
                    }

                    @Override
                    protected void onFailed(BaseError error) {
                        mView.dismissLoadingDialog();
                        errorTransform2View(error, true);
                    }
                });
    }

    @Override
    public void queryPersonalFeats() {
        // Unlike the user queries, the feats result is read as a single object rather than a list.
        mModel.queryPersonalFeats()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.<JsonObject>bindToLife())
                .subscribe(new DataObserver<PersonalFeatsBean>() {
                    @Override
                    protected void onResponse(DataResponse<PersonalFeatsBean> response) {
                        // A response with no data is dropped without calling the view, so the view
                        // keeps whatever it showed before.
                        if (response.getData() == null) {
                            return;
                        }
                        mView.queryPersonalFeats2View(response.getData());
                    }

                    @Override
                    protected void onFailed(BaseError error) {
                        errorTransform2View(error, true);
                    }
                });
    }
}
