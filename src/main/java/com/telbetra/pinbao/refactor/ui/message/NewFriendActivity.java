/*
 * Shows the list of incoming friend requests and lets the user accept or reject the pending ones.
 * On start, initValue asks the presenter for the list and clears the stored system notice and its
 * time. The presenter answers through queryNewFriendList2View, which builds a new adapter for a
 * non-empty list or shows the empty state. Accepting or rejecting goes through the presenter, and
 * handleNewFriend2View then reloads the list and posts an "update_friend_list" event. This
 * activity's own subscriber also matches that tag and queries the list again.
 */
package com.telbetra.pinbao.refactor.ui.message;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.library.base.adapter.CommonRVAdapter;
import com.telbetra.library.base.adapter.holder.ViewHolder;
import com.telbetra.library.base.entity.event_bus.MessageEvent;
import com.telbetra.library.utils.DrawableUtil;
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

public class NewFriendActivity extends BaseMvpActivity<INewFriend.IPresenter> implements INewFriend.IView {
    private RecyclerView recycler_view;

    @Override
    protected INewFriend.IPresenter createPresenter() {
        // The presenter is built around this view, and its results return through the
        // queryNewFriendList2View and handleNewFriend2View callbacks below.
        return new NewFriendPresenter(this);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_new_friend;
    }

    @Override
    public boolean isExistEventBus() {
        // Tells the base class that this activity uses EventBus, which onEventMainThread below
        // depends on.
        return true;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    public void initViews() {
        super.initViews();

        recycler_view = findViewById(R.id.recycler_view);
    }

    @Override
    public void initEvents() {
        super.initEvents();

        // The layout manager is set before any adapter arrives from queryNewFriendList2View,
        // because a RecyclerView without one lays out no rows.
        recycler_view.setLayoutManager(new LinearLayoutManager(this));  // 设置RecyclerView的布局样式
    }

    @Override
    public void initValue() {
        super.initValue();

        // 基本信息
        setHeadTitle("新好友");

        // This is the first load, and its result comes back through queryNewFriendList2View.
        mPresenter.queryNewFriendList();

        // Clears the stored system notice text and resets its time to 0 every time this screen
        // initialises.
        IMSpHelper.saveValue("systemNotice", "");
        IMSpHelper.saveValue("noticeTime", 0L);
    }

    //---------------------------------------------------------------------------
    // Network
    //---------------------------------------------------------------------------
    @Override
    public void onReload() {
        // A reload re-runs the same query as the first load.
        mPresenter.queryNewFriendList();
    }

    //---------------------------------------------------------------
    // 接收EventBus信息
    //---------------------------------------------------------------
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        // Only the "update_friend_list" tag triggers a refetch, and any other event is ignored.
        // handleNewFriend2View posts this same tag, so a handled request ends up refreshing the
        // list more than once.
        if (TextUtils.equals(event.getTAG(), "update_friend_list")) {
            mPresenter.queryNewFriendList();
        }
    }

    //---------------------------------------------------------------------------
    // Function
    //---------------------------------------------------------------------------
    private CommonRVAdapter<NewFriendBean> initAdapter(List<NewFriendBean> arrayList) {
        // An anonymous adapter over the given list, in which every row uses the adapter_new_friend
        // layout.
        return new CommonRVAdapter<NewFriendBean>(this, arrayList) {
            @Override
            protected void bindBodyData(ViewHolder holder, NewFriendBean item, int position) {
                ImageView iv_head_img = holder.getView(R.id.iv_head_img);
                TextView tv_name      = holder.getView(R.id.tv_name);
                TextView tv_content   = holder.getView(R.id.tv_content);
                TextView tv_source    = holder.getView(R.id.tv_source);
                TextView tv_cancel    = holder.getView(R.id.tv_cancel);
                TextView tv_agree     = holder.getView(R.id.tv_agree);
                TextView tv_status    = holder.getView(R.id.tv_status);

                // Rounded backgrounds with a dp25 radius are rebuilt on every bind: the theme
                // colour for agree and a grey for reject.
                tv_agree.setBackground(DrawableUtil.getDrawable(ResourcesUtil.getDimenRes(R.dimen.dp25), ResourcesUtil.getColorRes(R.color.app_theme_color)));
                tv_cancel.setBackground(DrawableUtil.getDrawable(ResourcesUtil.getDimenRes(R.dimen.dp25), Color.parseColor("#999999")));

                tv_name.setText(item.getNickname());
                tv_content.setText(item.getLeave());
                tv_source.setText("来源：".concat(item.getSource()));
                // A result of 0 means pending and shows both buttons, 1 shows "已同意", and any other
                // value shows "已拒绝". Every branch sets all three views, because a recycled row
                // keeps the visibility left by its previous item.
                if ((item.getResult() == 0)) {
                    tv_cancel.setVisibility(View.VISIBLE);
                    tv_agree.setVisibility(View.VISIBLE);
                    tv_status.setVisibility(View.GONE);
                } else if ((item.getResult() == 1)) {
                    tv_cancel.setVisibility(View.GONE);
                    tv_agree.setVisibility(View.GONE);
                    tv_status.setVisibility(View.VISIBLE);
                    tv_status.setText("已同意");
                } else {
                    tv_cancel.setVisibility(View.GONE);
                    tv_agree.setVisibility(View.GONE);
                    tv_status.setVisibility(View.VISIBLE);
                    tv_status.setText("已拒绝");
                }

                // The listeners are reassigned on each bind so that a recycled row acts on the id
                // of the item it currently shows. The second argument is the action code sent to
                // the presenter.
                tv_cancel.setOnClickListener(v -> mPresenter.handleNewFriend(item.getId(), "2"));  // 拒绝
                tv_agree.setOnClickListener(v -> mPresenter.handleNewFriend(item.getId(), "1"));  // 同意
            }

            @Override
            protected int getBodyLayoutResource(NewFriendBean item, int position) {
                return R.layout.adapter_new_friend;
            }
        };
    }

    //---------------------------------------------------------------------------
    // View2View
    //---------------------------------------------------------------------------
    @Override
    public void queryNewFriendList2View(List<NewFriendBean> arrayList) {
        // A null list and an empty list both lead to displayEmpty. A non-empty list replaces the
        // whole adapter rather than updating the old one.
        if ((arrayList != null) && (!arrayList.isEmpty())) {
            recycler_view.setAdapter(initAdapter(arrayList));
        } else {
            // 请求数据为空
            displayEmpty();
        }
    }

    @Override
    public void handleNewFriend2View() {
        // Refetches this list after a request is handled, then broadcasts the change so that other
        // subscribers can refresh too.
        mPresenter.queryNewFriendList();

        EventBus.getDefault().post(MessageEvent.newInstance("update_friend_list"));
    }

}
