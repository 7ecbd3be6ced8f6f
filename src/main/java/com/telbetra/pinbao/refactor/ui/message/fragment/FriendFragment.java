/*
 * Shows the user's friends sorted and grouped by index letter, with two fixed rows at the top that
 * open the team and channel screens, and a swipe-out delete button on other rows. lazyLoad asks
 * the presenter for friends, teams and groups. A friend result is saved to the local database,
 * sorted, given the two fixed rows and bound to the adapter, the index bar and the floating-header
 * decoration. A failed remote query rebuilds the same view from the local database. Team and group
 * results are only stored locally here, and event-bus messages or a successful delete re-query the
 * friends.
 */
package com.telbetra.pinbao.refactor.ui.message.fragment;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telbetra.indexbar.suspension.SuspensionDecoration;
import com.telbetra.indexbar.widget.IndexBar;
import com.telbetra.library.base.entity.event_bus.MessageEvent;
import com.telbetra.library.base.fragment.BaseMvpFragment;
import com.telbetra.library.base.fragment.EmptyFragment;
import com.telbetra.library.utils.DrawableUtil;
import com.telbetra.library.utils.LogUtils;
import com.telbetra.library.utils.ResourcesUtil;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.adapter.FriendAdapter;
import com.telbetra.pinbao.refactor.im.IMFriendDbUtil;
import com.telbetra.pinbao.refactor.im.IMGroupDbUtil;
import com.telbetra.pinbao.refactor.im.IMSessionDbUtil;
import com.telbetra.pinbao.refactor.im.IMTeamDbUtil;
import com.telbetra.pinbao.refactor.network.entity.gson.message.FriendBean;
import com.telbetra.pinbao.refactor.network.entity.gson.message.GroupChatBean;
import com.telbetra.pinbao.refactor.network.entity.gson.message.TeamBean;
import com.telbetra.pinbao.refactor.ui.chat.events.OnFriendListLoadListener;
import com.telbetra.pinbao.refactor.ui.message.mvp.FriendPresenter;
import com.telbetra.pinbao.refactor.ui.message.mvp.IFriend;
import com.telbetra.pinbao.refactor.widget.swipe_recycler_view.OnItemMenuClickListener;
import com.telbetra.pinbao.refactor.widget.swipe_recycler_view.SwipeMenuBridge;
import com.telbetra.pinbao.refactor.widget.swipe_recycler_view.SwipeMenuCreator;
import com.telbetra.pinbao.refactor.widget.swipe_recycler_view.SwipeMenuItem;
import com.telbetra.pinbao.refactor.widget.swipe_recycler_view.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendFragment extends BaseMvpFragment<IFriend.IPresenter> implements IFriend.IView {

    /**
     * Index tag given to the two fixed rows, so the index bar and the decoration group them under
     * this arrow instead of a letter.
     */
    private static final String INDEX_STRING_TOP = "↑";

    private SwipeRecyclerView recycler_view;
    private FriendAdapter mAdapter;
    /**
     * List shared by the adapter, the index bar and the decoration; fetchContactList replaces it
     * by reference, so each load hands the new list to all three again.
     */
    private List<FriendBean> mContactList = new ArrayList<>();
    private LinearLayoutManager mManager;
    private IndexBar indexBar;
    private TextView tv_letter_hint;
    private SuspensionDecoration mDecoration;

    //实例化SwipeMenuCreator对象，该对象用于收拾创建菜单。
    private SwipeMenuCreator swipeMenuCreator = (leftMenu, rightMenu, viewType) -> {
        int width = getResources().getDimensionPixelSize(R.dimen.dp70);
        // Rows of view type 0 or 1 get no swipe menu; every other type gets one red delete button
        // as tall as the row.
        if (viewType == 0 || viewType == 1) {

        } else {
            //给右侧侧菜单添加一个菜单
            rightMenu.addMenuItem(new SwipeMenuItem(getContext())
                    .setBackground(R.drawable.selector_red)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
        }
    };

    /**
     * 菜单点击监听。
     */
    private OnItemMenuClickListener mMenuItemClickListener = new OnItemMenuClickListener() {

        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
            // The menu is closed before acting, so the row does not stay swiped open while the
            // delete request runs.
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int position = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。

            // Only the right menu is ever filled by swipeMenuCreator, so -1 is the sole case
            // handled.
            if (direction == -1) { // Right
                // adapterPosition indexes the adapter data, which holds the two fixed rows at 0
                // and 1, so friend rows start at position 2; success comes back through
                // delFriend2View.
                FriendBean bean = mAdapter.getData().get(adapterPosition);
                mPresenter.delFriend(bean.getId(), bean.getFriendTjid());
            }
        }
    };

    @Override
    protected IFriend.IPresenter createPresenter() {
        return new FriendPresenter(this);
    }

    @Override
    public void initValue() {
        super.initValue();

        // Gives the letter hint, shown while the index bar is pressed, a semi-transparent black
        // background built from the dp5 dimension.
        tv_letter_hint.setBackground(DrawableUtil.getDrawable(ResourcesUtil.getDimenRes(R.dimen.dp5), Color.parseColor("#88000000")));
    }

    @Override
    protected void lazyLoad() {
            // The three results come back through queryFriendList2View, queryTeamList2View and
            // queryGroupList2View, or through queryFriendListFailure.
            mPresenter.queryFriendList();
            mPresenter.queryTeamList();
            mPresenter.queryGroupList();
    }

    @Override
    protected EmptyFragment getEmptyFragment(String description) {
        return EmptyFragment.newInstance(description, -1, this);
    }

    @Override
    public void initViews() {
        super.initViews();
        recycler_view = (SwipeRecyclerView) findViewById(R.id.recycler_view);
        tv_letter_hint = (TextView) findViewById(R.id.tv_letter_hint);
        indexBar = (IndexBar) findViewById(R.id.indexBar);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        recycler_view.setSwipeMenuCreator(swipeMenuCreator);
        // Kept as a field because each load passes it to the index bar, which needs it to scroll
        // the list to a letter.
        mManager = new LinearLayoutManager(getContext());
        recycler_view.setLayoutManager(mManager);
        recycler_view.setOnItemMenuClickListener(mMenuItemClickListener);
        // The adapter starts on the initial empty list; the load callbacks later swap in the real
        // list with setList.
        mAdapter = new FriendAdapter(R.layout.adapter_friend, mContactList);
        recycler_view.setAdapter(mAdapter);
        // The decoration is built only when the fragment has a context; the load callbacks rely on
        // it being set here.
        if (getContext() != null) {
            mDecoration = new SuspensionDecoration(getContext(), mContactList);
            recycler_view.addItemDecoration(mDecoration);
        }
        mAdapter.setOnItemClickListener((baseAdapter, view, position) -> {
            // Positions 0 and 1 are the fixed rows the load callbacks insert at the front; any
            // other row is a friend whose tjid opens the profile page.
            if (position == 0) {// 我的战队
                ARouter.getInstance().build("/pinbao/team").navigation();
            } else if (position == 1) {// 频道聊天
                ARouter.getInstance().build("/pinbao/group").navigation();
            } else {
                FriendBean bean = mAdapter.getData().get(position);

                ARouter.getInstance()
                        .build("/pinbao/main/personal_data")
                        .withString("tjid", bean.getFriendTjid())
                        .navigation();
            }
        });
    }

    @Override
    public boolean isExistEventBus() {
        return true;
    }

    @Override
    protected boolean isExistHead() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent messageEvent) {
        // Any of these three tags re-queries the whole friend list, so the view is rebuilt rather
        // than patched.
        if (TextUtils.equals(messageEvent.getTAG(), "update_friend_list")) {

            mPresenter.queryFriendList();

        } else if (TextUtils.equals(messageEvent.getTAG(), "update_login_account")) {

            mPresenter.queryFriendList();

        } else if (TextUtils.equals(messageEvent.getTAG(), "update_remark_name")) {

            mPresenter.queryFriendList();
        }
    }

    /**
     * 获取好友列表成功后回调
     */
    @Override
    public void queryFriendList2View(List<FriendBean> mSourceDatas) {
        // 保存到本地数据库
        IMFriendDbUtil.getInstance().saveFriendDataList(mSourceDatas);

        // After this call mContactList is the received list itself, sorted in place.
        fetchContactList(mSourceDatas);

        // concealAll runs only when there are friends; with none, a fresh list is made so the two
        // fixed rows still appear.
        if (mContactList == null || mContactList.isEmpty()) {
            mContactList = new ArrayList<>();
        } else {
            concealAll();
        }
        // Inserting at 0 and then 1 keeps the team row first; for example three friends give a
        // list of five with friends at positions 2 to 4.
        mContactList.add(0, (FriendBean) new FriendBean("1", "我的战队").setTop(true).setBaseIndexTag(INDEX_STRING_TOP));
        mContactList.add(1, (FriendBean) new FriendBean("2", "频道聊天").setTop(true).setBaseIndexTag(INDEX_STRING_TOP));

        // The adapter, the index bar and the decoration all get this same list object, so their
        // positions and index tags line up.
        mAdapter.setList(mContactList);

        indexBar
                .setPressedShowTextView(tv_letter_hint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setLayoutManager(mManager)//设置RecyclerView的LayoutManager
                .setSourceDatas(mContactList)//设置数据
                .invalidate();

        mDecoration.setDatas(mContactList);
    }

    /**
     * Adopts the caller's list instead of copying it, so later inserts change that list too;
     * mSourceDatas must not be null, since it is sorted directly.
     */
    protected void fetchContactList(List<FriendBean> mSourceDatas) {
        /**
         * 获取好友列表
         */
        mContactList = mSourceDatas;

        // Orders friends by FriendBean.compareTo, which the index bar and decoration use to group
        // them by tag.
        Collections.sort(mContactList, FriendBean::compareTo);
    }

    /**
     * On a remote failure the friend list is read from the local database, where
     * queryFriendList2View saved earlier results.
     */
    @Override
    public void queryFriendListFailure() {
        // 获取云端好友列表失败，从本地数据库取数据显示
        IMFriendDbUtil.getInstance().queryFriendListByTjid(new OnFriendListLoadListener() {
            @Override
            public void onSuccess(List<FriendBean> mSourceDatas) {
                LogUtils.e("hhh", "list.size= " + mSourceDatas.size());

                // Repeats the remote success path except for saving, since this data already came
                // from the database.
                fetchContactList(mSourceDatas);

                if (mContactList == null || mContactList.isEmpty()) {
                    mContactList = new ArrayList<>();
                } else {
                    concealAll();
                }
                mContactList.add(0, (FriendBean) new FriendBean("1", "我的战队").setTop(true).setBaseIndexTag(INDEX_STRING_TOP));
                mContactList.add(1, (FriendBean) new FriendBean("2", "频道聊天").setTop(true).setBaseIndexTag(INDEX_STRING_TOP));

                mAdapter.setList(mContactList);

                indexBar
                        .setPressedShowTextView(tv_letter_hint)//设置HintTextView
                        .setNeedRealIndex(true)//设置需要真实的索引
                        .setLayoutManager(mManager)//设置RecyclerView的LayoutManager
                        .setSourceDatas(mContactList)//设置数据
                        .invalidate();

                mDecoration.setDatas(mContactList);
            }

            @Override
            public void onError(Throwable e) {
                // mContactList keeps its current contents here. Every earlier load already put the
                // two fixed rows at its front, so they are only added when the list is still empty.
                // This keeps the team and channel entries reachable when both the remote and local
                // reads fail.
                if (mContactList.isEmpty()) {
                    mContactList.add(0, (FriendBean) new FriendBean("1", "我的战队").setTop(true).setBaseIndexTag(INDEX_STRING_TOP));
                    mContactList.add(1, (FriendBean) new FriendBean("2", "频道聊天").setTop(true).setBaseIndexTag(INDEX_STRING_TOP));
                }

                // Even with no new data the views are bound again to the current list, so the
                // fixed rows are shown.
                mAdapter.setList(mContactList);

                indexBar
                        .setPressedShowTextView(tv_letter_hint)//设置HintTextView
                        .setNeedRealIndex(true)//设置需要真实的索引
                        .setLayoutManager(mManager)//设置RecyclerView的LayoutManager
                        .setSourceDatas(mContactList)//设置数据
                        .invalidate();

                mDecoration.setDatas(mContactList);
            }
        });
    }

    /**
     * 删除好友成功刷新列表并删除消息记录
     */
    @Override
    public void delFriend2View(String friendTjid) {
        // A delete is followed by a fresh remote query instead of removing the row locally, then
        // the friend's chat session records are deleted.
        mPresenter.queryFriendList();
        IMSessionDbUtil.getInstance().deleteMessageChatById(friendTjid);
    }

    @Override
    public void queryGroupList2View(List<GroupChatBean> records) {
        // Null or empty results are neither stored nor shown; this fragment only keeps the local
        // group table filled.
        if (records != null && !records.isEmpty()) {
            // 保存到本地数据库
            IMGroupDbUtil.getInstance().saveGroupChatDataList(records);
        }
    }

    @Override
    public void queryTeamList2View(List<TeamBean> records) {
        // Same rule as for groups: only non-empty team results are written to the local database.
        if (records != null && !records.isEmpty()) {
            // 保存到本地数据库
            IMTeamDbUtil.getInstance().saveTeamDataList(records);
        }
    }

    @Override
    public int bindLayoutId() {
        return R.layout.fragment_friend;
    }
}
