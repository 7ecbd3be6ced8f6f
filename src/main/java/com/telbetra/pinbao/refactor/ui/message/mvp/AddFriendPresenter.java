/*
 * Runs a friend request for an IAddFriend view. It shows a loading dialog, runs the model call on
 * the io scheduler, and delivers the result on the main thread. The subscription is tied to the
 * view's lifecycle. Both outcomes dismiss the dialog before reporting to the view.
 */
package com.telbetra.pinbao.refactor.ui.message.mvp;

import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddFriendPresenter extends BasePresenter<IAddFriend.IModel, IAddFriend.IView>
        implements IAddFriend.IPresenter {

    public AddFriendPresenter(IAddFriend.IView iView) {
        super(iView);
    }

    @Override
    protected IAddFriend.IModel createModel() {
        return new AddFriendModel();
    }

    @Override
    public void applyFriend(String fromTjid, String toTjid, String source, String remark, String leave) {
        mView.showLoadingDialog();
        mModel.applyFriend(fromTjid, toTjid, source, remark, leave)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<Object>() {
                    @Override
                    protected void onResponse(DataResponse<Object> response) {
                        mView.dismissLoadingDialog();
                        mView.applyFriend2View();
                    }

                    @Override
                    protected void onFailed(BaseError error) {
                        mView.dismissLoadingDialog();
                        // The true flag is passed to the base error handler, which reports the
                        // failure.
                        errorTransform2View(error, true);
                    }
                });
    }
}
