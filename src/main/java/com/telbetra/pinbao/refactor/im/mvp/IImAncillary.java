package com.telbetra.pinbao.refactor.im.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.IRelease;
import com.telbetra.pinbao.refactor.network.entity.gson.im.WebSocketUrlBean;
import com.telbetra.pinbao.refactor.network.entity.gson.message.FriendBean;
import com.telbetra.pinbao.refactor.network.entity.gson.message.MessageBean;
import com.telbetra.pinbao.refactor.network.entity.gson.message.TeamBean;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

/**
 * Contract for sending messages and loading team data around a chat. Unlike IIMService, this view
 * does not extend IRelease; only the presenter is released.
 */
public interface IImAncillary {

    /**
     * Callbacks for send results and team queries.
     */
    interface IView {
        /**
         * 发送消息成功
         *
         * @param requestBody   .
         * @param responseBody  .
         * @param ancillaryType .
         * @param other         .
         */
        void sendMessageSuccess2View(MessageBean requestBody, MessageBean responseBody, int ancillaryType, String other);

        /**
         * Called when a send fails. bean is the message that was being sent, and errorCode and msg
         * describe the failure.
         */
        void sendMessageFailed2View(MessageBean bean, String errorCode, String msg);

        void queryWebSocketUrl2View(WebSocketUrlBean.DataBean dataBean);

        void queryWholeMessageBean2View(MessageBean bean);

        void queryTeamInfo2View(TeamBean bean);

        /**
         * groupID comes back with the list so the view can tell which team the members belong to.
         */
        void queryTeamMember2View(String groupID, List<FriendBean> beanList);
    }


    /**
     * 消息发送的Model
     */
    interface IModel {

        /**
         * 查询服务器的地址
         *
         * @return {@link JsonObject }
         */
        Observable<JsonObject> queryWebSocketUrl();

        /**
         * 确认收到消息
         *
         * @param messageIds 消息ID，数组
         * @return {@link JsonObject }
         */
        Observable<JsonObject> messageAffirm(String messageIds);

        /**
         * 查询一个消息的bean
         *
         * @param messageIds 消息的ID，这里是数组形式
         * @return {@link JsonObject }
         */
        Observable<JsonObject> queryWholeMessageBean(String messageIds);

        /**
         * 发送消息
         *
         * @param msgAncillaryType 消息辅助类型,是普通的消息，还是各种各样的消息通知
         * @param paramMap         发送消息的Map
         * @return {@link JsonObject }
         */
        Observable<JsonObject> sendMessage(int msgAncillaryType, HashMap<String, String> paramMap);

        /**
         * 查询群信息
         *
         * @param groupID 群ID
         * @return {@link JsonObject }
         */
        Observable<JsonObject> queryTeamInfo(String groupID);

        /**
         * 查询群成员数据
         *
         * @param groupID 群ID
         * @return {@link JsonObject }
         */
        Observable<JsonObject> queryTeamMember(String groupID);

    }

    /**
     * ImAncillaryModel.sendMessage picks the endpoint from its type. 1001 goes to single chat,
     * 1002 to group and 1003 to team. Any other value also goes to single chat, so an unknown
     * ancillary type is sent as a one-to-one message rather than rejected.
     */
    interface IPresenter extends IRelease {

        /**
         * 发送消息的通用方法
         *
         * @param bean             要发送的普通消息，audioFlag、textFlag、fileFlag一定要正确填写
         * @param ancillaryType    消息辅助类型（普通消息只是一种），比如可能是加好友的消息、、
         * @param fromTJID         该条消息的发送者
         * @param toTJID           该条消息的接收者
         * @param messageAttribute 或许你的消息除开本身的各种属性、、是上千个字符的json字符串
         */
        void sendTxtMessage(MessageBean bean, int ancillaryType, String fromTJID, String toTJID, String messageAttribute);


        /**
         * 发送图片消息的通用方法
         *
         * @param bean          要发送的普通消息，audioFlag、textFlag、fileFlag一定要正确填写
         * @param ancillaryType 消息辅助类型（普通消息只是一种），比如可能是加好友的消息、、
         * @param serverUrl     消息发送真正的URL
         * @param fromTJID      该条消息的发送者
         * @param toTJID        该条消息的接收者
         */
        void sendImageMessage(MessageBean bean, int ancillaryType, String serverUrl, String fromTJID, String toTJID);


        /**
         * 发送语音消息的通用方法
         *
         * @param bean          要发送的普通消息，audioFlag、textFlag、fileFlag一定要正确填写
         * @param ancillaryType 消息辅助类型（普通消息只是一种），比如可能是加好友的消息、、
         * @param localUrl      消息发送要被隐藏的URL
         * @param serverUrl     消息发送真正的URL
         * @param fromTJID      该条消息的发送者
         * @param toTJID        该条消息的接收者
         */
        void sendVoiceMessage(MessageBean bean, int ancillaryType, String localUrl, String serverUrl, String fromTJID, String toTJID);

        /**
         * 发送文件消息的通用无参数的方法
         *
         * @param bean          要发送的普通消息，audioFlag、textFlag、fileFlag一定要正确填写
         * @param ancillaryType 消息辅助类型（普通消息只是一种），比如可能是加好友的消息、、
         * @param fileType      文件的类型，是文件还是ZIP
         * @param fileName      要被隐藏的文件名字
         * @param downloadUrl   下载的URL
         * @param fileID        文件的ID
         * @param fileTotalSize 文件被切割成块后的文件总长度（字节）
         */
        void sendFileMessage(MessageBean bean, int ancillaryType, String fileType, String fileName, String downloadUrl, String fileID, String fileTotalSize);


        /**
         * 查询服务器的地址
         */
        void queryWebSocketUrl();


        /**
         * 通过消息对象的id去查询消息详情（用于回填消息的完整显示值）
         *
         * @param bean 没有填充过任何值的消息对象传过来
         */
        void queryWholeMessageBean(MessageBean bean);

        /**
         * 根据群的ID 查询群详情
         *
         * @param groupID 群ID
         */
        void queryTeamInfo(String groupID);

        /**
         * 获取群成员列表
         *
         * @param groupID 群ID
         */
        void queryTeamMember(String groupID);

    }

}
