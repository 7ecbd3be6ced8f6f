/*
 * Defines the model, view and presenter contract for a chat screen. The presenter takes send or
 * lookup requests from the screen and asks the model for an Rx Observable of raw JSON. It then
 * reports results back through the view callbacks. Each send method carries the outgoing bean, its
 * list position and a tag, so the view can tell which sent item a reply belongs to.
 */
package com.telbetra.pinbao.refactor.ui.message.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;
import com.telbetra.pinbao.refactor.network.entity.gson.message.GroupChatBean;
import com.telbetra.pinbao.refactor.network.entity.gson.message.MessageBean;
import com.telbetra.pinbao.refactor.network.entity.gson.message.TeamBean;

import java.util.HashMap;

import rx.Observable;

public interface IChat {
    interface IModel extends IBaseModel{
        /**
         * Sends one message as the form fields in the map; the code argument is passed through
         * unchanged, and its meaning is set by the implementing model.
         */
        Observable<JsonObject> sendMessage(int code, HashMap<String, String> map);
        Observable<JsonObject> queryGroupInfo(String id);//群聊信息
        Observable<JsonObject> queryTeamInfo(String id);//群组信息
    }

    interface IView extends IBaseMvpView{
        /**
         * Receives both the bean that was sent and the bean the server returned, along with the
         * position and tag given to the send call.
         */
        void sendMessageSuccess2View(MessageBean sendBean, MessageBean returnBean, int position, String tag);
        void sendMessageFailed2View(MessageBean bean);
        void queryGroupInfo2View(GroupChatBean groupChatBean);
        void queryTeamInfo2View(TeamBean teamBean);
        void finishRefresh();
    }

    interface IPresenter extends IBasePresenter{
        void sendTxtMessage(MessageBean sendBean, int position, String tag, String msg, String tableName);
        void sendImageMessage(MessageBean sendBean, int position, String tag, String path, String msg);
        void sendVoiceMessage(MessageBean sendBean, int position, String tag, String path, String length, String msg);
        void sendFileMessage(MessageBean sendBean, int position, String tag, String filePath, String fileName, String fileSize, String msg);

        void queryTeamInfo(String tjid);

        void queryGroupInfo(String mGroupID);
    }
}
