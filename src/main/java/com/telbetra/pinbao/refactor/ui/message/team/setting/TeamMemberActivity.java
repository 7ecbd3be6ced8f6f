/*
 * Shows a team's members as a sorted list grouped by initial, with a search box, and lets the
 * leader remove members or go on to add new ones. The team arrives through ARouter injection in
 * initViews. initValue then asks TeamMemberPresenter for the members, and the presenter calls back
 * queryTeamMember2View. That callback sorts the list, records where each initial's group starts,
 * and hands the list and that header map to the adapter and a FloatingBarItemDecoration. A
 * finished removal, and EventBus messages about friends, members or remark names, each trigger a
 * fresh queryTeamMember call, so the list is rebuilt from the server rather than edited in place.
 */
package com.telbetra.pinbao.refactor.ui.message.team.setting;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.library.base.entity.event_bus.MessageEvent;
import com.telbetra.library.utils.DrawableUtil;
import com.telbetra.library.utils.LogUtils;
import com.telbetra.library.utils.ResourcesUtil;
import com.telbetra.library.utils.helper.TextChangedHelper;
import com.telbetra.library.utils.helper.ToastHelper;
import com.telbetra.library.widget.dialog.CustomDialog;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.adapter.TeamMemberAdapter;
import com.telbetra.pinbao.refactor.network.entity.gson.message.FriendBean;
import com.telbetra.pinbao.refactor.network.entity.gson.message.TeamBean;
import com.telbetra.pinbao.refactor.network.entity.gson.message.TeamMemberRemoveBean;
import com.telbetra.pinbao.refactor.ui.message.AddFriendActivity;
import com.telbetra.pinbao.refactor.widget.contactslist.FloatingBarItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc: 成员列表界面
 */
@Route(path = "/pinbao/team/member")
public class TeamMemberActivity extends BaseMvpActivity<ITeamMember.IPresenter> implements ITeamMember.IView,
        View.OnClickListener {

    /**
     * Created in initViews only when teamBean is present; initEvents returns early while it is
     * still null.
     */
    private TeamMemberAdapter     adapter         = null;
    /**
     * Keeps the decoration currently attached, so queryTeamMember2View can remove it before adding
     * a new one.
     */
    private FloatingBarItemDecoration decoration = null;

    // 由 TeamMemberActivity$$ARouter$$Autowired 注入
    TeamBean                teamBean;
    private RecyclerView    recyclerView;
    private EditText        editSearch;
    private LinearLayout    layoutSearchLabel;
    private CustomDialog    mDialog;
    /**
     * Sorted member list from the last query; search filters it and an empty query restores it.
     */
    private List<FriendBean>        mContactList;
    /**
     * Maps the adapter position where each initial's group starts to that initial; preOperation
     * rebuilds it after every query.
     */
    private LinkedHashMap<Integer, String> mHeaderList;
    /**
     * Same list object as mContactList; onRightClick passes it on to the creation screen.
     */
    private List<FriendBean>        teamMemberList;

    @Override
    protected ITeamMember.IPresenter createPresenter() {
        return new TeamMemberPresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed here.
        if (null != mDialog && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_team_member;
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
    public void onRightClick(View v) {
        // initValue sets the right-hand text only for the leader; this opens the team creation
        // route with type 1, the team and the current member list.
        ARouter.getInstance().build("/pinbao/team/creation")
                .withInt("type", 1)
                .withSerializable("teamBean", teamBean)
                .withSerializable("teamMemberList", (Serializable) teamMemberList)
                .navigation();
    }

    /**
     * 消息Event
     * 好友、成员或备注变动时刷新成员列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {

        // 收到好友变动的广播
        if (TextUtils.equals(event.getTAG(), "update_friend_list")) {
            // Each of the three tags triggers the same reload of the team's members.
            if (teamBean != null) {
                mPresenter.queryTeamMember(teamBean.getId());
            }
        } else if (TextUtils.equals(event.getTAG(), "add_team_member_record")) {
            if (teamBean != null) {
                mPresenter.queryTeamMember(teamBean.getId());
            }
        } else if (TextUtils.equals(event.getTAG(), "update_remark_name")) {
            if (teamBean != null) {
                mPresenter.queryTeamMember(teamBean.getId());
            }
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        // Must run before the null check below, because it is what fills teamBean from the intent;
        // without a team the screen toasts an error and closes.
        ARouter.getInstance().inject(this);
        if (teamBean == null) {
            ToastHelper.show("战队信息错误");
            finish();
            return;
        }
        recyclerView = findViewById(R.id.recycler_view);
        editSearch = findViewById(R.id.edit_search);
        layoutSearchLabel = findViewById(R.id.layout_search_label);
        layoutSearchLabel.setBackground(DrawableUtil.getDrawable(ResourcesUtil.getDimenRes(R.dimen.dp32), ResourcesUtil.getColorRes(R.color.bg_main_color)));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // 判断是否为群主
        if (teamBean.getLeader().equals(CommonUsePojo.getInstance().getTjid())) {
            // The current user is the leader when the team's leader id equals their tjid; the
            // leader gets the adapter built with 1, everyone else the single-argument one.
            adapter = new TeamMemberAdapter(TeamMemberActivity.this, 1);
        } else {
            adapter = new TeamMemberAdapter(TeamMemberActivity.this);
        }
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        // teamBean was missing and initViews finished before creating the adapter, so there is
        // nothing to wire.
        if (adapter == null) {
            return;
        }
        // 添加好友
        adapter.setOnAddFriendListener(this::addFriend);
        // 删除成员
        adapter.setOnDeleteMemberListener(this::deleteMember);
        // 跳转个人界面
        adapter.setItemClickListener((position, bean) -> {
            // For a team named "Alpha" this gives "来自Alpha战队"; a null team leaves the name blank.
            String source = "来自" + (teamBean != null ? teamBean.getName() : "") + "战队";
            ARouter.getInstance().build("/pinbao/main/personal_data")
                    .withString("tjid", bean.getTjid())
                    .withString("source", source)
                    .navigation();
        });
        // 搜索
        editSearch.addTextChangedListener(new TextChangedHelper() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // The text is trimmed, so a query of only spaces counts as empty and brings back
                // the full list.
                String query = editSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(query)) {
                    LogUtils.e("hhh", "query= " + query);
                    // search builds a new filtered list and leaves mContactList untouched for the
                    // next restore.
                    List<FriendBean> list = search(query);
                    LogUtils.e("hhh", "list= " + list.size());
                    adapter.setDataList(list);
                } else {
                    adapter.setDataList(mContactList);
                }
                adapter.notifyDataSetChanged();
            }
        });
        layoutSearchLabel.setOnClickListener(this);
    }

    @Override
    public void initValue() {
        super.initValue();
        if (teamBean == null) {
            return;
        }
        // 判断是否为群主
        if (teamBean.getLeader().equals(CommonUsePojo.getInstance().getTjid())) {
            // Only the leader gets the "添加" right text that leads to onRightClick.
            setHeadTitle("战队成员").setRightText("添加");
        } else {
            setHeadTitle("战队成员");
        }
        layoutSearchLabel.setBackground(DrawableUtil.getDrawable(ResourcesUtil.getDimenRes(R.dimen.dp32), ResourcesUtil.getColorRes(R.color.bg_main_color)));
        // 查询
        if (teamBean != null) {
            String teamTjid = teamBean.getId();
            // Starts the first load; the result arrives in queryTeamMember2View.
            mPresenter.queryTeamMember(teamTjid);
        }
    }

    /**
     * method desc：添加好友
     */
    private void addFriend(int position) {
        // The position indexes the adapter's current list, which may be a search result rather
        // than mContactList.
        FriendBean friendBean = adapter.getDataList().get(position);
        String source = teamBean.getName();
        AddFriendActivity.start(this, friendBean.getTjid(), source.concat("战队"));
    }

    /**
     * method desc：删除
     */
    private void deleteMember(final int position) {
        FriendBean friendBean = adapter.getDataList().get(position);
        // The member is read before the dialog opens, so the confirm handler removes that member
        // even if the adapter's list changes while the dialog is up.
        mDialog = new CustomDialog.Builder(TeamMemberActivity.this).setMessage(new StringBuilder().append("确定移除“").append(friendBean.getNickname()).append("”？"))
                .setNegativeButton(R.string.str_confirm, R.color.colorAccent, (dialog, which) -> {
                    mDialog.dismiss();
                    // Removal identifies the member by getFriendTjid, while adding a friend and
                    // opening a profile use getTjid.
                    String memberTjid = friendBean.getFriendTjid();
                    String teamTjid = teamBean.getId();
                    mPresenter.delTeamMember(teamTjid, memberTjid);
                })
                .setPositiveButton(R.string.str_cancel, R.color.colorAccent, null)
                .create();
        mDialog.show();
    }

    /**
     * 搜索联系人
     */
    private List<FriendBean> search(String query) {
        List<FriendBean> searchFriendList = new ArrayList<>();
        // Case-sensitive substring match on the nickname, keeping the sorted order; for example
        // "明" matches both "小明" and "明哲".
        for (FriendBean friendBean : mContactList) {
            if (friendBean.getNickname().contains(query)) {
                searchFriendList.add(friendBean);
            }
        }
        return searchFriendList;
    }

    @Override
    public void queryTeamMember2View(List<FriendBean> friendList) {
        // Sorts the response and rebuilds mHeaderList before anything below reads them.
        fetchContactList(friendList);
        if (mContactList != null && !mContactList.isEmpty()) {
            // 更新标题
            setHeadTitle("战队成员" + "(" + mContactList.size() + ")");
            // The title carries the count, e.g. five members give "战队成员(5)"; the empty state is
            // hidden and the full list is shown, replacing any search result.
            concealAll();
            adapter.setDataList(mContactList);
            if (decoration != null) {
                // Removing the old decoration first stops decorations piling up and drawing the
                // headers more than once.
                recyclerView.removeItemDecoration(decoration);
            }
            decoration = new FloatingBarItemDecoration(TeamMemberActivity.this, mHeaderList);
            recyclerView.addItemDecoration(decoration);
        } else {
            // A null or empty response shows the empty view and a title without a count.
            displayEmpty();
            setHeadTitle("战队成员");
        }
    }

    @Override
    public void delTeamMember2View(TeamMemberRemoveBean bean) {
        LogUtils.e("hhh", "del team member success");
        // A null bean, null data or blank content all fall back to the default success toast;
        // otherwise the server's content text is shown.
        if (bean == null) {
            ToastHelper.show("移除战队成员成功");
        } else if (bean.getData() == null) {
            ToastHelper.show("移除战队成员成功");
        } else {
            String content = bean.getData().getContent();
            if (!TextUtils.isEmpty(content)) {
                ToastHelper.show(content);
            } else {
                ToastHelper.show("移除战队成员成功");
            }
        }

        // 刷新数据
        if (teamBean != null) {
            // Reloads from the server instead of dropping the row locally.
            mPresenter.queryTeamMember(teamBean.getId());
        }
    }


    /**
     * Stores the response in both list fields, sorts it in place with FriendBean.compareTo, then
     * rebuilds the group header positions.
     */
    protected void fetchContactList(List<FriendBean> response) {
        if (mHeaderList == null) {
            mHeaderList = new LinkedHashMap<Integer, String>();
        }

        mContactList = response;
        teamMemberList = response;

        if (mContactList != null) {
            Collections.sort(mContactList, (o1, o2) -> o1.compareTo(o2));
        }

        // 排序完成后，记录各首字母分组的起始位置
        preOperation();
    }

    /**
     * method desc：记录每个首字母分组第一次出现的位置
     */
    private void preOperation() {
        // Clearing first drops headers left over from an earlier, possibly longer list.
        mHeaderList.clear();
        if (mContactList == null || mContactList.size() == 0) {
            return;
        }

        addHeaderToList(0, mContactList.get(0).getInitial());

        for (int i = 1; i < mContactList.size(); i++) {
            // A header is recorded wherever the initial differs from the previous row, ignoring
            // case: initials A, a, B, C, C give {0=A, 2=B, 3=C}. The grouping is only correct
            // because the list was sorted first.
            if (!mContactList.get(i - 1).getInitial().equalsIgnoreCase(mContactList.get(i).getInitial())) {
                addHeaderToList(i, mContactList.get(i).getInitial());
            }
        }
    }

    private void addHeaderToList(int pos, String catalogName) {
        mHeaderList.put(pos, catalogName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_search_label:
                searchEdit();
                break;
        }
    }

    /**
     * method desc：搜索编辑
     */
    private void searchEdit() {
        // Swaps the tapped label for the edit field and opens the soft keyboard on it.
        layoutSearchLabel.setVisibility(View.GONE);
        editSearch.setVisibility(View.VISIBLE);
        showSoftInputFromWindow(editSearch);
    }

}
