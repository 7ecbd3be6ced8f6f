/*
 * Defines the three contracts of the IM service's MVP split, one nested interface per role. A
 * presenter call asks the model, whose methods each return an Observable of the raw JsonObject
 * reply, and the presenter turns the reply's data into beans and hands them to the matching *2View
 * callback. View and presenter both extend IRelease; in IMServicePresenter, release drops the view
 * so later calls do nothing. The model takes plain ids while the presenter takes MessageBean
 * objects, so the presenter pulls ids out and puts results back.
 */
package com.telbetra.pinbao.refactor.im.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.IRelease;
import com.telbetra.pinbao.refactor.network.entity.gson.im.WebSocketUrlBean;
import com.telbetra.pinbao.refactor.network.entity.gson.message.FriendBean;
import com.telbetra.pinbao.refactor.network.entity.gson.message.GroupChatBean;
import com.telbetra.pinbao.refactor.network.entity.gson.message.MessageBean;
import com.telbetra.pinbao.refactor.network.entity.gson.message.TeamBean;

import java.util.List;

import rx.Observable;

/**
 * 监听服务各种数据的MVP
 */
public interface IIMService {

    /**
     * Receives results only; in IMServicePresenter each callback runs on the Android main thread,
     * and none is called when a request fails or when a user or message lookup returns an empty
     * list.
     */
    interface IView extends IRelease {

        /**
         * 异步操作完成之后的回调
         *
         * @param bean .
         */
        void queryWebSocketUrl2View(WebSocketUrlBean.DataBean bean);

        /**
         * 异步操作完成之后的回调，消息确认成功
         *
         * @param messageIds .
         */
        void messageAffirm2View(String messageIds);

        /**
         * Token不合法的异步操作
         */
        void checkTokenFailed();

        /**
         * 查询好友列表的异步操作
         */
        void queryFriendList2View(List<FriendBean> object);

        /**
         * 查询群列表
         */
        void queryGroupList2View(List<GroupChatBean> object);

        /**
         * 查询战队列表
         */
        void queryTeamList2View(List<TeamBean> object);

        /**
         * 根据ID集合，查询到对应的详情
         *
         * @param bean .
         */
        void queryUserData2View(MessageBean bean);

        /**
         * 查询消息实体
         *
         * @param bean .
         */
        void queryWholeMessageBean2View(MessageBean bean);

    }


    /**
     * IM服务的Model
     */
    interface IModel {

        /**
         * 查询WebSocket服务器的地址
         *
         * @return {@link JsonObject }
         */
        Observable<JsonObject> queryWebSocketUrl();

        /**
         * 消息确认，走了这个方法，就是收到了消息
         *
         * @return {@link JsonObject }
         */
        Observable<JsonObject> messageAffirm(String messageIds);

        /**
         * 查询好友列表
         *
         * @return {@link JsonObject }
         */
        Observable<JsonObject> queryFriendList();

        /**
         * 查询群聊列表
         *
         * @return {@link JsonObject }
         */
        Observable<JsonObject> queryGroupList();

        /**
         * 查询战队列表
         *
         * @return {@link JsonObject }
         */
        Observable<JsonObject> queryTeamList();

        /**
         * 根据用户的tjid查询用户资料
         *
         * @param id 用户tjid
         */
        Observable<JsonObject> queryUserData(String id);


        /**
         * 根据消息的id，获取到消息的对象
         *
         * @param id 消息ID的拼接数组
         */
        Observable<JsonObject> queryWholeMessageBean(String id);

    }

    /**
     * Methods return nothing and results arrive through IView. queryUserData sends the bean's
     * sender tjid and fills that same bean with the first user found; queryWholeMessageBean sends
     * the bean's id as a one-element JSON array and passes back the first message found.
     */
    interface IPresenter extends IRelease {

        /**
         * 查询WebSocket服务器的地址
         */
        void queryWebSocketUrl();

        /**
         * 消息确认，走了这个方法，就是收到了消息
         *
         * @param messageIds .
         */
        void messageAffirm(String messageIds);

        /**
         * 查询好友列表
         */
        void queryFriendList();

        /**
         * 查询群列表
         */
        void queryGroupList();

        /**
         * 查询战队列表
         */
        void queryTeamList();

        /**
         * 查询UserBean的消息
         *
         * @param bean .
         */
        void queryUserData(MessageBean bean);


        /**
         * 查询消息详情
         *
         * @param bean .
         */
        void queryWholeMessageBean(MessageBean bean);

    }

}
