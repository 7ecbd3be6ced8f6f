/*
 * Loads a group's members for an IAddGroupFriend view. It shows a loading dialog while the model
 * request runs on the io scheduler, then returns to the main thread. The request is bound to the
 * view's lifecycle. On success the FriendBean list is passed to queryGroupList2View; on failure it
 * goes to the base error handler.
 */
package com.telbetra.pinbao.refactor.ui.message.mvp;

import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.pinbao.refactor.network.entity.gson.message.FriendBean;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddGroupFriendPresenter extends BasePresenter<IAddGroupFriend.IModel, IAddGroupFriend.IView>
        implements IAddGroupFriend.IPresenter {

    public AddGroupFriendPresenter(IAddGroupFriend.IView iView) {
        super(iView);
    }

    @Override
    protected IAddGroupFriend.IModel createModel() {
        return new AddGroupFriendModel();
    }

    @Override
    public void queryGroupList(String groupId) {
        mView.showLoadingDialog();
        mModel.queryGroupList(groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<List<FriendBean>>() {
                    @Override
                    protected void onResponse(DataResponse<List<FriendBean>> response) {
                        mView.dismissLoadingDialog();
                        // Passes the data through unchanged, so the view may receive null or an
                        // empty list and must handle both.
                        mView.queryGroupList2View(response.getData());
                    }

                    @Override
                    protected void onFailed(BaseError error) {
                        mView.dismissLoadingDialog();
                        // The dialog is dismissed first so it does not stay up over the error
                        // report.
                        errorTransform2View(error, true);
                    }
                });
    }
}
