/*
 * Sends a team rename for ModifyTeamNameActivity. modifyName shows a loading dialog, then
 * subscribes to the model's request on the io scheduler, with results on the main thread bound to
 * the view's lifecycle. It then calls modifyName2View with the team id or passes the error to
 * errorTransform2View, and dismisses the dialog in both cases.
 */
package com.telbetra.pinbao.refactor.ui.message.team.setting;

import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ModifyTeamNamePresenter extends BasePresenter<IModifyTeamName.IModel,
        IModifyTeamName.IView> implements IModifyTeamName.IPresenter {

    public ModifyTeamNamePresenter(IModifyTeamName.IView iView) {
        super(iView);
    }

    @Override
    protected IModifyTeamName.IModel createModel() {
        return new ModifyTeamNameModel();
    }

    @Override
    public void modifyName(String teamName, String teamId) {
        mView.showLoadingDialog();
        mModel.modifyName(teamName, teamId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<Object>() {
                    @Override
                    protected void onResponse(DataResponse<Object> jsonObjectDataResponse) {
                        mView.dismissLoadingDialog();
                        // The response body is ignored; the view already keeps the new name in
                        // mName, so only the team id is returned.
                        mView.modifyName2View(teamId);
                    }

                    @Override
                    protected void onFailed(BaseError error) {
                        mView.dismissLoadingDialog();
                        errorTransform2View(error, true);
                    }
                });
    }
}
