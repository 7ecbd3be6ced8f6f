/*
 * Lists a group's members sorted by initial, with floating letter headers and a side letter index.
 * A member can be added as a friend unless they are the current user or already in the local
 * friend database. groupId is injected by ARouter from the "groupId" extra before the base setup
 * runs, and initValue asks the presenter for the members. queryGroupList2View sorts the result,
 * rebuilds the mHeaderList map of position to letter, then sets the adapter, the decoration and
 * the index letters. The same reload runs when a friend request is sent or a remark name changes.
 */
package com.telbetra.pinbao.refactor.ui.message;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.library.base.adapter.CommonRVAdapter;
import com.telbetra.library.base.adapter.holder.ViewHolder;
import com.telbetra.library.base.entity.event_bus.MessageEvent;
import com.telbetra.library.utils.DrawableUtil;
import com.telbetra.library.utils.FastUtil;
import com.telbetra.library.utils.ImageLoaderProxy;
import com.telbetra.library.utils.ResourcesUtil;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.im.IMFriendDbUtil;
import com.telbetra.pinbao.refactor.network.entity.gson.message.FriendBean;
import com.telbetra.pinbao.refactor.network.entity.gson.message.GroupChatBean;
import com.telbetra.pinbao.refactor.ui.chat.events.OnFriendLoadListener;
import com.telbetra.pinbao.refactor.ui.message.mvp.AddGroupFriendPresenter;
import com.telbetra.pinbao.refactor.ui.message.mvp.IAddGroupFriend;
import com.telbetra.pinbao.refactor.widget.contactslist.FloatingBarItemDecoration;
import com.telbetra.pinbao.refactor.widget.contactslist.IndexBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/pinbao/message/group/member")
public class AddGroupFriendActivity extends BaseMvpActivity<IAddGroupFriend.IPresenter> implements IAddGroupFriend.IView {

    private LinearLayout ll_head_search;
    private RecyclerView recycler_view;
    private IndexBar index_bar;
    private TextView tv_letter_hint;

    // 联系人列表
    private List<FriendBean> mContactList;
    // 存储header
    private LinkedHashMap<Integer, String> mHeaderList;
    // floatHeaderView
    private FloatingBarItemDecoration decoration = null;

    // Injected by ARouter from the "groupId" extra
    String groupId;

    /**
     * Sets the "groupId" extra, which is the value the ARouter injection copies into groupId.
     */
    public static void start(Activity context, GroupChatBean bean) {
        Intent intent = new Intent(context, AddGroupFriendActivity.class);
        intent.putExtra("key_bean", bean);
        intent.putExtra("groupId", bean.getId());
        context.startActivity(intent);
    }

    @Override
    protected IAddGroupFriend.IPresenter createPresenter() {
        return new AddGroupFriendPresenter(this);
    }

    @Override
    protected void initController() {
        // Injects first so groupId is populated before the base class continues its setup.
        ARouter.getInstance().inject(this);
        super.initController();
    }

    @Override
    public void initViews() {
        super.initViews();
        ll_head_search = findViewById(R.id.ll_head_search);
        recycler_view = findViewById(R.id.recycler_view);
        index_bar = findViewById(R.id.index_bar);
        tv_letter_hint = findViewById(R.id.tv_letter_hint);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        recycler_view.setLayoutManager(new LinearLayoutManager(this));

        index_bar.setOnTouchingLetterChangedListener(new IndexBar.OnTouchingLetterChangeListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                showLetterHint(s);
                // Iterates in insertion order, which follows ascending positions because headers
                // are added while scanning the list. For example, with {0:"A", 3:"B"}, touching
                // "B" scrolls row 3 to the top with no offset.
                for (Integer position : mHeaderList.keySet()) {
                    if (Objects.equals(mHeaderList.get(position), s)) {
                        RecyclerView.LayoutManager layoutManager = recycler_view.getLayoutManager();
                        if (layoutManager instanceof LinearLayoutManager) {
                            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
                        }
                        // Stops at the first match; a letter with no members only shows the hint.
                        return;
                    }
                }
            }

            @Override
            public void onTouchingStart(String s) {
                showLetterHint(s);
            }

            @Override
            public void onTouchingEnd(String s) {
                hideLetterHint();
            }
        });
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("群聊成员");
        ll_head_search.setBackground(DrawableUtil.getDrawable(ResourcesUtil.getDimenRes(R.dimen.dp34),
                ResourcesUtil.getColorRes(R.color.bg_main_color)));
        tv_letter_hint.setBackground(DrawableUtil.getDrawable(ResourcesUtil.getDimenRes(R.dimen.dp5), Color.parseColor("#88000000")));

        mPresenter.queryGroupList(groupId);
    }

    private void showLetterHint(String letter) {
        tv_letter_hint.setText(letter);
        tv_letter_hint.setVisibility(View.VISIBLE);
    }

    private void hideLetterHint() {
        tv_letter_hint.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        // Reloads after a friend request is sent or a remark name is updated, so add buttons and
        // displayed names reflect the change.
        if (FastUtil.isItTAG(event, AddFriendActivity.class)) {
            mPresenter.queryGroupList(groupId);
        } else if (TextUtils.equals(event.getTAG(), "update_remark_name")) {
            mPresenter.queryGroupList(groupId);
        }
    }

    @Override
    public void queryGroupList2View(List<FriendBean> mList) {
        // Sorts and indexes the list before the emptiness check, so mHeaderList is current in both
        // branches.
        fetchContactList(mList);
        if (mContactList != null && !mContactList.isEmpty()) {
            concealAll();
            recycler_view.setAdapter(initAdapter(mContactList));
            //添加索引栏
            if (decoration != null) {
                // Removes the previous decoration so repeated loads do not stack duplicate
                // floating headers.
                recycler_view.removeItemDecoration(decoration);
            }
            decoration = new FloatingBarItemDecoration(this, mHeaderList);
            recycler_view.addItemDecoration(decoration);
        } else {
            //显示空页面
            displayEmpty();
        }

        // Runs in both branches, so an empty result also clears the index bar's letters.
        index_bar.setNavigators(new ArrayList<>(mHeaderList.values()));
    }

    /**
     * 处理数据
     */
    protected void fetchContactList(List<FriendBean> mList) {
        if (mHeaderList == null) {
            mHeaderList = new LinkedHashMap<>();
        }
        // Keeps a reference to the presenter's list; the sort below reorders that same list in
        // place.
        mContactList = mList;

        // Sorting must happen before preOperation, which finds headers by comparing only adjacent
        // items.
        Collections.sort(mContactList, FriendBean::compareTo);
        preOperation();
    }

    public CommonRVAdapter<FriendBean> initAdapter(List<FriendBean> mList) {
        return new CommonRVAdapter<FriendBean>(this, mList) {

            // Name priority: the friend remark, then the remark, then the nickname.
            public String getName(FriendBean mBean) {
                if (!TextUtils.isEmpty(mBean.getFriendRemark())) {
                    return mBean.getFriendRemark();
                } else {
                    if (!TextUtils.isEmpty(mBean.getRemark())) {
                        return mBean.getRemark();
                    } else {
                        return mBean.getNickname();
                    }
                }
            }

            @Override
            protected int getBodyLayoutResource(FriendBean mBean, int position) {
                return R.layout.adapter_add_group_friend;
            }

            @Override
            protected void bindBodyData(ViewHolder holder, FriendBean bean, int position) {
                ImageView iv_head_img = holder.getView(R.id.iv_head_img);
                TextView tv_name = holder.getView(R.id.tv_name);
                TextView tv_add = holder.getView(R.id.tv_add);

                tv_name.setText(getName(bean));
                ImageLoaderProxy.getInstance().displayImage(bean.getHead(), iv_head_img, R.drawable.ic_head_default);

                // The current user's own row never shows the add button.
                if (TextUtils.equals(bean.getTjid(), CommonUsePojo.getInstance().getTjid())) {
                    tv_add.setVisibility(View.GONE);
                } else {
                    // The button is shown at once, then the asynchronous database lookup hides it
                    // if the member is already a friend. A lookup error leaves it visible.
                    tv_add.setVisibility(View.VISIBLE);
                    IMFriendDbUtil.getInstance().queryFriendBeanByTjid(bean.getTjid(), new OnFriendLoadListener() {
                        @Override
                        public void onSuccess(FriendBean friendBean) {
                            if (!TextUtils.equals(bean.getTjid(), CommonUsePojo.getInstance().getTjid())
                                    && friendBean == null) {
                                tv_add.setVisibility(View.VISIBLE);
                            } else {
                                tv_add.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            tv_add.setVisibility(View.VISIBLE);
                        }
                    });
                }

                // Opens the friend-request screen with this member as target and "来自群聊" as the
                // source.
                tv_add.setOnClickListener(view -> {
                    AddFriendActivity.start(AddGroupFriendActivity.this, bean.getTjid(), "来自群聊");
                });

                holder.itemView.setOnClickListener(view -> {
                    // Tapping one's own row does nothing; other rows open the personal data page
                    // with the member's tjid and the same source label.
                    if (TextUtils.equals(bean.getTjid(), CommonUsePojo.getInstance().getTjid())) {
                        return;
                    }
                    ARouter.getInstance().build("/pinbao/main/personal_data")
                            .withString("tjid", bean.getTjid())
                            .withString("source", "来自群聊")
                            .navigation();
                });

            }
        };
    }

    /**
     * 操作之前的准备
     */
    private void preOperation() {
        // Cleared first so a reload does not keep stale positions. An empty list leaves the map
        // empty and returns.
        mHeaderList.clear();
        if (mContactList.size() == 0) {
            return;
        }
        addHeaderToList(0, mContactList.get(0).getInitial());
        for (int i = 1; i < mContactList.size(); i++) {
            // Adds a header whenever the initial changes, ignoring case. For initials A, a, B, C
            // this gives {0:"A", 2:"B", 3:"C"}, using the first item's initial of each run.
            if (!mContactList.get(i - 1).getInitial().equalsIgnoreCase(mContactList.get(i).getInitial())) {
                addHeaderToList(i, mContactList.get(i).getInitial());
            }
        }
    }

    //添加一个index项
    private void addHeaderToList(int position, String tag) {
        // Keyed by position, so a later put for the same position replaces the earlier letter.
        mHeaderList.put(position, tag);
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    public boolean isExistEventBus() {
        return true;
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_add_group_friend;
    }
}
