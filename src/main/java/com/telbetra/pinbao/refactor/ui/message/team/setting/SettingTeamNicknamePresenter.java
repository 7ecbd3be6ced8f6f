/*
 * Sends a team nickname change for SettingTeamNicknameActivity. updateTeamRemark shows a loading
 * dialog, then subscribes to the model's call on the io scheduler, with results on the main thread
 * tied to the view's lifecycle. It then dismisses the dialog and either passes tjid, team id and
 * remark to updateTeamRemark2View or hands the error to errorTransform2View.
 */
package com.telbetra.pinbao.refactor.ui.message.team.setting;

import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SettingTeamNicknamePresenter extends BasePresenter<ISettingTeamNickname.IModel,
        ISettingTeamNickname.IView> implements ISettingTeamNickname.IPresenter {

    public SettingTeamNicknamePresenter(ISettingTeamNickname.IView iView) {
        super(iView);
    }

    @Override
    protected ISettingTeamNickname.IModel createModel() {
        return new SettingTeamNicknameModel();
    }

    @Override
    public void updateTeamRemark(String tjid, String teamId, String remark) {
        mView.showLoadingDialog();
        mModel.updateTeamRemark(tjid, teamId, remark)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<Object>() {
                    @Override
                    protected void onResponse(DataResponse<Object> jsonObjectDataResponse) {
                        mView.dismissLoadingDialog();
                        // The arguments come from this method's own parameters, so the view
                        // receives exactly what was sent; the response body is not read.
                        mView.updateTeamRemark2View(tjid, teamId, remark);
                    }

                    @Override
                    protected void onFailed(BaseError error) {
                        mView.dismissLoadingDialog();
                        errorTransform2View(error, true);
                    }
                });
    }
}
