/*
 * Lists the user's group chats and opens a chat screen when a row is tapped. The presenter's
 * server query fills the list through queryGroupList2View; on success the list is also written to
 * local storage. On failure the stored copy is read back and shown instead. Event-bus messages
 * that mark a change in group records or in the logged-in account trigger the query again. Both
 * paths show the empty view when the list is null or empty.
 */
package com.telbetra.pinbao.refactor.ui.message.group;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.telbetra.library.app.SessionType;
import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.library.base.adapter.CommonRVAdapter;
import com.telbetra.library.base.adapter.holder.ViewHolder;
import com.telbetra.library.base.entity.event_bus.MessageEvent;
import com.telbetra.library.base.fragment.EmptyFragment;
import com.telbetra.library.utils.ImageLoaderProxy;
import com.telbetra.library.widget.CircleImageView;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.im.IMGroupDbUtil;
import com.telbetra.pinbao.refactor.network.entity.gson.message.GroupChatBean;
import com.telbetra.pinbao.refactor.ui.chat.events.OnGroupListLoadListener;
import com.telbetra.pinbao.refactor.ui.message.mvp.GroupMessagePresenter;
import com.telbetra.pinbao.refactor.ui.message.mvp.IGroupMessage;
import com.telbetra.pinbao.refactor.widget.swipe_recycler_view.SwipeRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ARouter path under which other screens can open this activity.
 */
@Route(path = "/pinbao/group")
public class GroupActivity extends BaseMvpActivity<IGroupMessage.IPresenter> implements IGroupMessage.IView {

    private SwipeRecyclerView recycler_view = null;
    private CommonRVAdapter<GroupChatBean> adapter = null;

    @Override
    protected IGroupMessage.IPresenter createPresenter() {
        return new GroupMessagePresenter(this);
    }

    @Override
    public void onDestroy() {
        // Drops the adapter reference on teardown; the adapter != null checks in the result
        // callbacks depend on this.
        if (adapter != null) {
            adapter = null;
        }

        super.onDestroy();
    }

    @Override
    protected EmptyFragment getEmptyFragment(String text) {
        return EmptyFragment.newInstance(text, -1, this);
    }

    @Override
    public void initViews() {
        super.initViews();
        recycler_view = findViewById(R.id.recycler_view);
    }

    /**
     * Sets the layout manager before the adapter, reuses an existing adapter, and starts the first
     * group query only after the list is wired.
     */
    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("频道聊天");

        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        if (adapter == null) {
            adapter = initAdapter();
        }

        recycler_view.setAdapter(adapter);
        mPresenter.queryGroupList();
    }

    /**
     * Anonymous adapter with one row layout per group: it shows the name and icon and binds a
     * click that opens the chat.
     */
    private CommonRVAdapter<GroupChatBean> initAdapter() {
        return new CommonRVAdapter<GroupChatBean>(this) {

            @Override
            protected void bindBodyData(ViewHolder viewHolder, final GroupChatBean bean, int position) {
                CircleImageView iv_head_img = viewHolder.getView(R.id.iv_head_img);
                TextView tv_title = viewHolder.getView(R.id.tv_title);

                tv_title.setText(bean.getName());

                // Falls back to the default group icon when the icon cannot be shown.
                ImageLoaderProxy.getInstance().displayImage(bean.getIcon(), iv_head_img, R.drawable.default_group_icon);
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Takes the chat title from IMGroupDbUtil rather than from the name shown
                        // in the row.
                        String title = IMGroupDbUtil.getInstance().getGroupTitleName(bean);
                        String icon = bean.getIcon();
                        String chatId = bean.getId();
                        // Opens the chat screen as a GROUP session, keyed by the group id, with
                        // the resolved title and the group icon as extras.
                        ARouter.getInstance().build("/pinbao/message/chat/new")
                                .withInt("sessionType", SessionType.GROUP)
                                .withString("chatId", chatId)
                                .withString("titleName", title)
                                .withString("head", icon)
                                .navigation();
                    }
                });
            }

            @Override
            protected int getBodyLayoutResource(GroupChatBean bean, int position) {
                return R.layout.adapter_group_message;
            }
        };
    }

    /**
     * All three tags lead to the same full reload from the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if (TextUtils.equals(event.getTAG(), "update_group_list_record")) {
            mPresenter.queryGroupList();
        } else if (TextUtils.equals(event.getTAG(), "update_login_account")) {
            mPresenter.queryGroupList();
        } else if (TextUtils.equals(event.getTAG(), "delete_group_session_record")) {
            mPresenter.queryGroupList();
        }
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_group;
    }

    @Override
    public boolean isExistEventBus() {
        return true;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    public void queryGroupList2View(List<GroupChatBean> list) {
        // A null or empty result switches to the empty view and leaves the stored list as it was.
        if (list == null || list.isEmpty()) {
            displayEmpty();
        } else {
            concealAll();
            // Storing the list here is what gives queryGroupListFailure something to fall back on.
            IMGroupDbUtil.getInstance().saveGroupChatDataList(list);
            // The response may arrive after onDestroy has cleared the adapter.
            if (adapter != null) {
                adapter.setDataList(list);
            }
        }
    }

    @Override
    public void queryGroupListFailure() {
        // fall back to the locally cached group list
        IMGroupDbUtil.getInstance().queryGroupListByTjid(new OnGroupListLoadListener() {
            @Override
            public void onSuccess(List<GroupChatBean> list) {
                // Uses the same empty-or-show rule as the server path, but writes nothing back to
                // storage.
                if (list == null || list.isEmpty()) {
                    displayEmpty();
                } else {
                    concealAll();
                    if (adapter != null) {
                        adapter.setDataList(list);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
    }
}
