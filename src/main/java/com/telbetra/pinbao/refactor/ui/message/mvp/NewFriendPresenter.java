/*
 * Runs the friend request screen: it loads the list of pending requests and sends an answer to one
 * of them. Both calls go through NewFriendModel on the io scheduler, and their results arrive on
 * the main thread. The list load uses displayLoading and concealAll, while an answer uses a
 * loading dialog. Each path clears its indicator before it calls the view, on success and on
 * failure alike. When the answer is "1", an update_friend_list event is also posted on the default
 * EventBus.
 */
package com.telbetra.pinbao.refactor.ui.message.mvp;

import android.text.TextUtils;

import com.telbetra.library.base.entity.event_bus.MessageEvent;
import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.pinbao.refactor.network.entity.gson.message.NewFriendBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewFriendPresenter extends BasePresenter<INewFriend.IModel, INewFriend.IView> implements INewFriend.IPresenter{
    public NewFriendPresenter(INewFriend.IView mView) {
        super(mView);
    }

    @Override
    protected INewFriend.IModel createModel() {
        return new NewFriendModel();
    }

    @Override
    public void queryNewFriendList() {
        mView.displayLoading();
        mModel.queryNewFriendList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<List<NewFriendBean>>() {
                    @Override
                    protected void onResponse(DataResponse<List<NewFriendBean>> response) {
                        // concealAll runs before the data is handed over, and it runs again in
                        // onFailed, so the loading state is cleared whatever the outcome.
                        mView.concealAll();
                        mView.queryNewFriendList2View(response.getData());
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        mView.concealAll();
                        errorTransform2View(e);
                    }
                });
    }

    @Override
    public void handleNewFriend(String id, String stateResult) {
        mView.showLoadingDialog();
        mModel.handleNewFriend(id, stateResult)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<Object>() {
                    @Override
                    protected void onResponse(DataResponse<Object> response) {
                        mView.dismissLoadingDialog();
                        // Only the exact string "1" posts the event; any other value, including
                        // null, skips it, because TextUtils.equals is true only when both strings
                        // match.
                        if (TextUtils.equals(stateResult,"1"))
                            EventBus.getDefault().post(MessageEvent.newInstance("update_friend_list"));
                        mView.handleNewFriend2View();
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        mView.dismissLoadingDialog();
                        // Unlike the list load, a failure here passes true to errorTransform2View.
                        errorTransform2View(e, true);
                    }
                });
    }
}
