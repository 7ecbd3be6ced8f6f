/*
 * Drives the message screen's new-friend list: it creates a MessageModel, subscribes to the
 * model's request away from the main thread and passes the parsed list to the view.
 */
package com.telbetra.pinbao.refactor.ui.message.mvp;

import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.pinbao.refactor.network.entity.gson.message.NewFriendBean;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessagePresenter extends BasePresenter<IMessage.IModel, IMessage.IView> implements IMessage.IPresenter{
    public MessagePresenter(IMessage.IView mView) {
        super(mView);
    }

    @Override
    protected IMessage.IModel createModel() {
        return new MessageModel();
    }

    @Override
    public void queryNewFriendList() {
        // The network work runs on the io scheduler and the callbacks run on the Android main
        // thread; bindToLife ties the subscription to the view's lifecycle.
        mModel.queryNewFriendList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<List<NewFriendBean>>() {
                    @Override
                    protected void onResponse(DataResponse<List<NewFriendBean>> response) {
                        // The list goes to the view as received; this presenter neither shows nor
                        // hides a loading indicator around the request.
                        mView.queryNewFriendList2View(response.getData());
                    }

                    @Override
                    protected void onFailed(BaseError e) {

                    }
                });
    }
}
