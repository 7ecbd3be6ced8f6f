/*
 * Lists group chats, each row showing the group's name and icon, and opens the group chat screen
 * when a row is tapped. lazyLoad and three event-bus tags ask the presenter for the groups. A
 * non-empty result is saved to the local database and shown, an empty one switches to the empty
 * state, and a failure falls back to the groups saved locally. The adapter is built once in
 * initValue, reused after that and dropped in onDestroy, and each callback checks it for null
 * before use.
 */
package com.telbetra.pinbao.refactor.ui.message.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telbetra.library.app.SessionType;
import com.telbetra.library.base.adapter.CommonRVAdapter;
import com.telbetra.library.base.adapter.holder.ViewHolder;
import com.telbetra.library.base.entity.event_bus.MessageEvent;
import com.telbetra.library.base.fragment.BaseMvpFragment;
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

public class GroupMessageFragment extends BaseMvpFragment<IGroupMessage.IPresenter> implements IGroupMessage.IView {

    private SwipeRecyclerView recycler_view = null;
    private CommonRVAdapter<GroupChatBean> adapter = null;

    @Override
    protected IGroupMessage.IPresenter createPresenter() {
        return new GroupMessagePresenter(this);
    }

    @Override
    public void initValue() {
        super.initValue();

        recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
        // Reusing an existing adapter keeps its rows when initValue runs again.
        if(adapter == null) {
            adapter = initAdapter();
        }
        recycler_view.setAdapter(adapter);
    }

    @Override
    protected void lazyLoad() {
            mPresenter.queryGroupList();
    }

    @Override
    protected EmptyFragment getEmptyFragment(String description) {
        return EmptyFragment.newInstance(description, -1, this);
    }

    private CommonRVAdapter<GroupChatBean> initAdapter() {
        // Every item uses the same body layout, and each bind sets a new click listener for the
        // current bean.
        return new CommonRVAdapter<GroupChatBean>(getContext()) {
            @Override
            protected void bindBodyData(ViewHolder holder, GroupChatBean bean, int position) {
                CircleImageView iv_head_img = holder.getView(R.id.iv_head_img);
                TextView tv_title = holder.getView(R.id.tv_title);

                tv_title.setText(bean.getName());
                ImageLoaderProxy.getInstance().displayImage(bean.getIcon(), iv_head_img, R.drawable.default_group_icon);

                // 进群
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The chat title comes from IMGroupDbUtil for this bean, while the row
                        // itself shows bean.getName().
                        String chatTitleName = IMGroupDbUtil.getInstance().getGroupTitleName(bean);// 群组名称
                        String chatHead = bean.getIcon();
                        // The group id becomes the chat id, and SessionType.GROUP tells the chat
                        // screen which kind of session it is opening.
                        String teamId = bean.getId();
                        // 进入聊天界面
                        ARouter.getInstance().build("/pinbao/message/chat/new")
                                .withInt("sessionType", SessionType.GROUP)
                                .withString("chatId", teamId)
                                .withString("titleName", chatTitleName)
                                .withString("head", chatHead)
                                .navigation();
                    }
                });
            }

            @Override
            protected int getBodyLayoutResource(GroupChatBean item, int type) {
                return R.layout.adapter_group_message;
            }
        };
    }

    @Override
    public void onDestroy() {
        // Clearing the adapter makes later query callbacks skip setDataList, because they check it
        // for null.
        if(adapter != null) {
            adapter = null;
        }
        super.onDestroy();
    }

    @Override
    public void initViews() {
        super.initViews();
        recycler_view = findViewById(R.id.recycler_view);
    }

    @Override
    public boolean isExistEventBus() {
        return true;
    }

    @Override
    protected boolean isExistHead() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent messageEvent) {
        // Each of these three tags re-queries the full group list.
        if(TextUtils.equals(messageEvent.getTAG(), "update_group_list_record")) {

            mPresenter.queryGroupList();

        } else if(TextUtils.equals(messageEvent.getTAG(), "update_login_account")) {

            mPresenter.queryGroupList();

        } else if(TextUtils.equals(messageEvent.getTAG(), "delete_group_session_record")) {

            mPresenter.queryGroupList();

        }
    }

    /**
     * 群组列表结果回调
     */
    @Override
    public void queryGroupList2View(List<GroupChatBean> records) {
        // A non-empty result hides the state view, saves the groups locally and replaces the
        // adapter rows; null or empty shows the empty state.
        if(records != null && !records.isEmpty()) {

            concealAll();
            // 保存到本地数据库
            IMGroupDbUtil.getInstance().saveGroupChatDataList(records);
            if(adapter != null) {
                adapter.setDataList(records);
            }

        } else {
            displayEmpty();
        }
    }

    @Override
    public void queryGroupListFailure() {
        // 从本地数据库取数据显示
        IMGroupDbUtil.getInstance().queryGroupListByTjid(new OnGroupListLoadListener() {
            @Override
            public void onSuccess(List<GroupChatBean> groupChatList) {
                // Local data follows the same rule: rows when there are groups, the empty state
                // when the list is null or empty.
                if(groupChatList != null && !groupChatList.isEmpty()) {

                    concealAll();
                    if(adapter != null) {
                        adapter.setDataList(groupChatList);
                    }

                } else {
                    displayEmpty();
                }
            }

            @Override
            public void onError(Throwable errorMessage) {}
        });
    }

    @Override
    public int bindLayoutId() {
        // Uses the fragment_message layout, which must contain recycler_view for initViews.
        return R.layout.fragment_message;
    }
}
