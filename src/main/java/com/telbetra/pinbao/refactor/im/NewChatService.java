/*
 * Keeps a chat WebSocket open from an Android service and relays server pushes to the rest of the
 * app through EventBus. A START_CHANNEL_CONNECTION event runs login, which asks the presenter for
 * a socket address; the presenter's callback builds the wss URL and opens the client. The socket
 * callbacks hand their work to the main-thread handler as message codes: 1001 when opened and 1003
 * when text arrives. Two loops also post to it: a runnable posts 1004 every 3 s to send ping
 * frames, and a scheduled executor posts 1005 every 3 s to count failed checks and reconnect.
 * Incoming text is parsed, completed by the presenter, then routed by mtype to database helpers
 * and EventBus tags. Outgoing messages arrive as "send_message" events, are stored locally, then
 * sent through the presenter, whose success and failure callbacks update the stored copy.
 */
package com.telbetra.pinbao.refactor.im;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.telbetra.library.app.SessionType;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.entity.event_bus.MessageEvent;
import com.telbetra.library.network.retrofit.ServerSetting;
import com.telbetra.library.utils.LogUtils;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.im.mvp.IImAncillary;
import com.telbetra.pinbao.refactor.im.mvp.ImAncillaryPresenter;
import com.telbetra.pinbao.refactor.module.ThreadFactoryBuilder;
import com.telbetra.pinbao.refactor.network.entity.gson.im.PingBean;
import com.telbetra.pinbao.refactor.network.entity.gson.im.WebSocketUrlBean;
import com.telbetra.pinbao.refactor.network.entity.gson.message.FriendBean;
import com.telbetra.pinbao.refactor.network.entity.gson.message.MessageBean;
import com.telbetra.pinbao.refactor.network.entity.gson.message.TeamBean;
import com.telbetra.pinbao.refactor.ui.chat.entity.MessageStatus;
import com.telbetra.pinbao.refactor.ui.chat.entity.MessageType;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.framing.PingFrame;
import org.java_websocket.handshake.ServerHandshake;
import org.java_websocket.util.Charsetfunctions;

public class NewChatService extends Service implements IImAncillary.IView {

    /**
     * Created fresh by initWebSocket for each connection attempt; manualLock and the reconnect
     * branches close it and set it to null, so null means no live connection.
     */
    private WebSocketClient client = null;
    private final static String TAG = NewChatService.class.getSimpleName();
    /**
     * Constructed with the service, so it is bound to the main thread's looper; it only drives
     * heartBeatRunnable.
     */
    private Handler mHeartBeatHandler = new Handler();
    /**
     * Used as the heartbeat period in milliseconds; the connection check in
     * initScheduledExecutorService uses its own literal 3 seconds.
     */
    private final static long HEART_BEAT_RATE = 3 * 1000;
    /**
     * Set from the server's address reply; it goes into both the socket URL and every ping
     * payload, and manualLock resets it to empty.
     */
    private String clientid = "";
    private String url = "";
    /**
     * Counts consecutive 1005 checks that found no open client; it resets to 0 as soon as a check
     * sees an open client or after it triggers a reconnect.
     */
    private int connectionTimeout = 0;
    private ChatServiceBinder binder = new ChatServiceBinder();
    private IImAncillary.IPresenter mPresenter = null;
    private ScheduledExecutorService scheduledExecutorService = null;
    /**
     * Tag strings for MessageEvent; subscribers match events by comparing these values with
     * TextUtils.equals, so two constants holding the same text are indistinguishable to them.
     */
    public static final String UPDATE_NEW_FRIEND = "update_new_friend";
    public static final String UPDATE_CHAT_LIST = "update_chat_list";
    public static final String UPDATE_FRIEND_LIST = "update_friend_list";
    public static final String DELETE_SESSION_RECORD = "delete_session_record";
    public static final String DELETE_TEAM_SESSION_RECORD = "delete_team_session_record";
    public static final String EXIT_TEAM_SESSION_RECORD = "exit_team_session_record";
    public static final String DISBAND_TEAM_SESSION_RECORD = "disband_team_session_record";
    public static final String UPDATE_UNDISPOSED_FRIEND_NUM = "update_undisposed_friend_num";
    public static final String START_CHANNEL_CONNECTION = "start_channel_connection";
    public static final String DISCONNECT_CHANNEL = "disconnect_channel_connection";
    public static final String UPDATE_SESSION_RECORD = "update_session_record";
    public static final String UPDATE_TEAM_LIST_RECORD = "update_team_list_record";
    public static final String APPLY_FRIEND_REFUSED = "apply_friend_refused";
    public static final String CREATE_TEAM_RECORD = "add_team_member_record";
    public static final String ADD_TEAM_MEMBER_RECORD = "add_team_member_record";
    public static final String UPDATE_TEAM_AVATAR_RECORD = "update_team_avatar_record";
    public static final String UPDATE_TEAM_NAME_RECORD = "update_team_name_record";
    public static final String UPDATE_GROUP_LIST_RECORD = "update_group_list_record";
    public static final String TEAM_LEADER_TRANSFER = "team_leader_transfer";
    public static final String UPDATE_TEAM_LEADER = "update_team_leader";

    /**
     * Reposts itself after every run, so once started it loops until removeCallbacks is called; it
     * only posts 1004, leaving the socket work to the handler.
     */
    private Runnable heartBeatRunnable = new Runnable() {

        @Override
        public void run() {
            handler.sendMessage(handler.obtainMessage(1004));
            mHeartBeatHandler.postDelayed(this, HEART_BEAT_RATE);
        }
    };

    /**
     * All socket state changes triggered by the socket thread and the executor pass through here,
     * so they run one at a time on the main thread.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //建立通道连接成功
                case 1001:
                    // Removing first ensures a second successful open restarts the single
                    // heartbeat loop instead of stacking a parallel one.
                    mHeartBeatHandler.removeCallbacks(heartBeatRunnable);
                    mHeartBeatHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);
                    break;
                //建立通道连接失败
                case 1002:
                    // Closes any leftover client before asking for a new address, so the
                    // replacement from initWebSocket is the only client left.
                    if (client != null) {
                        client.close();
                        client = null;
                    }
                    mPresenter.queryWebSocketUrl();
                    break;
                case 1003:
                    String content = (String) msg.obj;
                    // Every text frame is assumed to be a MessageBean JSON; the presenter fills it
                    // in and calls back queryWholeMessageBean2View.
                    MessageBean messageBean = new Gson().fromJson(content, MessageBean.class);
                    mPresenter.queryWholeMessageBean(messageBean);
                    break;
                case 1004:
                    // A failure building or sending the ping is caught here so it cannot escape
                    // into the main thread's looper; the runnable keeps posting regardless.
                    try {
                        if (client != null && client.isOpen()) {
                            // The payload is the JSON of the current clientid and the logged-in
                            // tjid, carried inside a WebSocket ping frame rather than a text
                            // message.
                            PingBean pingBean = new PingBean();
                            pingBean.setClientid(clientid);
                            pingBean.setTjid(CommonUsePojo.getInstance().getTjid());
                            String heartBeatContent = PingBean.pingBean2Json(pingBean);
                            PingFrame frame = new PingFrame();
                            frame.setPayload(ByteBuffer.wrap(Charsetfunctions.utf8Bytes(heartBeatContent)));
                            frame.setTransferemasked(false);
                            client.sendFrame(frame);
                            LogUtils.e(TAG, "发送心跳包" + heartBeatContent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1005:
                    if (client == null || !client.isOpen()) {
                        // While logged out the counter is left unchanged, so no reconnect is
                        // attempted.
                        if (!CommonUsePojo.getInstance().getLoginStatus()) {
                            return;
                        }
                        // With checks every 3 s starting immediately after login, the counts are
                        // 1, 2, 3, 4 at 0, 3, 6 and 9 s; the fourth consecutive miss triggers a
                        // fresh address request.
                        connectionTimeout += 1;
                        if (connectionTimeout >= 4) {
                            // 连续12秒钟断开连接，则重新请求握手连接
                            LogUtils.d(TAG, "连续12秒断开连接，重新请求接口连接");
                            connectionTimeout = 0;
                            if (client != null) {
                                client.close();
                                client = null;
                            }
                            mPresenter.queryWebSocketUrl();
                        }
                    } else {
                        connectionTimeout = 0;
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // From API 26 a foreground notification needs a channel, so the channel is created before
        // startForeground uses it.
        if (Build.VERSION.SDK_INT >= 26) {
            //只在Android O之上需要渠道
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // This id must match the one set in buildForegroundNotification, or the notification
            // would have no registered channel.
            String id = "pinbao_1";
            String description = "拼包网";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(id, description, importance);
            notificationManager.createNotificationChannel(mChannel);
            startForeground(1, buildForegroundNotification());
        }
        // The presenter reports its results back through the IView methods of this service;
        // EventBus registration lets this service receive the connection and send-message events.
        mPresenter = new ImAncillaryPresenter(this);
        EventBus.getDefault().register(this);
    }

    /**
     * 构建前台进程的后台Notification
     */
    private Notification buildForegroundNotification() {
        Notification.Builder builder;
        builder = new Notification.Builder(this);
        builder.setOngoing(true);
        builder.setContentTitle("拼包网")
                .setContentText("拼包网正在后台运行")
                .setSmallIcon(R.drawable.ic_launcher);
        builder.setPriority(Notification.PRIORITY_MAX);

        if (Build.VERSION.SDK_INT >= 26) {
            //只在Android O之上需要渠道,这里的第二个参数就是我们在onCreate上面创建的通道
            String CHANNEL_ONE_ID = "pinbao_1";
            builder.setChannelId(CHANNEL_ONE_ID);
        }
        return builder.build();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.e(TAG, "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        LogUtils.e(TAG, "onDestroy");
        // The executor and heartbeat are stopped before the socket is closed, so no pending 1005
        // check can request a new address after teardown starts.
        stopForeground(true);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        downScheduledExecutorService();
        mHeartBeatHandler.removeCallbacks(heartBeatRunnable);
        manualLock();
        if (mPresenter != null) {
            mPresenter.release();
            mPresenter = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return binder;
    }

    /**
     * Setting the field to null lets initScheduledExecutorService recognise that a new executor is
     * needed.
     */
    private void downScheduledExecutorService() {
        if (null != scheduledExecutorService && !scheduledExecutorService.isShutdown()) {
            scheduledExecutorService.shutdownNow();
            scheduledExecutorService = null;
        }
    }

    /****************************IImAncillary.IView***********************************************************/
    @Override
    public void queryWebSocketUrl2View(WebSocketUrlBean.DataBean bean) {
        // A null reply or an empty clientid leaves the client unset; the 1005 checks will then
        // request an address again after four misses.
        if (null != bean && !TextUtils.isEmpty(bean.getClientid())) {
            clientid = bean.getClientid();
            url = ServerSetting.socket("wss://" + bean.getHost() + ":" + bean.getPort() + "/ws?tjid=" + CommonUsePojo.getInstance().getTjid() + "&clientid=" + bean.getClientid());
            LogUtils.e(TAG, "通道地址" + url);
            initWebSocket();
        }
    }

    @Override
    public void queryWholeMessageBean2View(MessageBean messageBean) {
        // Routes by mtype: 1, 2, 4 and 18 to 20 are chat messages, 3 friend requests, 9 friend
        // list changes, 5 and 6 group changes, 7, 8 and 11 to 14 team changes, 24 a refused friend
        // request; any other value is dropped.
        if (messageBean.getMtype() == 1 || messageBean.getMtype() == 2
                || messageBean.getMtype() == 4 || messageBean.getMtype() == 18
                || messageBean.getMtype() == 19 || messageBean.getMtype() == 20) {
            //聊天消息
            IMDbUtil.getInstance().handlerMessageBean(messageBean);
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_message", messageBean);
            EventBus.getDefault().post(MessageEvent.newInstance(UPDATE_CHAT_LIST, bundle));
        } else if (messageBean.getMtype() == 3) {
            //好友请求
            IMDbUtil.getInstance().handlerMessageBean(messageBean);

        } else if (messageBean.getMtype() == 9) {
            //好友列表有变更，需要刷新好友列表
            EventBus.getDefault().post(MessageEvent.newInstance(UPDATE_FRIEND_LIST));
        } else if (messageBean.getMtype() == 5 || messageBean.getMtype() == 6) {
            // Group changes are stored and trigger a group list refresh; mtype 6 additionally asks
            // listeners to delete that session's records.
            IMDbUtil.getInstance().handlerMessageBean(messageBean);
            EventBus.getDefault().post(MessageEvent.newInstance(UPDATE_GROUP_LIST_RECORD));
            if (messageBean.getMtype() == 6) {
                //删除群聊天记录
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_message", messageBean);
                EventBus.getDefault().post(MessageEvent.newInstance(DELETE_SESSION_RECORD, bundle));
            }
        } else if (messageBean.getMtype() == 7 || messageBean.getMtype() == 8 || messageBean.getMtype() == 11
                || messageBean.getMtype() == 12 || messageBean.getMtype() == 13 || messageBean.getMtype() == 14) {
            // Every team change is stored and triggers a team list refresh before the per-type
            // handling below.
            IMDbUtil.getInstance().handlerMessageBean(messageBean);
            EventBus.getDefault().post(MessageEvent.newInstance(UPDATE_TEAM_LIST_RECORD));
            if (messageBean.getMtype() == 7) {
                MessageBean.DataBean data = messageBean.getData();
                if (data != null) {
                    // The team info and member list are fetched again; the results arrive in
                    // queryTeamInfo2View and queryTeamMember2View, which save them locally.
                    mPresenter.queryTeamInfo(data.getTeamId());
                    mPresenter.queryTeamMember(data.getTeamId());
                }
            } else if (messageBean.getMtype() == 8) {
                //退出群聊天
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_message", messageBean);
                EventBus.getDefault().post(MessageEvent.newInstance(EXIT_TEAM_SESSION_RECORD, bundle));
                MessageBean.DataBean data = messageBean.getData();
                if (data != null) {
                    mPresenter.queryTeamInfo(data.getTeamId());
                    mPresenter.queryTeamMember(data.getTeamId());
                }
            } else if (messageBean.getMtype() == 11) {
                //解散群聊天
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_message", messageBean);
                EventBus.getDefault().post(MessageEvent.newInstance(DISBAND_TEAM_SESSION_RECORD, bundle));
            } else if (messageBean.getMtype() == 12 || messageBean.getMtype() == 14) {
                //群名字或者群头像变更
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_message", messageBean);
                EventBus.getDefault().post(MessageEvent.newInstance(UPDATE_CHAT_LIST, bundle));
                MessageBean.DataBean data = messageBean.getData();
                // Writes the new name and head image straight into the local team record, in
                // addition to the chat list update posted above.
                IMTeamDbUtil.getInstance().updateTeamInfo(data.getTeamId(), data.getName(), data.getTeamHead());
            } else if (messageBean.getMtype() == 13) {
                //群主转让
                String tjid = CommonUsePojo.getInstance().getTjid();
                String teamId = messageBean.getData().getTeamId();
                IMTeamDbUtil.getInstance().updateTeamLeader(tjid, teamId);
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_message", messageBean);
                EventBus.getDefault().post(MessageEvent.newInstance(UPDATE_TEAM_LEADER, bundle));
            }
        } else if (messageBean.getMtype() == 24) {
            //对方拒绝好友申请
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_message", messageBean);
            EventBus.getDefault().post(MessageEvent.newInstance(APPLY_FRIEND_REFUSED, bundle));
        }
    }

    @Override
    public void sendMessageSuccess2View(MessageBean sendMessageBean, MessageBean successMessageBean, int sessionType, String chatId) {
        // Replaces the locally stored outgoing message with the server-confirmed version;
        // listeners get both beans so they can match the pending item to its confirmed form.
        IMMessageDbUtil.getInstance().updateMessage(IMMessageDbUtil.getInstance().messageBean2MessageEntity(successMessageBean));
        Bundle bundle = new Bundle();
        bundle.putSerializable("sendMessageBean", sendMessageBean);
        bundle.putSerializable("successMessageBean", successMessageBean);
        EventBus.getDefault().post(MessageEvent.newInstance("send_message_success", bundle));
    }

    @Override
    public void sendMessageFailed2View(MessageBean messageBean, String messageId, String errorMessage) {
        // The status is set to FAIL before storing, so the saved copy and the bean sent to
        // listeners agree.
        messageBean.setStatus(MessageStatus.FAIL);
        IMMessageDbUtil.getInstance().updateMessage(IMMessageDbUtil.getInstance().messageBean2MessageEntity(messageBean));
        Bundle bundle = new Bundle();
        bundle.putSerializable("sendMessageBean", messageBean);
        EventBus.getDefault().post(MessageEvent.newInstance("send_message_failed", bundle));
    }

    @Override
    public void queryTeamInfo2View(TeamBean teamBean) {
        // Stores the team info fetched after a team change (mtype 7 or 8).
        IMTeamDbUtil.getInstance().insertTeamBean(teamBean);
    }

    @Override
    public void queryTeamMember2View(String teamId, List<FriendBean> data) {
        // After the member list is saved, listeners are told to refresh through the
        // ADD_TEAM_MEMBER_RECORD tag.
        IMTeamDbUtil.getInstance().saveTeamMemberList(teamId, data);
        EventBus.getDefault().post(MessageEvent.newInstance(ADD_TEAM_MEMBER_RECORD));
    }


/*********************************EventBus*********************************/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        // Runs on the main thread, so login and logout here never run at the same time as the
        // handler's cases.
        if (TextUtils.equals(event.getTAG(), START_CHANNEL_CONNECTION)) {
            login();
        } else if (TextUtils.equals(event.getTAG(), DISCONNECT_CHANNEL)) {
            logout();
        } else if (TextUtils.equals(event.getTAG(), "update_login_account")) {
            // 切换账号需要重新连接
            logout();
            login();
        } else if (TextUtils.equals(event.getTAG(), "send_message")) {
            Bundle bundle = event.getBundle();
            // Expects the keys "messageBean", "sessionType" and "chatId"; a missing sessionType
            // reads as 0 from the Bundle.
            MessageBean messageBean = (MessageBean) bundle.getSerializable("messageBean");
            int sessionType = bundle.getInt("sessionType");
            String toChatId = bundle.getString("chatId");
            // The message is saved under its session type before sending, so the success and
            // failure callbacks find a stored row to update; an unknown session type is still sent
            // but not saved.
            if (messageBean != null) {
                if (sessionType == SessionType.PRIVATE) {
                    IMPrivateDbUtil.getInstance().savePrivateMessage(messageBean);
                } else if (sessionType == SessionType.GROUP) {
                    IMGroupDbUtil.getInstance().saveGroupMessage(messageBean);
                } else if (sessionType == SessionType.TEAM) {
                    IMTeamDbUtil.getInstance().saveTeamMessage(messageBean);
                }
                sendMessage(messageBean, sessionType, toChatId);
            }
        }
    }

    /**
     * Does nothing while logged out or while an open client exists; otherwise it drops any stale
     * client, requests an address asynchronously and starts the periodic connection check.
     */
    private void login() {
        if (!CommonUsePojo.getInstance().getLoginStatus()) {
            //未登录不连接
            return;
        }
        if (null != client && client.isOpen()) {
            return;
        }
        manualLock();
        mPresenter.queryWebSocketUrl();
        initScheduledExecutorService();
    }

    /**
     * Stopping the executor as well as the heartbeat means nothing will reconnect until login runs
     * again.
     */
    private void logout() {
        downScheduledExecutorService();
        mHeartBeatHandler.removeCallbacks(heartBeatRunnable);
        manualLock();
    }

    /**
     * Lets bound components call the service's public methods, such as sendMessage, directly.
     */
    public class ChatServiceBinder extends Binder {
        public NewChatService getService() {
            return NewChatService.this;
        }
    }

    /**
     * Picks the presenter call by message type and passes the logged-in tjid as sender; types
     * other than text, voice, image and file are not sent.
     */
    public void sendMessage(MessageBean messageBean, int sessionType, String toChatId) {
        if (messageBean.getMessageType() == MessageType.TXT) {
            mPresenter.sendTxtMessage(messageBean, sessionType, CommonUsePojo.getInstance().getTjid(), toChatId, messageBean.getData().getContent());
        } else if (messageBean.getMessageType() == MessageType.VOICE) {
            mPresenter.sendVoiceMessage(messageBean, sessionType, CommonUsePojo.getInstance().getTjid(), toChatId, messageBean.getData().getLocalPath(), String.valueOf(messageBean.getData().getDuration()));
        } else if (messageBean.getMessageType() == MessageType.IMAGE) {
            mPresenter.sendImageMessage(messageBean, sessionType, CommonUsePojo.getInstance().getTjid(), toChatId, messageBean.getData().getLocalPath());
        } else if (messageBean.getMessageType() == MessageType.FILE) {
            mPresenter.sendFileMessage(messageBean, sessionType, CommonUsePojo.getInstance().getTjid(), toChatId, messageBean.getData().getLocalPath(), messageBean.getData().getFileName(), String.valueOf(messageBean.getData().getFileSize()));
        }
    }

    /**
     * 手动锁定
     */
    public void manualLock() {
        clientid = "";
        url = "";
        if (client != null) {
            if (!client.isClosed()) {
                client.close();
            }
            client = null;
        }
    }

    /****************************** Socket 连接 ******************************************/

    /**
     * 初始化定时检测服务
     */
    private void initScheduledExecutorService() {
        // Shutting down any existing executor first means repeated login calls leave a single
        // checking thread.
        downScheduledExecutorService();
        if (null == scheduledExecutorService) {
            scheduledExecutorService = new ScheduledThreadPoolExecutor(1,
                    new ThreadFactoryBuilder().setNameFormat("check-connection-pool-%d").build());
            //每隔3S执行一次任务，且第一次执行任务要延迟0S
            scheduledExecutorService.scheduleWithFixedDelay(() -> {
                handler.sendMessage(handler.obtainMessage(1005));
            }, 0, 3, TimeUnit.SECONDS);
        }
    }

    /**
     * 初始化 Socket
     */
    private void initWebSocket() {
        // A new anonymous client is built from the current url; its callbacks run on the WebSocket
        // library's threads, which is why they forward to the handler.
        client = new WebSocketClient(URI.create(url)) {
            @Override
            public void onOpen(ServerHandshake handshakedata) {
                LogUtils.e(TAG, "onOpen()" + handshakedata.getHttpStatus() + "==>" + handshakedata.getHttpStatusMessage());
                // HTTP 101 (Switching Protocols) is the status of a successful WebSocket upgrade.
                if (handshakedata.getHttpStatus() == 101) {
                    //通道创建成功
                    handler.sendMessage(handler.obtainMessage(1001));
                } else {
                    //通道创建失败
                    initWebSocket();
                }
            }

            @Override
            public void onMessage(String message) {
                // Every text frame, whether it is a heartbeat reply or a notification, goes
                // through case 1003 and is parsed as a MessageBean.
                LogUtils.e(TAG, "onMessage()" + message);
                //收到消息不管是心跳包还是通知
                handler.sendMessage(handler.obtainMessage(1003, message));
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                // Close and error events only log; recovery comes from the 1005 checks, which see
                // that the client is not open.
                LogUtils.e(TAG, "onClose()" + "==>" + code + "==>" + reason + "==>" + remote);
            }

            @Override
            public void onError(Exception ex) {
                LogUtils.e(TAG, "onError()");
            }
        };
        // connect starts the handshake on the library's own thread and returns immediately; onOpen
        // reports the outcome.
        client.connect();
    }
}
