/*
 * Loads the friend, group and team lists and deletes friends, all through FriendModel. Each call
 * runs the model request on the IO scheduler and delivers the typed DataResponse on the main
 * thread. The calls handle errors differently: a friend list failure reaches the view, deletion
 * shows a loading dialog around the request, and group or team list failures are only logged.
 */
package com.telbetra.pinbao.refactor.ui.message.mvp;

import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.library.utils.LogUtils;
import com.telbetra.pinbao.refactor.network.entity.gson.message.FriendBean;
import com.telbetra.pinbao.refactor.network.entity.gson.message.GroupChatBean;
import com.telbetra.pinbao.refactor.network.entity.gson.message.TeamBean;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 好友列表【包括：好友、普通群】 Presenter 层
 */

public class FriendPresenter extends BasePresenter<IFriend.IModel, IFriend.IView> implements IFriend.IPresenter {

    public FriendPresenter(IFriend.IView baseView) {
        super(baseView);
    }

    @Override
    protected IFriend.IModel createModel() {
        return new FriendModel();
    }

    /**
     * No loading dialog is shown. The list is passed to the view unchecked, so an empty or null
     * list reaches it as well.
     */
    @Override
    public void queryFriendList() {
        mModel.queryFriendList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<List<FriendBean>>() {
                    @Override
                    protected void onResponse(DataResponse<List<FriendBean>> response) {
                        mView.queryFriendList2View(response.getData());
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        // Reports the error first, then calls queryFriendListFailure so the view
                        // also gets a failure signal specific to the list.
                        errorTransform2View(e, true);
                        mView.queryFriendListFailure();
                    }
                });
    }

    /**
     * Only id is sent to the server. tjid is not sent; it is passed to delFriend2View on success
     * so the view learns which friend was removed. The response body is typed Object and ignored.
     */
    @Override
    public void delFriend(String id, final String tjid) {
        mView.showLoadingDialog();
        mModel.delFriend(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<Object>() {
                    @Override
                    protected void onResponse(DataResponse<Object> response) {
                        mView.dismissLoadingDialog();
                        mView.delFriend2View(tjid);
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        mView.dismissLoadingDialog();
                        errorTransform2View(e, true);
                    }
                });
    }

    @Override
    public void queryGroupList() {
        mModel.queryGroupList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<List<GroupChatBean>>() {
                    @Override
                    protected void onResponse(DataResponse<List<GroupChatBean>> response) {
                        // For null or empty data the view receives no call at all.
                        if (response.getData() != null && !response.getData().isEmpty()) {
                            mView.queryGroupList2View(response.getData());
                        }
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        // Failures are only logged; the view gets neither an error nor a callback.
                        LogUtils.e("queryGroupList error= " + e);
                    }
                });
    }

    @Override
    public void queryTeamList() {
        mModel.queryTeamList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<List<TeamBean>>() {
                    @Override
                    protected void onResponse(DataResponse<List<TeamBean>> response) {
                        // Uses the same rule as the group list: null or empty data produces no
                        // view call.
                        if (response.getData() != null && !response.getData().isEmpty()) {
                            mView.queryTeamList2View(response.getData());
                        }
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        LogUtils.e("queryTeamList error= " + e);
                    }
                });
    }
}
