/*
 * Carries out the IM service calls for one view. Each public query returns at once if no view is
 * bound, asks IMServiceModel for the request observable, subscribes it on the io scheduler with
 * delivery on the Android main thread, and adds the subscription to one shared
 * CompositeSubscription. Replies reach a DataObserver whose onResponse gets a typed DataResponse
 * and forwards its data to the view. onFailed is empty in every call, so a failure produces no
 * view callback at all. release tears down that shared state, after which every query is a no-op.
 */
package com.telbetra.pinbao.refactor.im.mvp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.pinbao.refactor.network.entity.gson.im.WebSocketUrlBean;
import com.telbetra.pinbao.refactor.network.entity.gson.message.FriendBean;
import com.telbetra.pinbao.refactor.network.entity.gson.message.GroupChatBean;
import com.telbetra.pinbao.refactor.network.entity.gson.message.MessageBean;
import com.telbetra.pinbao.refactor.network.entity.gson.message.TeamBean;
import com.telbetra.pinbao.refactor.network.entity.gson.user.UserBean;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class IMServicePresenter implements IIMService.IPresenter {

    private IIMService.IView mView;
    private IIMService.IModel mModel;
    /**
     * True only while a non-null view is held. Each query checks it first, which also keeps
     * queries from touching mModel and mSubscription after release nulls them.
     */
    protected boolean isBindMV = false;
    /**
     * Holds every in-flight request so release can cancel them together.
     */
    private CompositeSubscription mSubscription;

    public IMServicePresenter(IIMService.IView view) {
        mView = view;
        mModel = new IMServiceModel();
        // A null view leaves isBindMV false, so every query returns immediately and the view is
        // never called.
        if (view != null) {
            isBindMV = true;
        }
        mSubscription = new CompositeSubscription();
    }

    /**
     * Calling clear and then unsubscribe cancels pending requests so no reply arrives after the
     * view is gone. The fields are then nulled and isBindMV reset, so a second release changes
     * nothing and later queries return early.
     */
    @Override
    public void release() {
        if (mSubscription != null) {
            mSubscription.clear();
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        if (mModel != null) {
            mModel = null;
        }
        mView = null;
        isBindMV = false;
    }

    @Override
    public void queryWebSocketUrl() {
        if (!isBindMV) return;
        Observable<JsonObject> observable = mModel.queryWebSocketUrl();
        mSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataObserver<WebSocketUrlBean.DataBean>() {
                    @Override
                    protected void onResponse(DataResponse<WebSocketUrlBean.DataBean> responseBody) {
                        // Checked again at delivery time, because the reply comes later on the
                        // main thread and the binding may have changed in the meantime.
                        if (isBindMV) {
                            mView.queryWebSocketUrl2View(responseBody.getData());
                        }
                    }

                    @Override
                    protected void onFailed(BaseError baseError) {

                    }
                }));
    }

    @Override
    public void messageAffirm(final String messageIds) {
        if (!isBindMV) return;
        Observable<JsonObject> observable = mModel.messageAffirm(messageIds);
        mSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataObserver<Object>() {
                    @Override
                    protected void onResponse(DataResponse<Object> responseBody) {
                        if (isBindMV) {
                            // The view gets back the same id string that was confirmed, not
                            // anything from the reply, whose data is read only as Object.
                            mView.messageAffirm2View(messageIds);
                        }
                    }

                    @Override
                    protected void onFailed(BaseError baseError) {

                    }
                }));
    }

    @Override
    public void queryFriendList() {
        if (!isBindMV) return;
        Observable<JsonObject> observable = mModel.queryFriendList();
        mSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataObserver<List<FriendBean>>() {
                    @Override
                    protected void onResponse(DataResponse<List<FriendBean>> responseBody) {
                        // The data is passed on exactly as received, so the view may get an empty
                        // list.
                        mView.queryFriendList2View(responseBody.getData());
                    }

                    @Override
                    protected void onFailed(BaseError baseError) {

                    }
                }));
    }

    @Override
    public void queryGroupList() {
        if (!isBindMV) return;
        Observable<JsonObject> observable = mModel.queryGroupList();
        mSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataObserver<List<GroupChatBean>>() {
                    @Override
                    protected void onResponse(DataResponse<List<GroupChatBean>> responseBody) {
                        mView.queryGroupList2View(responseBody.getData());
                    }

                    @Override
                    protected void onFailed(BaseError baseError) {

                    }
                }));
    }


    @Override
    public void queryTeamList() {
        if (!isBindMV) return;
        Observable<JsonObject> observable = mModel.queryTeamList();
        mSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataObserver<List<TeamBean>>() {
                    @Override
                    protected void onResponse(DataResponse<List<TeamBean>> responseBody) {
                        mView.queryTeamList2View(responseBody.getData());
                    }

                    @Override
                    protected void onFailed(BaseError baseError) {

                    }
                }));
    }


    @Override
    public void queryUserData(final MessageBean bean) {
        if (!isBindMV) return;
        // The sender's tjid is the lookup key; IMServiceModel sends it as "[tjid]" to the user
        // service.
        Observable<JsonObject> observable = mModel.queryUserData(bean.getFromTjid());
        mSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataObserver<List<UserBean>>() {
                    @Override
                    protected void onResponse(DataResponse<List<UserBean>> responseBody) {
                        List<UserBean> userList = responseBody.getData();
                        // Only the first user is used. A null or empty list skips the view
                        // callback and leaves the bean unchanged.
                        if (userList != null && !userList.isEmpty()) {
                            // The caller's own bean object is filled in and handed back, so any
                            // other reference to it sees the user too.
                            bean.setUserBean(userList.get(0));
                            mView.queryUserData2View(bean);
                        }
                    }

                    @Override
                    protected void onFailed(BaseError baseError) {

                    }
                }));
    }

    @Override
    public void queryWholeMessageBean(final MessageBean bean) {
        if (!isBindMV) return;
        if (bean == null || TextUtils.isEmpty(bean.getId())) {
            //如果ID是空的，就不做无用的数据查询了
            return;
        }

        // The single id is serialized as a JSON array, so id "42" is sent as ["42"]; the model
        // passes this string unchanged as messageIds.
        String[] tempStrArray = {bean.getId()};
        final Gson gson = new Gson();

        Observable<JsonObject> observable = mModel.queryWholeMessageBean(gson.toJson(tempStrArray));
        mSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataObserver<List<MessageBean>>() {
                    @Override
                    protected void onResponse(DataResponse<List<MessageBean>> responseBody) {
                        List<MessageBean> beanList = responseBody.getData();
                        // The endpoint answers with a list. Only its first message goes to the
                        // view, and an empty or null list means no callback.
                        if (beanList != null && !beanList.isEmpty()) {
                            mView.queryWholeMessageBean2View(responseBody.getData().get(0));
                        }
                    }

                    @Override
                    protected void onFailed(BaseError baseError) {

                    }
                }));

    }

}
