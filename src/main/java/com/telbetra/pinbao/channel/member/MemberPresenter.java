/*
 * Runs the member screen's two requests on the io scheduler, delivers results on the main thread,
 * and binds each one to the view's lifecycle through bindToLife. The channel list query reads the
 * channel id from the view and wraps the call in a loading dialog. The moderator status query
 * takes the id as an argument and shows no dialog. Failures from either query are passed to
 * errorTransform2View with true.
 */
package com.telbetra.pinbao.channel.member;

import android.text.TextUtils;

import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.pinbao.channel.response.TradeDataBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MemberPresenter extends BasePresenter<IMember.IModel, IMember.IView>
        implements IMember.IPresenter {

    public MemberPresenter(IMember.IView iView) {
        super(iView);
    }

    @Override
    protected IMember.IModel createModel() {
        return new MemberModel();
    }

    @Override
    public void queryChannelList() {
        // The dialog is dismissed in both onResponse and onFailed, so it closes whatever the
        // outcome.
        mView.showLoadingDialog();
        mModel.queryChannelList(mView.getChannelId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<TradeDataBean>() {
                    @Override
                    protected void onResponse(DataResponse<TradeDataBean> response) {
                        mView.dismissLoadingDialog();
                        mView.queryChannelList2View(response.getData());
                    }
                    @Override
                    protected void onFailed(BaseError error) {
                        mView.dismissLoadingDialog();
                        errorTransform2View(error, true);
                    }
                });
    }

    @Override
    public void queryModeratorStatus(String channelId) {
        mModel.queryModeratorStatus(channelId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<String>() {
                    @Override
                    protected void onResponse(DataResponse<String> response) {
                        // Only the exact string "1" counts as moderator; any other value,
                        // including null, produces false because TextUtils.equals accepts null.
                        mView.queryModeratorStatus2View(TextUtils.equals(response.getData(), "1"));
                    }
                    @Override
                    protected void onFailed(BaseError error) {
                        errorTransform2View(error, true);
                    }
                });
    }

}
