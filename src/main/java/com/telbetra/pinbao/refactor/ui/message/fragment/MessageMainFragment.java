/*
 * Drives the message page, where two tabs switch between a session list and a contacts fragment
 * that is added only when first opened. The page also holds entries for new friends, the system
 * notice and adding friends. Every path that may change what is shown ends in refresh. refresh
 * reloads sessions from the local database, redraws the stored system notice and asks the
 * presenter for friend requests, whose reply sets the pending-request badge. It runs on the first
 * lazy load, on a later resume or unhide, on selecting the session tab, on Room table
 * invalidations and on several EventBus tags, so one change can cause several refreshes.
 */
package com.telbetra.pinbao.refactor.ui.message.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.InvalidationTracker;

import com.google.android.material.tabs.TabLayout;
import com.telbetra.library.base.entity.event_bus.MessageEvent;
import com.telbetra.library.base.fragment.BaseMvpFragment;
import com.telbetra.library.utils.helper.ToastHelper;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.adapter.MessageAdapter;
import com.telbetra.pinbao.db.AppDatabase;
import com.telbetra.pinbao.refactor.im.IMDbUtil;
import com.telbetra.pinbao.refactor.im.IMSessionDbUtil;
import com.telbetra.pinbao.refactor.im.IMSpHelper;
import com.telbetra.pinbao.refactor.im.NewChatService;
import com.telbetra.pinbao.refactor.network.entity.gson.message.MessageBean;
import com.telbetra.pinbao.refactor.network.entity.gson.message.MessageChatBean;
import com.telbetra.pinbao.refactor.network.entity.gson.message.NewFriendBean;
import com.telbetra.pinbao.refactor.ui.chat.events.OnSessionListLoadListener;
import com.telbetra.pinbao.refactor.ui.message.NewFriendActivity;
import com.telbetra.pinbao.refactor.ui.message.NewMessageActivity;
import com.telbetra.pinbao.refactor.ui.message.SearchAddActivity;
import com.telbetra.pinbao.refactor.ui.message.mvp.IMessage;
import com.telbetra.pinbao.refactor.ui.message.mvp.MessagePresenter;
import com.telbetra.pinbao.refactor.util.DataUtil;
import com.telbetra.pinbao.refactor.util.helper.DateHelper;

import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面“消息”页：“消息”标签是会话列表（上方有新朋友、系统通知两个入口），“通讯录”标签是好友列表；
 * 右上角“添加”进入搜索添加好友。
 */
public class MessageMainFragment extends BaseMvpFragment<IMessage.IPresenter> implements IMessage.IView {

    private TabLayout tabLayout;
    private View llSession;
    private View flContacts;
    private TextView tvNoticeContent;
    private TextView tvNoticeTime;
    private TextView tvNewFriendNum;
    private MessageAdapter adapter;
    private FriendFragment friendFragment;
    /**
     * False until the first onResume, so that first resume is left to lazyLoad and only later
     * resumes refresh here.
     */
    private boolean resumed;
    /**
     * 会话表、消息表写入完成后刷新：收到的消息在后台线程入库，刷新事件可能先于写入到达
     */
    private final InvalidationTracker.Observer tableObserver = new InvalidationTracker.Observer("session", "message_entity") {
        @Override
        public void onInvalidated(@NonNull Set<String> tables) {
            // Room delivers invalidations off the main thread, so the refresh, which touches
            // views, is posted to the main looper.
            new Handler(Looper.getMainLooper()).post(() -> refresh());
        }
    };

    @Override
    protected IMessage.IPresenter createPresenter() {
        return new MessagePresenter(this);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.fragment_message_main;
    }

    @Override
    protected boolean isExistHead() {
        return false;
    }

    @Override
    public boolean isExistEventBus() {
        return true;
    }

    @Override
    public void initViews() {
        super.initViews();
        tabLayout = findViewById(R.id.tab_layout);
        llSession = findViewById(R.id.ll_session);
        flContacts = findViewById(R.id.fl_contacts);
        tvNoticeContent = findViewById(R.id.tv_notice_content);
        tvNoticeTime = findViewById(R.id.tv_notice_time);
        tvNewFriendNum = findViewById(R.id.tv_new_friend_num);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter and the two tabs are created only once, so running initViews again on the
        // same instance neither drops loaded sessions nor duplicates tabs.
        if (adapter == null) {
            adapter = new MessageAdapter(getContext());
        }
        recyclerView.setAdapter(adapter);
        if (tabLayout.getTabCount() == 0) {
            tabLayout.addTab(tabLayout.newTab().setText("消息"));
            tabLayout.addTab(tabLayout.newTab().setText("通讯录"));
        }
    }

    @Override
    public void initEvents() {
        super.initEvents();
        // Cleared first so a repeated initEvents leaves a single tab listener.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        findViewById(R.id.tv_add).setOnClickListener(v -> startActivity(new Intent(getContext(), SearchAddActivity.class)));
        findViewById(R.id.layout_new_friend).setOnClickListener(v -> startActivity(new Intent(getContext(), NewFriendActivity.class)));
        findViewById(R.id.layout_system_notice).setOnClickListener(v -> startActivity(new Intent(getContext(), NewMessageActivity.class)));
        // Registered here and removed in onDestroy; in between, any change to the session or
        // message_entity tables triggers a refresh.
        AppDatabase.getInstance(getContext()).getInvalidationTracker().addObserver(tableObserver);
    }

    @Override
    public void onDestroy() {
        AppDatabase.getInstance(getContext()).getInvalidationTracker().removeObserver(tableObserver);
        super.onDestroy();
    }

    @Override
    protected void lazyLoad() {
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从聊天页等返回时刷新（第一次由 lazyLoad 加载）
        if (resumed && !isHidden()) {
            refresh();
        }
        resumed = true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    /**
     * 0 会话列表，1 通讯录（第一次切到时才加入好友列表）
     */
    private void showTab(int position) {
        if (position == 1) {
            if (friendFragment == null) {
                friendFragment = new FriendFragment();
                // The null check keeps this to one FriendFragment per instance;
                // commitAllowingStateLoss lets the add go through even after state has been saved.
                getChildFragmentManager().beginTransaction().add(R.id.fl_contacts, friendFragment).commitAllowingStateLoss();
            }
            llSession.setVisibility(View.GONE);
            flContacts.setVisibility(View.VISIBLE);
        } else {
            flContacts.setVisibility(View.GONE);
            llSession.setVisibility(View.VISIBLE);
            // Returning to the session tab always reloads the list.
            refresh();
        }
    }

    /**
     * 重新读取会话列表、最新系统通知，并向服务器查询好友申请
     */
    private void refresh() {
        IMSessionDbUtil.getInstance().querySessionList(new OnSessionListLoadListener() {
            @Override
            public void onSuccess(List<MessageChatBean> sessionList) {
                // Replaces the whole list and redraws it; onError leaves the previous list on
                // screen.
                adapter.setDataList(sessionList);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });
        // The notice and the friend-request query run immediately, without waiting for the session
        // query callback.
        showSystemNotice();
        mPresenter.queryNewFriendList();
    }

    private void showSystemNotice() {
        // NewFriendFragment.lazyLoad resets these two keys to "" and 0, after which this shows the
        // placeholder with a blank time.
        String notice = IMSpHelper.getValue("systemNotice", String.class);
        Long time = IMSpHelper.getValue("noticeTime", Long.class);
        tvNoticeContent.setText(TextUtils.isEmpty(notice) ? "暂无新通知" : notice);
        // A date appears only when there is notice text and a positive timestamp, formatted as
        // FORMAT_YMD.
        tvNoticeTime.setText(TextUtils.isEmpty(notice) || time <= 0 ? "" : DateHelper.getTimestampOfDateString(time, DateHelper.FORMAT_YMD));
    }

    /**
     * 统计待处理的好友申请，存下来并通知主界面刷新未读角标
     */
    @Override
    public void queryNewFriendList2View(List<NewFriendBean> newFriendList) {
        // Counts requests whose result is 0 (pending); e.g. results 0,1,0,2 give 2, and a null
        // list gives 0, which hides the badge.
        int num = 0;
        if (newFriendList != null) {
            for (NewFriendBean bean : newFriendList) {
                if (bean.getResult() == 0) {
                    num++;
                }
            }
        }
        // Saving comes before the broadcast, so anything that reads the saved number on
        // UPDATE_UNDISPOSED_FRIEND_NUM sees this value.
        IMDbUtil.getInstance().saveUndisposedFriendNum(num);
        tvNewFriendNum.setText(DataUtil.getUnreadMsgNum(num));
        tvNewFriendNum.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        EventBus.getDefault().post(MessageEvent.newInstance(NewChatService.UPDATE_UNDISPOSED_FRIEND_NUM));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        String tag = event.getTAG();
        if (TextUtils.equals(tag, NewChatService.DELETE_SESSION_RECORD)) {
            // 群被删除：删掉该群的会话和聊天记录
            MessageBean bean = (MessageBean) event.getBundle().getSerializable("key_message");
            if (bean != null && bean.getData() != null) {
                IMSessionDbUtil.getInstance().deleteMessageChatById(bean.getData().getGroupId());
            }
            refresh();
        } else if (TextUtils.equals(tag, NewChatService.DELETE_TEAM_SESSION_RECORD)) {
            // 解散或退出战队：带 key_team_id 时删掉该战队的会话和聊天记录
            if (event.getBundle() != null && !TextUtils.isEmpty(event.getBundle().getString("key_team_id"))) {
                // A missing bundle or empty team id skips the deletion but still refreshes.
                IMSessionDbUtil.getInstance().deleteMessageChatById(event.getBundle().getString("key_team_id"));
            }
            refresh();
        } else if (TextUtils.equals(tag, NewChatService.APPLY_FRIEND_REFUSED)) {
            // 对方拒绝了好友申请
            MessageBean bean = (MessageBean) event.getBundle().getSerializable("key_message");
            // Shows only a toast, with "对方" when no message is attached; this tag does not trigger
            // a refresh.
            ToastHelper.show((bean == null ? "对方" : bean.getFriendName()) + "拒绝了您的好友申请");
        } else if (TextUtils.equals(tag, NewChatService.UPDATE_CHAT_LIST)
                || TextUtils.equals(tag, NewChatService.UPDATE_TEAM_LIST_RECORD)
                || TextUtils.equals(tag, NewChatService.UPDATE_GROUP_LIST_RECORD)
                || TextUtils.equals(tag, NewChatService.UPDATE_NEW_FRIEND)
                || TextUtils.equals(tag, NewChatService.UPDATE_FRIEND_LIST)
                || TextUtils.equals(tag, "send_message_success")
                || TextUtils.equals(tag, "update_login_account")) {
            // The chat, team, group, new-friend and friend-list tags all simply reload, as do the
            // literal tags "send_message_success" and "update_login_account".
            refresh();
        }
    }
}
