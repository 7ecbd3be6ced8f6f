/*
 * Sends the subscribe or unsubscribe request for a channel and spreads the result. The view gets
 * the new state, and EventBus events tell other screens to update the subscribed-channel count and
 * list. The loading dialog shown before the request is dismissed in both the success and the
 * failure callback.
 */
package com.telbetra.pinbao.channel.detail;

import android.os.Bundle;
import android.text.TextUtils;

import com.telbetra.library.base.entity.event_bus.MessageEvent;
import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.library.utils.helper.ToastHelper;
import com.telbetra.pinbao.channel.response.AttentionBean;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AlterSubscribeChannelPresenter
        extends BasePresenter<IAlterSubscribeChannel.IModel, IAlterSubscribeChannel.IView>
        implements IAlterSubscribeChannel.IPresenter {

    public AlterSubscribeChannelPresenter(IAlterSubscribeChannel.IView view) {
        super(view);
    }

    @Override
    protected IAlterSubscribeChannel.IModel createModel() {
        return new AlterSubscribeChannelModel();
    }


    @Override
    public void alterAttentionChannel(String state, String channelId) {
        mView.showLoadingDialog();

        // The request runs on the IO scheduler, and its callbacks come back on the main thread,
        // where the view, toast and dialog calls below must run.
        mModel.alterAttentionChannel(state, channelId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<AttentionBean>() {
                    @Override
                    protected void onResponse(DataResponse<AttentionBean> resContent) {
                        mView.dismissLoadingDialog();
                        // 更新状态
                        mView.alterAttentionChannel2View(state);
                        // 发出更新订阅频道数量的事件
                        Bundle bundle = new Bundle();
                        // The total from getConcernsTotal in the response is forwarded as
                        // "totalNum" with the count-update event.
                        bundle.putInt("totalNum", resContent.getData().getConcernsTotal());
                        EventBus.getDefault().post(MessageEvent.newInstance(
                                "update_my_subscribed_channel_number", bundle));

                        // Only the exact string "2" counts as unsubscribe. TextUtils.equals treats
                        // a null state as unequal, so null or any other value takes the subscribe
                        // branch.
                        if (TextUtils.equals("2", state)) {
                            ToastHelper.show("取消成功！");

                            // 频道取消订阅时，将会话列表该频道对应的群聊天记录删除
                            AttentionBean channelBean = resContent.getData();
                            Bundle groupBundle = new Bundle();
                            // The group id comes from the same response data as the total above
                            // and is sent under "key_group_id".
                            groupBundle.putString("key_group_id", channelBean.getQunid());
                            EventBus.getDefault().post(
                                    MessageEvent.newInstance("delete_group_session_record", groupBundle));
                            EventBus.getDefault().post(MessageEvent.newInstance("update_my_subscribed_channel"));
                        } else {
                            ToastHelper.show("订阅成功！");

                            // Both changes post the list-refresh event; unsubscribing also posts
                            // the record-deletion event above.
                            EventBus.getDefault().post(MessageEvent.newInstance(
                                    "update_my_subscribed_channel"));
                        }
                    }

                    @Override
                    protected void onFailed(BaseError error) {
                        mView.dismissLoadingDialog();
                        // On failure the view state is left unchanged and no events are posted.
                        errorTransform2View(error, true);
                    }
                });
    }

}
