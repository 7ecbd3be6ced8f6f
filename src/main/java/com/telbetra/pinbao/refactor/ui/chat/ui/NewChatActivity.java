/*
 * Runs one chat screen for a private, group or team session identified by chatId. Stored messages
 * load from the local database page by page into NewChatAdapter, oldest first. Outgoing text,
 * voice, image and file messages are shown at once with SENDING status and handed on as
 * send_message EventBus events. Later EventBus events and presenter callbacks append rows, or
 * replace them by message id, and keep the title bar's name, member count and more icon current.
 * The static instance and currentChatId show which chat page is open, and refresh must not run
 * before initValue builds the adapter.
 */
package com.telbetra.pinbao.refactor.ui.chat.ui;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.telbetra.library.app.SessionType;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.library.base.commonevents.OnCommonCallBackListener;
import com.telbetra.library.base.entity.event_bus.MessageEvent;
import com.telbetra.library.lightweight_frame.take_photo.model.TImage;
import com.telbetra.library.lightweight_frame.take_photo.model.TResult;
import com.telbetra.library.pojo.TradeBean;
import com.telbetra.library.utils.FileUtil;
import com.telbetra.library.utils.LogUtils;
import com.telbetra.library.utils.helper.TakePhotoHelper;
import com.telbetra.library.utils.helper.ToastHelper;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.ThisApp;
import com.telbetra.pinbao.db.MessageEntity;
import com.telbetra.pinbao.refactor.im.IMDbUtil;
import com.telbetra.pinbao.refactor.im.IMGroupDbUtil;
import com.telbetra.pinbao.refactor.im.IMMessageDbUtil;
import com.telbetra.pinbao.refactor.im.IMNotificationUtil;
import com.telbetra.pinbao.refactor.im.IMPrivateDbUtil;
import com.telbetra.pinbao.refactor.im.IMSessionDbUtil;
import com.telbetra.pinbao.refactor.im.IMTeamDbUtil;
import com.telbetra.pinbao.refactor.network.entity.gson.message.GroupChatBean;
import com.telbetra.pinbao.refactor.network.entity.gson.message.MessageBean;
import com.telbetra.pinbao.refactor.network.entity.gson.message.TeamBean;
import com.telbetra.pinbao.refactor.ui.chat.adapter.NewChatAdapter;
import com.telbetra.pinbao.refactor.ui.chat.entity.MessageStatus;
import com.telbetra.pinbao.refactor.ui.chat.entity.MessageType;
import com.telbetra.pinbao.refactor.ui.chat.entity.MoreModelBean;
import com.telbetra.pinbao.refactor.ui.chat.events.OnGroupLoadListener;
import com.telbetra.pinbao.refactor.ui.chat.events.OnMessageListLoadListener;
import com.telbetra.pinbao.refactor.ui.chat.events.OnTeamLoadListener;
import com.telbetra.pinbao.refactor.ui.chat.model.VoicePlay;
import com.telbetra.pinbao.refactor.ui.chat.widget.ChatInputLayout;
import com.telbetra.pinbao.refactor.ui.master.dialog.MasterDialog;
import com.telbetra.pinbao.refactor.ui.master.mvp.IMaster;
import com.telbetra.pinbao.refactor.ui.master.mvp.MasterPresenter;
import com.telbetra.pinbao.refactor.ui.message.mvp.ChatPresenter;
import com.telbetra.pinbao.refactor.ui.message.mvp.IChat;
import com.telbetra.pinbao.refactor.util.DataUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/pinbao/message/chat/new")
public class NewChatActivity extends BaseMvpActivity<IChat.IPresenter> implements IChat.IView, IMaster.IView, OnCommonCallBackListener {

    /**
     * Maximum number of photos passed to the multi-pick picker in onCallBack case 1.
     */
    public static final int LIMIT = 9;
    private RecyclerView recycler_view;
    private SwipeRefreshLayout swipeLayout;
    private ChatInputLayout chat_input_layout;
    private NewChatAdapter adapter = null;
    private MasterDialog masterDialog = null;
    private IMaster.IPresenter mMasterPresenter = null;
    private TextView tv_unread_message_list;
    /**
     * Unread messages of a group or team chat, stored only when there are more than 10 of them;
     * the banner uses it to load the ones not yet on screen.
     */
    private List<MessageBean> unreadMsgList = null;
    /**
     * True while the list is within two items of its end; only then do incoming messages scroll
     * the list down. It is updated each time scrolling stops.
     */
    private boolean isShowLast = true;

    /**
     * Set in initViews and onResume, and cleared in onDestroy by the instance that holds it.
     */
    public static NewChatActivity instance;
    /**
     * Holds the chatId of the open chat page from the end of initValue, and again from each
     * onResume, until that page's onDestroy.
     */
    public static String currentChatId = null;

    /**
     * The -1 initializer marks a value that was not injected, which initValue checks before
     * falling back to the Intent.
     */
    @Autowired()
    int sessionType = -1; // 会话类型 1001单聊 1002群聊 1003战队
    @Autowired()
    String titleName;    // 对方的名称或者群的名称 或者战队名称
    @Autowired()
    String head;          // 对方的头像或者群的头像 或者战队头像
    @Autowired()
    String chatId;    // 对方的ID或者群组ID 或者战队ID

    /**
     * mPresenter, which sends messages and looks up group and team info, is the ChatPresenter
     * built here with this activity as its view.
     */
    @Override
    protected IChat.IPresenter createPresenter() {
        return new ChatPresenter(this);
    }

    @Override
    protected void initController() {
        ARouter.getInstance().inject(this);
        super.initController();
    }

    /**
     * A second presenter for master relations, next to mPresenter; its results come back through
     * this activity's IMaster.IView methods.
     */
    @Override
    protected void initPresenter() {
        mMasterPresenter = new MasterPresenter(this);
        super.initPresenter();
    }

    @Override
    protected void onDestroy() {
        // Both statics are cleared only by the instance that currently holds them.
        if (instance == this) {
            // If a newer chat page has already taken over the statics, this older page leaves that
            // page's values alone.
            currentChatId = null;
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * Opens the group member page or the team settings page for chatId; a private chat has no
     * title-bar action here.
     */
    @Override
    public void onRightClick(View v) {
        if (sessionType == SessionType.GROUP) {
            ARouter.getInstance().build("/pinbao/message/group/member").withSerializable("groupId", chatId).navigation();
        } else if (sessionType == SessionType.TEAM) {
            ARouter.getInstance().build("/pinbao/team/setting").withSerializable("teamId", chatId).withString("titleName", titleName).withString("head", head).navigation();
        }
    }

    /**
     * Dispatches EventBus messages by tag on the main thread. Tags that carry key_message append a
     * row only when the message belongs to this chat. Send and download results instead replace
     * the row that holds the same message id, so they change nothing when that row is not loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        // New chat messages and new announcements share this path: append, and scroll to the end
        // only if the user was already near it.
        if (TextUtils.equals(event.getTAG(), "update_chat_list") || TextUtils.equals(event.getTAG(), "create_announcement_success")) {
            MessageBean messageBean = (MessageBean) event.getBundle().getSerializable("key_message");
            if (isCurrentChat(messageBean)) {
                adapter.addBean(messageBean);
                adapter.notifyDataSetChanged();
                if (isShowLast) {
                    toBottom();
                }
            }
        } else if (TextUtils.equals(event.getTAG(), "delete_team_session_record")) {//团队会话被删除，关闭当前页面
            finish();
        } else if (TextUtils.equals(event.getTAG(), "update_team_name_record")) {//修改团队名称更新
            // Sets the title from the event's teamName together with the stored team's member
            // count, or 0 when no team is stored; titleName keeps the bare name for later title
            // rebuilds.
            IMTeamDbUtil.getInstance().queryTeamBeanByTeamId(chatId,new OnTeamLoadListener(){

                @Override
                public void onSuccess(TeamBean bean) {
                    String teamName = event.getBundle().getString("teamName");
                    titleName = teamName;
                    int members = bean!=null?bean.getMembers():0;
                    setHeadTitle(DataUtil.getTitle(teamName, members + ""));
                }

                @Override
                public void onError(Throwable e) {

                }
            });
        } else if (TextUtils.equals(event.getTAG(), "add_team_member_record")) {//添加战队成员
            // Re-queries team info; the answer reaches queryTeamInfo2View, which rebuilds the
            // title with the new member count.
            mPresenter.queryTeamInfo(chatId);
        } else if (TextUtils.equals(event.getTAG(), "exit_team_session_record")) {//退出最新系统消息
            MessageBean messageBean = (MessageBean) event.getBundle().getSerializable("key_message");
            if (isCurrentChat(messageBean)) {
                adapter.addBean(messageBean);
                adapter.notifyDataSetChanged();
                if (isShowLast) {
                    toBottom();
                }
            }
        } else if (TextUtils.equals(event.getTAG(), "disband_team_session_record")) {//解散团队后，需要更新最新消息列表到当前会话中
            MessageBean messageBean = (MessageBean) event.getBundle().getSerializable("key_message");
            if (isCurrentChat(messageBean)) {
                adapter.addBean(messageBean);
                adapter.notifyDataSetChanged();
                if (isShowLast) {
                    toBottom();
                }
            }
        } else if (TextUtils.equals(event.getTAG(), "send_message_success")) {//发送消息成功，只更新当前item
            Bundle bundle = event.getBundle();
            MessageBean preMessageBean = (MessageBean) bundle.getSerializable("sendMessageBean");
            MessageBean messageBean = (MessageBean) bundle.getSerializable("successMessageBean");
            if (preMessageBean != null) {
                int index = adapter.getPositionByMessageId(preMessageBean.getId());
                LogUtils.d(NewChatActivity.class.getSimpleName(), "sendMessageSuccess item位置==>" + index);
                // An index of -1 or one past the list means the row is not among the loaded
                // messages, so the list stays as it is.
                if (index >= 0 && index < adapter.getDataList().size()) {
                    adapter.getDataList().set(index, messageBean);
                    adapter.notifyItemChanged(index);
                }
            }
        } else if (TextUtils.equals(event.getTAG(), "send_message_failed")) {//发送消息失败，只更新当前item
            // The failed bean itself replaces the row, so the status it shows is whatever the
            // poster of the event set.
            Bundle bundle = event.getBundle();
            MessageBean sendMessageBean = (MessageBean) bundle.getSerializable("sendMessageBean");
            if (sendMessageBean != null) {
                int index = adapter.getPositionByMessageId(sendMessageBean.getId());
                LogUtils.d(NewChatActivity.class.getSimpleName(), "sendMessageFailed item位置==>" + index);
                if (index >= 0 && index < adapter.getDataList().size()) {
                    adapter.getDataList().set(index, sendMessageBean);
                    adapter.notifyItemChanged(index);
                }
            }
        } else if (TextUtils.equals(event.getTAG(), "download_file_succeed")) {//下载文件成功
            // Puts the bean that completed its download into the matching row so the item redraws
            // with the new file state.
            Bundle bundle = event.getBundle();
            MessageBean downloadMessageBean = (MessageBean) bundle.getSerializable("downloadMessageBean");
            if (downloadMessageBean != null) {
                int i = adapter.getPositionByMessageId(downloadMessageBean.getId());
                LogUtils.d(NewChatActivity.class.getSimpleName(), "downloadMessageBean item位置==>" + i);
                if (i >= 0 && i < adapter.getDataList().size()) {
                    adapter.getDataList().set(i, downloadMessageBean);
                    adapter.notifyItemChanged(i);
                }
            }
        } else if (TextUtils.equals(event.getTAG(), "update_team_leader")) {
            MessageBean messageBean = (MessageBean) event.getBundle().getSerializable("key_message");
            if (isCurrentChat(messageBean)) {
                adapter.addBean(messageBean);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Compares the chat id that IMDbUtil derives from the message with this page's chatId;
     * TextUtils.equals counts two nulls as equal.
     */
    private boolean isCurrentChat(MessageBean messageBean) {
        String chatId = IMDbUtil.getInstance().getIdByMessageBean(messageBean);
        return TextUtils.equals(chatId, this.chatId);
    }

    private void toBottom() {
        // The last position holds the newest message, because refresh prepends older pages and
        // sending appends at the end.
        recycler_view.scrollToPosition(adapter.getItemCount() - 1);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with the input panel open only returns the panel to DEFAULT and skips the base
        // handling; with no panel open the base class handles the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (chat_input_layout.isShowModel()) {
                chat_input_layout.showOrHideModel(ChatInputLayout.Status.DEFAULT);
                return false;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_new_chat;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Registered here so code reading the static sees this page from the moment its views
        // exist.
        instance = this;
        swipeLayout = findViewById(R.id.swipe_layout);
        recycler_view = findViewById(R.id.recycler_view);
        chat_input_layout = findViewById(R.id.chat_input_layout);
        tv_unread_message_list = findViewById(R.id.tv_unread_message_list);
        swipeLayout.setColorSchemeResources(R.color.colorPrimary);
        // Starts before any page is loaded; its callback shows the unread banner only for group
        // and team chats.
        queryUnreadMsgBySessionIdAndTime();
        // Posted to the view's queue so setRefreshing takes effect once the layout is attached;
        // refresh reads the adapter that initValue creates.
        swipeLayout.post(() -> {
            swipeLayout.setRefreshing(true);
            refresh();
        });
    }


    @Override
    public boolean isExistEventBus() {
        return true;
    }

    /**
     * Returns the unread messages older than the oldest loaded row, that is, those not yet in the
     * list. Example: the first row has createTime 500 and unread times are 400, 450 and 600,
     * giving 400 and 450. Returns null when there are no unread messages or no loaded rows, and an
     * empty list when every unread message is already loaded.
     */
    private List<MessageBean> remainderUnreadMsgList() {
        if (unreadMsgList == null || unreadMsgList.isEmpty()) return null;
        if (adapter == null || adapter.getDataList() == null || adapter.getDataList().isEmpty()) return null;
        // Index 0 is the oldest loaded message, because refresh prepends each older page.
        long createTime = adapter.getDataList().get(0).getCreateTime();
        List<MessageBean> tempList = new ArrayList<>();
        for (MessageBean bean : unreadMsgList) {
            if (bean.getCreateTime() < createTime) {
                tempList.add(bean);
            }
        }
        return tempList;
    }

    @Override
    public void initEvents() {
        super.initEvents();
        // The unread banner only reacts to taps in group and team chats.
        if (sessionType == SessionType.GROUP || sessionType == SessionType.TEAM) {
            tv_unread_message_list.setOnClickListener(v -> {
                List<MessageBean> tempList = remainderUnreadMsgList();
                if (tempList == null || tempList.isEmpty()) {
                    return;
                }
                // Prepending the missing unread messages lets the list jump straight to the oldest
                // of them at position 0; the banner then hides.
                adapter.getDataList().addAll(0, tempList);
                adapter.notifyDataSetChanged();
                recycler_view.scrollToPosition(0);
                tv_unread_message_list.setVisibility(View.GONE);
            });
        }
        // Updates isShowLast each time scrolling stops. Example: 50 items with the last fully
        // visible at 47 gives 50 - 1 - 47 = 2, still near the end; at 46 it gives 3 and new
        // messages no longer scroll the list.
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && manager != null) {
                    int lastCompletelyVisibleItemPosition = manager.findLastCompletelyVisibleItemPosition();
                    int itemCount = manager.getItemCount();
                    isShowLast = itemCount - 1 - lastCompletelyVisibleItemPosition <= 2;
                }
            }
        });
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        // When the list's bottom edge moves up, the scroll to the newest message is posted so it
        // runs after the layout pass, and only if there is a row to scroll to.
        recycler_view.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (bottom < oldBottom) {
                recycler_view.post(() -> {
                    if (adapter.getItemCount() > 0)
                        recycler_view.smoothScrollToPosition(adapter.getItemCount() - 1);
                });
            }
        });
        // Returning false leaves the touch to the RecyclerView, so scrolling still works while the
        // keyboard and panel close.
        recycler_view.setOnTouchListener((v, event) -> {
            hideKeyboard(); //实现点击非输入框区域，收起键盘
            //ChatInputLayout展现时点击RecyclerView区域的响应事件
            chat_input_layout.onRecyclerViewTouch();
            return false;
        });
        //发送聊天消息
        chat_input_layout.setOnChatInputListener(this::sendTxtMessage);
        //发送语音消息
        chat_input_layout.setOnSendVoiceClickListener(this::onSendVoiceClick);
        //下拉列表刷新监听
        swipeLayout.setOnRefreshListener(this::refresh);
        //消息内容列表
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initValue() {
        super.initValue();
        // Falls back to the raw Intent extras for any field the injection left empty or at its
        // default.
        if (TextUtils.isEmpty(titleName)) {  //未注入时从Intent中读取
            titleName = getIntent().getStringExtra("titleName");
        }
        // -1 is the field's initializer, so it means no sessionType arrived through injection;
        // here the fallback default is 0.
        if (sessionType == -1) {
            sessionType = getIntent().getIntExtra("sessionType", 0);
        }
        if (TextUtils.isEmpty(chatId)) {
            chatId = getIntent().getStringExtra("chatId");
        }
        setHeadTitle(titleName);
        // Group and team chats look up their info so the title can show the member count and, when
        // the state allows it, the more icon.
        if (sessionType == SessionType.GROUP) {//群消息，刷新群是否存在
            mPresenter.queryGroupInfo(chatId);
        } else if (sessionType == SessionType.TEAM) { // 战队
            mPresenter.queryTeamInfo(chatId);
        }
        // The adapter is created only here; refresh, the event handlers and both sendMessages
        // methods read it, so they rely on initValue having run.
        adapter = new NewChatAdapter(this, sessionType, chatId);
        adapter.setChatAdapterListener(this::toPersonalData);
        adapter.setHandleMasterRelationListener(this::handleMasterRelation);
        recycler_view.setAdapter(adapter);
        setMoreModelBeans();
        // 清空当前会话未读消息
        IMSessionDbUtil.getInstance().clearUnreadMsgNumById(chatId);
        IMNotificationUtil.getInstance().clearNotification();
        // Marks this chat as the open one; onResume sets it again and onDestroy clears it.
        currentChatId = chatId;
    }

    /**
     * Request code of the document picker started in onCallBack case 5 and matched in
     * onActivityResult.
     */
    public static final int FILE_REQUEST_CODE = 11;

    /**
     * Turns a picked document into an image or file message. Only results with RESULT_OK and this
     * request code are handled, and the file must exist with a size above 0 and at most 4 MB.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == FILE_REQUEST_CODE) {
            Uri uri = data.getData();
            if (uri != null) {
                // Turns the content Uri into a file path so the size and type can be read from a
                // File.
                String path = FileUtil.uri2StringPath(this, uri);
                File file = new File(path);
                if (file != null && file.exists()) {
                    String name = file.getName();
                    // size stays 0 if reading it throws, which then lands in the zero-size branch
                    // below.
                    long size = 0;
                    try {
                        size = FileUtil.getFileSize(file);
                        LogUtils.d("NewChatActivity", "名称==>" + file.getName() + "大小==>" + size + "路径==>" + file.getPath());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The limit is 1024 * 1024 * 4 = 4,194,304 bytes; a 5,000,000-byte file is
                    // rejected with a toast and nothing is sent.
                    if (size > 1024 * 1024 * 4) {
                        ToastHelper.show("发送文件大小不能超过4M！");
                        return;
                    } else if (size <= 0) {
                        if (!PermissionsUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            ToastHelper.show("请开启文件读写权限");
                        } else {
                            ToastHelper.show("发送文件大小不能为0");
                        }
                        return;
                    }
                    // Type 1 becomes an image message; every other type is sent as a file message
                    // carrying its name and size.
                    int type = FileUtil.getFileType(file);
                    MessageBean messageBean;
                    if (type == 1) {    // 图片消息
                        messageBean = createImageMessageBean(file.getPath());
                    } else {     // 文件消息
                        messageBean = createFileMessageBean(file.getPath(), file.getName(), size);
                    }
                    sendMessages(messageBean);
                }
            }
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Every picked or captured photo becomes an image message, and they are sent together
        // through the list version of sendMessages.
        sendMessages(createImageMessageBeanList(result.getImages()));
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    /**
     * Uses each image's original path as its local path; a null or empty input yields an empty
     * list, which sendMessages then ignores.
     */
    private List<MessageBean> createImageMessageBeanList(ArrayList<TImage> imageList) {
        List<MessageBean> list = new ArrayList<>();
        if (imageList == null || imageList.isEmpty()) return list;
        for (TImage image : imageList) {
            MessageBean bean = createImageMessageBean(image.getOriginalPath());
            list.add(bean);
        }
        return list;
    }

    // 发送消息统一处理
    public void sendMessages(List<MessageBean> list) {
        // An empty list sends nothing. Otherwise all rows are added and the list scrolls once,
        // then one send_message event per message carries the bean, sessionType and chatId to
        // whichever subscriber does the sending.
        if (list.isEmpty()) {
            return;
        }
        adapter.addAll(list);
        adapter.notifyDataSetChanged();
        toBottom();
        for (MessageBean messageBean : list) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("messageBean", messageBean);
            bundle.putInt("sessionType", sessionType);
            bundle.putString("chatId", chatId);
            EventBus.getDefault().post(MessageEvent.newInstance("send_message", bundle));
        }
    }

    /**
     * Builds a local image message: a random UUID as the temporary id that later events use to
     * find its row, SENDING status and the current time. The session type picks the mtype and
     * whether chatId, titleName and head go into the private, group or team fields; any other
     * session type leaves mtype and those fields unset.
     */
    private MessageBean createImageMessageBean(String path) {
        MessageBean bean = new MessageBean();
        bean.setId(UUID.randomUUID().toString());
        bean.setStatus(MessageStatus.SENDING); // 消息未发送成功
        bean.setCreateTime(System.currentTimeMillis());
        bean.setFromTjid(CommonUsePojo.getInstance().getTjid());
        MessageBean.DataBean dataBean = new MessageBean.DataBean();
        dataBean.setCtype(3);// 聊天内容类型1:文本消息 2:语音消息 3:图片消息 4:视频消息 5:文件 6:位置信息 7 错误指令
        dataBean.setLocalPath(path);
        if (sessionType == SessionType.PRIVATE) {
            bean.setMtype(1);//消息类型1:私聊 2:群聊 4:战队
            bean.setToTjid(chatId);
            dataBean.setNickName(titleName);
            dataBean.setHead(head);
        } else if (sessionType == SessionType.GROUP) {
            bean.setMtype(2);
            dataBean.setGroupId(chatId);
            dataBean.setGroupName(titleName);
            dataBean.setGroupHead(head);
        } else if (sessionType == SessionType.TEAM) {
            bean.setMtype(4);
            dataBean.setTeamId(chatId);
            dataBean.setTeamName(titleName);
            dataBean.setTeamHead(head);
        }
        bean.setData(dataBean);
        return bean;
    }

    /**
     * Same shape as the image builder, with ctype 5 plus the file name and size. getMType sets the
     * mtype first; the branches then set the same value again for the three known session types,
     * so any other session type keeps -1.
     */
    private MessageBean createFileMessageBean(String path, String name, long size) {
        MessageBean bean = new MessageBean();
        bean.setId(UUID.randomUUID().toString());
        bean.setMtype(getMType()); //1:私聊 2:群聊 4:战队
        bean.setStatus(MessageStatus.SENDING);
        MessageBean.DataBean dataBean = new MessageBean.DataBean();
        dataBean.setCtype(5); //1 文本消息 2语音消息 3图片消息 4视频消息 5文件 6位置信息
        dataBean.setLocalPath(path);
        if (sessionType == SessionType.PRIVATE) {
            bean.setMtype(1);//消息类型1:私聊 2:群聊 3:师徒频道消息 4:战队消息
            bean.setToTjid(chatId);
            dataBean.setNickName(titleName);
            dataBean.setHead(head);
        } else if (sessionType == SessionType.GROUP) {
            bean.setMtype(2);
            dataBean.setGroupId(chatId);
            dataBean.setGroupName(titleName);
            dataBean.setGroupHead(head);
        } else if (sessionType == SessionType.TEAM) {
            bean.setMtype(4);
            dataBean.setTeamId(chatId);
            dataBean.setTeamName(titleName);
            dataBean.setTeamHead(head);
        }
        dataBean.setFileName(name);
        dataBean.setFileSize(size);
        bean.setFromTjid(CommonUsePojo.getInstance().getTjid());
        bean.setData(dataBean);
        bean.setCreateTime(System.currentTimeMillis());
        return bean;
    }

    // 发送单条消息
    public void sendMessages(MessageBean messageBean) {
        // Appends one row and posts one send_message event with the same bundle keys as the list
        // version, then scrolls to the end.
        adapter.addBean(messageBean);
        adapter.notifyDataSetChanged();
        Bundle bundle = new Bundle();
        bundle.putSerializable("messageBean", messageBean);
        bundle.putInt("sessionType", sessionType);
        bundle.putString("chatId", chatId);
        EventBus.getDefault().post(MessageEvent.newInstance("send_message", bundle));
        toBottom();
    }

    /**
     * Maps the session type to the message mtype: 1 for private, 2 for group, 4 for team and -1
     * for anything else.
     */
    private int getMType() {
        if (sessionType == SessionType.PRIVATE) {
            return 1;
        } else if (sessionType == SessionType.GROUP) {
            return 2;
        } else if (sessionType == SessionType.TEAM) {
            return 4;
        }
        return -1;
    }

    // 跳转到个人资料
    public void toPersonalData(String tjid) {
        // The source string tells the profile page whether the user came from a group or team
        // chat; a private chat passes an empty string.
        ARouter.getInstance().build("/pinbao/main/personal_data").withString("tjid", tjid).withString("source", getSourceStr()).navigation();
    }

    // 处理师徒关系
    public void handleMasterRelation(String operate, MessageBean bean) {
        // Only private chats forward the reply, using the message's shitu id and cid; the result
        // comes back in agreeOrNotMasterRelation2View.
        if (sessionType == SessionType.PRIVATE) {
            mMasterPresenter.agreeOrNotMasterRelation(bean.getData().getShituId(), bean.getData().getCid(), operate, bean, chatId);
        }
    }

    /**
     * Builds the input panel's extra actions. Each id is the type onCallBack receives when that
     * action is tapped, with this activity as listener; ids 3 and 4 exist only in private chats,
     * and emoticons are turned off.
     */
    private void setMoreModelBeans() {
        List<MoreModelBean> moreModelBeans = new ArrayList<>();
        moreModelBeans.add(new MoreModelBean(1, "图片", R.drawable.ic_chat_photo_album, this));
        moreModelBeans.add(new MoreModelBean(2, "拍摄", R.drawable.ic_chat_take_picture, this));
        if (sessionType == SessionType.PRIVATE) {
            moreModelBeans.add(new MoreModelBean(3, "收徒", R.drawable.ic_chat_recruit, this));
            moreModelBeans.add(new MoreModelBean(4, "拜师", R.drawable.ic_chat_apprentice, this));
        }
        moreModelBeans.add(new MoreModelBean(5, "文件", R.drawable.ic_chat_sent_file, this));
        chat_input_layout.setMoreModelBeans(moreModelBeans);
        chat_input_layout.setSupportEmoticon(false);//是否支持表情
    }

    private String getSourceStr() {
        // These labels go to the profile page as its source; any session that is neither group nor
        // team gives an empty string.
        if (sessionType == SessionType.GROUP)
            return "来自群聊";
        else if (sessionType == SessionType.TEAM)
            return "来自战队";
        else return "";
    }

    /**
     * 查询当前会话未读消息
     */
    public void queryUnreadMsgBySessionIdAndTime() {
        // Queries this chat's unread messages; the callback turns each entity into a MessageBean
        // the same way refresh does.
        IMMessageDbUtil.getInstance().queryUnreadMsgBySessionIdAndTime(-1L, chatId, new OnMessageListLoadListener() {
            @Override
            public void onSuccess(List<MessageEntity> list) {
                if (list != null && !list.isEmpty()) {
                    List<MessageBean> beanList = new ArrayList<>();
                    for (MessageEntity entity : list) {
                        MessageBean bean = new MessageBean();
                        MessageBean.DataBean dataBean = new MessageBean.DataBean();
                        String messageId = entity.getId();
                        // Everything from the last underscore on is dropped from the id, so a_b_c
                        // becomes a_b; an id without an underscore is kept whole.
                        if (messageId.contains("_")) {
                            messageId = messageId.substring(0, messageId.lastIndexOf("_"));
                        }
                        bean.setId(messageId);
                        // An empty status string leaves the bean's default status.
                        if (!TextUtils.isEmpty(entity.getMessageStatus())) {
                            bean.setStatus(Integer.parseInt(entity.getMessageStatus()));
                        }
                        bean.setCreateTime(entity.getCreateTime());
                        bean.setFromTjid(entity.getFromTjid());
                        bean.setMtype(entity.getMtype());
                        bean.setToTjid(entity.getToTjid());
                        dataBean.setCid(entity.getCid());
                        dataBean.setContent(entity.getContent());
                        dataBean.setCpic(entity.getCpic());
                        dataBean.setCtype(entity.getCtype());
                        dataBean.setGroupId(entity.getGroupId());
                        dataBean.setTeamId(entity.getTeamId());
                        dataBean.setShituId(entity.getShituId());
                        dataBean.setShituType(entity.getShituType());
                        dataBean.setDuration(entity.getDuration());
                        dataBean.setLocalPath(entity.getLocalPath());
                        dataBean.setHead(entity.getHead());
                        dataBean.setNickName(entity.getNickName());
                        dataBean.setFileName(entity.getFileName());
                        dataBean.setFileSize(entity.getFileSize());
                        bean.setData(dataBean);
                        beanList.add(bean);
                    }
                    if (sessionType == SessionType.GROUP || sessionType == SessionType.TEAM) {
                        // The banner appears only for more than 10 unread messages and caps its
                        // number at 99+: 150 unread shows 99+条新消息, 12 shows 12条新消息.
                        if (beanList.size() > 10) {
                            unreadMsgList = beanList;
                            tv_unread_message_list.setVisibility(View.VISIBLE);
                            String msgNum = (beanList.size() > 99 ? "99+" : "" + beanList.size());
                            String unreadMsgStr = msgNum + "条新消息";
                            tv_unread_message_list.setText(unreadMsgStr);
                        } else {
                            tv_unread_message_list.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });
        // 将当前会话消息标记为已读
        IMMessageDbUtil.getInstance().updateReadMsgBySessionId(chatId);
    }

    // 刷新加载
    private void refresh() {
        // With no rows loaded, -1 is passed as the time and the page goes at the end of an empty
        // list; otherwise the query uses the oldest loaded row's createTime, and the page it
        // returns is prepended.
        boolean isFirst = adapter.getDataList() == null || adapter.getDataList().isEmpty();
        long lastTime = isFirst ? -1 : adapter.getDataList().get(0).getCreateTime();
        IMMessageDbUtil.getInstance().queryMessageList(lastTime, chatId, new OnMessageListLoadListener() {
            @Override
            public void onSuccess(List<MessageEntity> list) {
                finishRefresh();
                if (list != null && !list.isEmpty()) {
                    List<MessageBean> beanList = new ArrayList<>();
                    for (MessageEntity entity : list) {
                        MessageBean bean = new MessageBean();
                        MessageBean.DataBean dataBean = new MessageBean.DataBean();
                        String messageId = entity.getId();
                        if (messageId.contains("_")) {
                            messageId = messageId.substring(0, messageId.lastIndexOf("_"));
                        }
                        bean.setId(messageId);
                        if (!TextUtils.isEmpty(entity.getMessageStatus())) {
                            bean.setStatus(Integer.parseInt(entity.getMessageStatus()));
                        }
                        bean.setCreateTime(entity.getCreateTime());
                        bean.setFromTjid(entity.getFromTjid());
                        bean.setMtype(entity.getMtype());
                        bean.setToTjid(entity.getToTjid());
                        dataBean.setCid(entity.getCid());
                        dataBean.setContent(entity.getContent());
                        dataBean.setCpic(entity.getCpic());
                        dataBean.setCtype(entity.getCtype());
                        dataBean.setGroupId(entity.getGroupId());
                        dataBean.setTeamId(entity.getTeamId());
                        dataBean.setShituId(entity.getShituId());
                        dataBean.setShituType(entity.getShituType());
                        dataBean.setDuration(entity.getDuration());
                        dataBean.setLocalPath(entity.getLocalPath());
                        dataBean.setHead(entity.getHead());
                        dataBean.setNickName(entity.getNickName());
                        dataBean.setFileName(entity.getFileName());
                        dataBean.setFileSize(entity.getFileSize());
                        bean.setData(dataBean);
                        beanList.add(bean);
                    }
                    // Prepending keeps rows oldest first; afterwards the banner hides once every
                    // unread message has been loaded.
                    adapter.getDataList().addAll(0, beanList);
                    adapter.notifyDataSetChanged();
                    List<MessageBean> tempList = remainderUnreadMsgList();
                    if (sessionType == SessionType.GROUP || sessionType == SessionType.TEAM) {
                        if (tempList == null || tempList.isEmpty()) {
                            tv_unread_message_list.setVisibility(View.GONE);
                        }
                    }
                    // The first page scrolls to the newest message. Later pages scroll to the last
                    // newly inserted row, index list.size() - 1, with offset 0, so the user sees
                    // where the older page ends; 20 new rows put row 19 at the top.
                    if (isFirst) {
                        toBottom();
                    } else {
                        recycler_view.scrollToPosition(list.size() - 1);
                        ((LinearLayoutManager) recycler_view.getLayoutManager()).scrollToPositionWithOffset(list.size() - 1, 0);
                    }
                } else {
                    // An empty page only stops the spinner and leaves the list as it is.
                    swipeLayout.setRefreshing(false);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                finishRefresh();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reclaims both statics each time this page comes to the front, so coming back from
        // another chat page restores this page's chatId.
        instance = this;
        currentChatId = chatId;
    }

    @Override
    public void onPause() {
        // Stops any voice playback and resets the input panel before the page leaves the screen.
        VoicePlay.stopCurrentPlayVoice();
        chat_input_layout.resetStatus();
        super.onPause();
    }

    /**
     * Shows the more icon on the title bar when the stored group's state is "1"; a failed lookup
     * is only logged.
     */
    private void setGroupTitleRight(String groupId) {
        IMGroupDbUtil.getInstance().queryGroupChatBeanByGroupId(groupId, new OnGroupLoadListener() {
            @Override
            public void onSuccess(GroupChatBean bean) {
                if (bean.getState().equals("1")) {
                    getHeadLayout().setRightDrawable(R.drawable.ic_login_more);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                LogUtils.e("hhh", "queryGroupChatBeanByGroupId throwable= " + throwable);
            }
        });
    }

    /**
     * Team version of the title-icon check, for state 1; a failed lookup falls back to asking the
     * presenter for team info, whose answer reaches queryTeamInfo2View.
     */
    private void setTeamTitleRight(String teamId) {
        IMTeamDbUtil.getInstance().queryTeamBeanByTeamId(teamId, new OnTeamLoadListener() {
            @Override
            public void onSuccess(TeamBean bean) {
                if (bean.getState() == 1) {
                    getHeadLayout().setRightDrawable(R.drawable.ic_login_more);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                mPresenter.queryTeamInfo(teamId);
            }
        });
    }

    @Override
    public <T> void onCallBack(int type, T data) {
        // The switch matches the action ids from setMoreModelBeans: 1 picks up to LIMIT photos, 2
        // takes a photo, 3 and 4 fetch channel lists in private chats with "2" for recruiting and
        // "1" for taking a master, and 5 asks for storage permission before opening a document
        // picker for any MIME type.
        switch (type) {
            case 1:
                TakePhotoHelper.onPickMultiple(getTakePhoto(), LIMIT);
                break;
            case 2:
                TakePhotoHelper.takePicture(getTakePhoto());
                break;
            case 3:
                if (sessionType == SessionType.PRIVATE)
                    mMasterPresenter.queryMyChannelList(CommonUsePojo.getInstance().getTjid(),chatId,"2");
                break;
            case 4:
                if (sessionType == SessionType.PRIVATE)
                    mMasterPresenter.queryMyChannelList(CommonUsePojo.getInstance().getTjid(),chatId,"1");
                break;
            case 5:
                PermissionsUtil.requestPermission(ThisApp.getAppContext(), new PermissionListener() {
                    @Override
                    public void permissionGranted(@NonNull String[] permissions) {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("*/*");
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        startActivityForResult(intent, FILE_REQUEST_CODE);
                    }

                    @Override
                    public void permissionDenied(@NonNull String[] permissions) {
                        ToastHelper.show("请开启文件读写权限");
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
        }
    }

    @Override
    public void sendMessageSuccess2View(MessageBean preMessageBean, MessageBean messageBean, int status, String sendMessageTime) {
        // Replaces the pending row, found by the sent bean's id, with the result bean and writes
        // it to the database; nothing is written when that row is not loaded.
        int index = adapter.getPositionByMessageId(preMessageBean.getId());
        LogUtils.d("NewChatActivity", "sendMessageSuccess2View()item位置==>" + index);
        if (index >= 0 && index < adapter.getDataList().size()) {
            adapter.getDataList().set(index, messageBean);
            adapter.notifyItemChanged(index);
            MessageEntity entity = IMMessageDbUtil.getInstance().messageBean2MessageEntity(messageBean);
            IMMessageDbUtil.getInstance().updateMessage(entity);
        }
    }

    @Override
    public void sendMessageFailed2View(MessageBean messageBean) {
        // Marks the bean FAIL, replaces its row and saves it, again only when the row is found
        // among the loaded messages.
        messageBean.setStatus(MessageStatus.FAIL);
        int index = adapter.getPositionByMessageId(messageBean.getId());
        LogUtils.d("NewChatActivity", "sendMessageFailed2View()item位置==>" + index);
        if (index >= 0 && index < adapter.getDataList().size()) {
            adapter.getDataList().set(index, messageBean);
            adapter.notifyItemChanged(index);
            MessageEntity entity = IMMessageDbUtil.getInstance().messageBean2MessageEntity(messageBean);
            IMMessageDbUtil.getInstance().updateMessage(entity);
        }
    }

    @Override
    public void finishRefresh() {
        // The null check lets this run before swipeLayout has been bound.
        if (swipeLayout!=null)
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void queryTeamInfo2View(TeamBean bean) {
        // Rebuilds the title from the name and member count. Text from the first full-width
        // parenthesis on is cut first, so 战队A（5） becomes 战队A before DataUtil.getTitle builds the
        // new title. State 1 also shows the more icon.
        int members = bean.getMembers();
        if (titleName != null && titleName.contains("（")) {
            int i = titleName.indexOf("（");
            titleName = titleName.substring(0, i);
        }
        if (bean.getState() == 1) {
            setHeadTitle(DataUtil.getTitle(titleName, "" + members)).setRightDrawable(R.drawable.ic_login_more);
        } else {
            setHeadTitle(DataUtil.getTitle(titleName, "" + members));
        }
    }

    @Override
    public void queryGroupInfo2View(GroupChatBean bean) {
        // Group version of the title rebuild: the member count comes as a string and is passed on
        // as it is, and state "1" shows the more icon.
        String members = bean.getMembers();
        if (titleName != null && titleName.contains("（")) {
            int i = titleName.indexOf("（");
            titleName = titleName.substring(0, i);
        }
        if ("1".equals(bean.getState())) {
            setHeadTitle(DataUtil.getTitle(titleName, members)).setRightDrawable(R.drawable.ic_login_more);
        } else {
            setHeadTitle(DataUtil.getTitle(titleName, members));
        }
    }

    @Override
    public void queryMyChannelList2View(String type, ArrayList<TradeBean> mList) {
        // A null or empty list for type "1" or "2" shows a toast and stops. Otherwise a
        // MasterDialog lists the channels, and picking one sends a relation request with that
        // TradeBean's id.
        if (TextUtils.equals("1",type)){
            //拜师
            if(mList==null||mList.isEmpty()){
                ToastHelper.show("您没有可拜师的频道了！");
                return;
            }
        }else if (TextUtils.equals("2",type)){
            //收徒
            if(mList==null||mList.isEmpty()){
                ToastHelper.show("您没有可收徒的频道了！");
                return;
            }
        }
        masterDialog = MasterDialog.newInstance(type, mList, new OnCommonCallBackListener() {
            @Override
            public <T> void onCallBack(int type, T data) {
                // Here type is the int the dialog reports, which shadows the method's type
                // parameter and is sent as a string.
                if (sessionType==SessionType.PRIVATE){
                    mMasterPresenter.sendMasterRelation(CommonUsePojo.getInstance().getTjid(),
                            ((TradeBean)data).getId(),
                            chatId,
                            String.valueOf(type));
                }
            }
        });
        masterDialog.show(getSupportFragmentManager(), MasterDialog.class.getName());
    }

    @Override
    public void sendMasterRelation2View(String type, MessageBean bean) {
        // Closes the dialog and clears the reference, so a second result does not dismiss it
        // twice.
        if (masterDialog != null) {
            masterDialog.dismiss();
            masterDialog = null;
        }
        ToastHelper.show("发送成功！");
        // The recipient is filled in only when missing, while the name and head are always taken
        // from this chat before the message is saved as a private message and appended.
        if (TextUtils.isEmpty(bean.getToTjid())) {
            bean.setToTjid(chatId);
        }
        bean.getData().setNickName(titleName);
        bean.getData().setHead(head);
        IMPrivateDbUtil.getInstance().savePrivateMessage(bean);
        adapter.addBean(bean);
        adapter.notifyDataSetChanged();
        toBottom();
    }

    @Override
    public void agreeOrNotMasterRelation2View(String operate, MessageBean oldMsg, MessageBean bean) {
        if (this.adapter != null) {
            // Marks the original request row with the numeric operate code, hands the reply to
            // IMDbUtil and appends it; operate must parse as an integer.
            adapter.updateMessageBean(oldMsg,Integer.parseInt(operate));
            IMDbUtil.getInstance().handlerMessageBean(bean);
            adapter.addBean(bean);
            adapter.notifyDataSetChanged();
            toBottom();
        }
    }

    /**
     * 发送文本消息
     */
    public void sendTxtMessage(String content) {
        // Empty text shows a toast and sends nothing.
        if (TextUtils.isEmpty(content)) {
            ToastHelper.show("请输入内容");
            return;
        }
        sendMessages(createTxtMessageBean(content));
    }

    /**
     * 发送语音消息
     */
    public void onSendVoiceClick(String filePath, String fileName, int time) {
        // The message carries the recorded path and duration; the input panel is reset after it is
        // queued.
        sendMessages(createVoiceMessageBean(filePath, time));
        chat_input_layout.resetStatus();
    }

    /**
     * 根据messageType发送消息
     */
    public void sendMessageType(MessageBean messageBean) {
        // Picks the presenter call by message type and passes the content, local path, duration,
        // or file name and size as strings; a message of any other type is not sent.
        if (messageBean.getMessageType() == MessageType.TXT) {
            mPresenter.sendTxtMessage(messageBean, sessionType, CommonUsePojo.getInstance().getTjid(), chatId, messageBean.getData().getContent());
        } else if (messageBean.getMessageType() == MessageType.VOICE) {
            mPresenter.sendVoiceMessage(messageBean, sessionType, CommonUsePojo.getInstance().getTjid(), chatId, messageBean.getData().getLocalPath(), messageBean.getData().getDuration() + "");
        } else if (messageBean.getMessageType() == MessageType.IMAGE) {
            mPresenter.sendImageMessage(messageBean, sessionType, CommonUsePojo.getInstance().getTjid(), chatId, messageBean.getData().getLocalPath());
        } else if (messageBean.getMessageType() == MessageType.FILE) {
            mPresenter.sendFileMessage(messageBean, sessionType, CommonUsePojo.getInstance().getTjid(), chatId, messageBean.getData().getLocalPath(), messageBean.getData().getFileName(), messageBean.getData().getFileSize() + "");
        }
    }

    /**
     * Text variant of the message builders: ctype 1 with the content, and the same id, status,
     * time and session-specific fields as the image builder.
     */
    private MessageBean createTxtMessageBean(String content) {
        MessageBean bean = new MessageBean();
        bean.setId(UUID.randomUUID().toString());
        bean.setStatus(MessageStatus.SENDING); // 消息未发送成功
        bean.setCreateTime(System.currentTimeMillis());
        bean.setFromTjid(CommonUsePojo.getInstance().getTjid());
        MessageBean.DataBean dataBean = new MessageBean.DataBean();
        dataBean.setCtype(1);// 聊天内容类型1:文本消息 2:语音消息 3:图片消息 4:视频消息 5:文件 6:位置信息 7 错误指令
        dataBean.setContent(content);
        if (sessionType == SessionType.PRIVATE) {
            bean.setMtype(1);//消息类型1:私聊 2:群聊 4:战队
            bean.setToTjid(chatId);
            dataBean.setNickName(titleName);
            dataBean.setHead(head);
        } else if (sessionType == SessionType.GROUP) {
            bean.setMtype(2);
            dataBean.setGroupId(chatId);
            dataBean.setGroupName(titleName);
            dataBean.setGroupHead(head);
        } else if (sessionType == SessionType.TEAM) {
            bean.setMtype(4);
            dataBean.setTeamId(chatId);
            dataBean.setTeamName(titleName);
            dataBean.setTeamHead(head);
        }
        bean.setData(dataBean);
        return bean;
    }

    /**
     * Voice variant of the message builders: ctype 2 with the local path and the duration
     * ChatInputLayout reported, and the same session-specific fields.
     */
    private MessageBean createVoiceMessageBean(String path, int duration) {
        MessageBean bean = new MessageBean();
        bean.setId(UUID.randomUUID().toString());
        bean.setStatus(MessageStatus.SENDING); // 消息未发送成功
        bean.setCreateTime(System.currentTimeMillis());
        bean.setFromTjid(CommonUsePojo.getInstance().getTjid());
        MessageBean.DataBean dataBean = new MessageBean.DataBean();
        dataBean.setCtype(2);// 聊天内容类型1:文本消息 2:语音消息 3:图片消息 4:视频消息 5:文件 6:位置信息 7 错误指令
        dataBean.setLocalPath(path);
        dataBean.setDuration(duration);
        if (sessionType == SessionType.PRIVATE) {
            bean.setMtype(1);//消息类型1:私聊 2:群聊 4:战队
            bean.setToTjid(chatId);
            dataBean.setNickName(titleName);
            dataBean.setHead(head);
        } else if (sessionType == SessionType.GROUP) {
            bean.setMtype(2);
            dataBean.setGroupId(chatId);
            dataBean.setGroupName(titleName);
            dataBean.setGroupHead(head);
        } else if (sessionType == SessionType.TEAM) {
            bean.setMtype(4);
            dataBean.setTeamId(chatId);
            dataBean.setTeamName(titleName);
            dataBean.setTeamHead(head);
        }
        bean.setData(dataBean);
        return bean;
    }

}
