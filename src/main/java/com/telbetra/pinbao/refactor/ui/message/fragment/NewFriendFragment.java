/*
 * Loads friend requests through the presenter and rebuilds the list adapter on every reply, or
 * shows the empty view when there are none. Agreeing or refusing goes back through the presenter,
 * and its success handler re-queries the list and posts "update_friend_list". The list is also
 * re-queried on reload and on the "update_new_friend" event. The first lazy load also clears the
 * stored system notice that MessageMainFragment displays.
 */
package com.telbetra.pinbao.refactor.ui.message.fragment;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbetra.library.base.adapter.CommonRVAdapter;
import com.telbetra.library.base.adapter.holder.ViewHolder;
import com.telbetra.library.base.entity.event_bus.MessageEvent;
import com.telbetra.library.base.fragment.BaseMvpFragment;
import com.telbetra.library.utils.DrawableUtil;
import com.telbetra.library.utils.ImageLoaderProxy;
import com.telbetra.library.utils.ResourcesUtil;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.im.IMSpHelper;
import com.telbetra.pinbao.refactor.network.entity.gson.message.NewFriendBean;
import com.telbetra.pinbao.refactor.ui.message.mvp.INewFriend;
import com.telbetra.pinbao.refactor.ui.message.mvp.NewFriendPresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * “新消息”页的“好友消息”标签：好友申请列表，待处理的可同意或拒绝，已处理的显示结果
 */
public class NewFriendFragment extends BaseMvpFragment<INewFriend.IPresenter> implements INewFriend.IView {

    private RecyclerView recycler_view;

    @Override
    protected INewFriend.IPresenter createPresenter() {
        return new NewFriendPresenter(this);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.fragment_new_friend;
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
        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void lazyLoad() {
        mPresenter.queryNewFriendList();
        // 看过好友消息后清掉“新朋友”入口上的最新通知
        IMSpHelper.saveValue("systemNotice", "");
        IMSpHelper.saveValue("noticeTime", 0L);
    }

    @Override
    public void onReload() {
        mPresenter.queryNewFriendList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if (TextUtils.equals(event.getTAG(), "update_new_friend")) {
            mPresenter.queryNewFriendList();
        }
    }

    @Override
    public void queryNewFriendList2View(List<NewFriendBean> newFriendList) {
        if (newFriendList != null && !newFriendList.isEmpty()) {
            // A new adapter is set on each reply rather than updating the existing one.
            recycler_view.setAdapter(initAdapter(newFriendList));
        } else {
            // A null list and an empty list both end here.
            displayEmpty();
        }
    }

    @Override
    public void handleNewFriend2View() {
        // Re-querying shows the new state of the handled request, and the posted tag tells
        // friend-list subscribers to update.
        mPresenter.queryNewFriendList();
        EventBus.getDefault().post(MessageEvent.newInstance("update_friend_list"));
    }

    private CommonRVAdapter<NewFriendBean> initAdapter(List<NewFriendBean> list) {
        return new CommonRVAdapter<NewFriendBean>(getContext(), list) {
            @Override
            protected void bindBodyData(ViewHolder holder, NewFriendBean item, int position) {
                ImageView iv_head_img = holder.getView(R.id.iv_head_img);
                TextView tv_name = holder.getView(R.id.tv_name);
                TextView tv_content = holder.getView(R.id.tv_content);
                TextView tv_source = holder.getView(R.id.tv_source);
                TextView tv_cancel = holder.getView(R.id.tv_cancel);
                TextView tv_agree = holder.getView(R.id.tv_agree);
                TextView tv_status = holder.getView(R.id.tv_status);

                // Both button backgrounds are rebuilt on every bind with a dp25 corner, using the
                // theme color for agree and grey for refuse.
                tv_agree.setBackground(DrawableUtil.getDrawable(ResourcesUtil.getDimenRes(R.dimen.dp25), ResourcesUtil.getColorRes(R.color.app_theme_color)));
                tv_cancel.setBackground(DrawableUtil.getDrawable(ResourcesUtil.getDimenRes(R.dimen.dp25), Color.parseColor("#999999")));
                ImageLoaderProxy.getInstance().displayImage(item.getHead(), iv_head_img, R.drawable.ic_head_default);
                tv_name.setText(item.getNickname());
                tv_content.setText(item.getLeave());
                // A null or empty source still shows the "来源：" prefix on its own.
                tv_source.setText("来源：".concat(TextUtils.isEmpty(item.getSource()) ? "" : item.getSource()));
                // result 0 means pending and shows both buttons; 1 shows "已同意", and any other
                // non-zero value shows "已拒绝".
                boolean pending = item.getResult() == 0;
                tv_cancel.setVisibility(pending ? View.VISIBLE : View.GONE);
                tv_agree.setVisibility(pending ? View.VISIBLE : View.GONE);
                tv_status.setVisibility(pending ? View.GONE : View.VISIBLE);
                tv_status.setText(item.getResult() == 1 ? "已同意" : "已拒绝");
                // Listeners are set again on each bind because holders are reused; "2" refuses and
                // "1" agrees to the request with this id.
                tv_cancel.setOnClickListener(v -> mPresenter.handleNewFriend(item.getId(), "2"));
                tv_agree.setOnClickListener(v -> mPresenter.handleNewFriend(item.getId(), "1"));
            }

            @Override
            protected int getBodyLayoutResource(NewFriendBean item, int position) {
                return R.layout.adapter_new_friend;
            }
        };
    }
}
