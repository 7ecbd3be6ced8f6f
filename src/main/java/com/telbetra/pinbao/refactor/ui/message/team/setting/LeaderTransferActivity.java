/*
 * Screen where the team leader picks another member to receive leadership. It injects teamId, asks
 * the presenter for the member list and shows it. Tapping a row makes that member the single
 * choice, and the search field filters the shown rows by nickname. The header's right text submits
 * the choice; on success it updates the local team record, posts a team_leader_transfer event with
 * teamId and leaderId, and closes. mList holds the full member list and is read by the click
 * handler, the filter and the reply handler.
 */
package com.telbetra.pinbao.refactor.ui.message.team.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.adapter.CaptainTransferAdapter;
import com.telbetra.pinbao.refactor.im.IMTeamDbUtil;
import com.telbetra.pinbao.refactor.network.entity.gson.message.FriendBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * ARouter opens this screen by this path; callers supply the teamId extra that the injector reads.
 */
@Route(path = "/pinbao/captain/transfer")
public class LeaderTransferActivity extends BaseMvpActivity<ILeaderTransfer.IPresenter> implements ILeaderTransfer.IView, View.OnClickListener {

    /**
     * Package-private so the ARouter injector can assign it; null when the extra is absent.
     */
    String teamId;
    /**
     * Full member list from the last query; filtering builds new lists from it but never changes
     * it.
     */
    private List<FriendBean> mList = new ArrayList<>();
    private List<FriendBean> mSearchList = new ArrayList<>();
    private CaptainTransferAdapter mAdapter;
    /**
     * Member chosen to become leader; null until a row other than the current user's is tapped.
     */
    private FriendBean mFriendBean;
    private TextView textSearch;
    private EditText editSearch;

    @Override
    public void initViews() {
        super.initViews();
        // Assigns teamId from the launch Intent; initValue and onRightClick read it.
        ARouter.getInstance().inject(this);
        findViewById(R.id.ll_head_search).setBackground(DrawableUtil.getDrawable(ResourcesUtil.getDimenRes(R.dimen.dp32)
                , Color.parseColor("#F7F9FD")));
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // The adapter starts on mList, which is empty until the member query returns.
        mAdapter = new CaptainTransferAdapter(R.layout.adapter_leader_transfer, mList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        textSearch = findViewById(R.id.text_search);
        editSearch = findViewById(R.id.edit_search);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The current user, matched by tjid, can't be chosen, so tapping their own row does
            // nothing.
            if (mAdapter.getItem(position).getFriendTjid().equals(CommonUsePojo.getInstance().getTjid())) {
                return;
            }

            // position indexes the adapter's current list, which may be filtered, so the item is
            // read from the adapter and not from mList.
            mFriendBean = mAdapter.getItem(position);
            // Clears the mark on every member of the full list, not only on the visible rows, so
            // at most one member stays checked when the filter changes.
            for (FriendBean bean : mList) {
                bean.setChecked(false);
            }
            mFriendBean.setChecked(true);
            mAdapter.notifyDataSetChanged();
        });
        textSearch.setOnClickListener(this);
        // Filters on each edit. A non-blank query keeps members whose nickname contains it as a
        // case-sensitive substring: "an" keeps "Dan" but not "Andy". A blank query restores the
        // full list.
        editSearch.addTextChangedListener(new TextChangedHelper() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Trimming makes a whitespace-only query count as empty, so it restores the full
                // list.
                String query = editSearch.getText().toString().trim();
                List<FriendBean> list;
                if (!TextUtils.isEmpty(query)) {
                    LogUtils.e("hhh", "query= " + query);
                    list = search(query);
                    LogUtils.e("hhh", "list= " + list.size());
                    // The filtered list holds the same FriendBean objects as mList, so a checked
                    // mark shows in both views.
                    mAdapter.setList(list);
                } else {
                    mAdapter.setList(mList);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns a new list of the members whose nickname contains query, in mList order; mList is
     * left as it was.
     */
    private List<FriendBean> search(String query) {
        List<FriendBean> list = new ArrayList<>();
        for (FriendBean bean : mList) {
            if (bean.getNickname().contains(query)) {
                list.add(bean);
            }
        }
        return list;
    }

    @Override
    public void initValue() {
        super.initValue();
        // Requests the members of the injected team; the reply arrives in queryTeamMember2View.
        mPresenter.queryTeamMember(teamId);
        setHeadTitle("队长转让")
                .setRightText("完成").setRightTextColor(Color.parseColor("#666666"));
    }

    @Override
    protected ILeaderTransfer.IPresenter createPresenter() {
        return new LeaderTransferPresenter(this);
    }

    @Override
    public void onRightClick(View view) {
        // Nothing is sent until a member has been chosen.
        if (mFriendBean == null) {
            return;
        }

        // Repeats the row-click rule so the current user's own tjid is never submitted as the new
        // leader.
        if (mFriendBean.getFriendTjid().equals(CommonUsePojo.getInstance().getTjid())) {
            return;
        }

        // On success the presenter calls leaderTransfer2View with this same teamId and tjid.
        mPresenter.leaderTransfer(teamId, mFriendBean.getFriendTjid());
    }

    @Override
    public void queryTeamMember2View(List<FriendBean> friends) {
        // Refills mList in place instead of assigning a new list, so search and the click handler
        // keep working on the same object; the adapter is then pointed back at the full list.
        mList.clear();
        mList.addAll(friends);
        mAdapter.setList(mList);
    }

    @Override
    public void leaderTransfer2View(Object object, String teamId, String toTjid) {
        LogUtils.e("object= " + object);
        // Updates the local team record, passing the new leader's tjid, the current user's tjid
        // and the team id.
        String ownerTjid = CommonUsePojo.getInstance().getTjid();
        IMTeamDbUtil.getInstance().updateTeamLeader(toTjid, ownerTjid, teamId);

        // EventBus subscribers receive the team id and new leader tjid under the keys teamId and
        // leaderId.
        Bundle bundle = new Bundle();
        bundle.putString("teamId", teamId);
        bundle.putString("leaderId", toTjid);
        EventBus.getDefault().post(MessageEvent.newInstance("team_leader_transfer", bundle));
        finish();
    }

    @Override
    public void onClick(View view) {
        // Only the search label is registered with this listener.
        switch (view.getId()) {
            case R.id.text_search:
                searchEdit();
                break;
        }
    }

    /**
     * Swaps the search label for the edit field and opens the keyboard on it; the filter listener
     * is attached to editSearch.
     */
    private void searchEdit() {
        textSearch.setVisibility(View.GONE);
        editSearch.setVisibility(View.VISIBLE);
        showSoftInputFromWindow(editSearch);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_leader_transfer;
    }

    @Override
    protected boolean isExistHead() {
        // Returning true keeps the header whose title and right text are set in initValue.
        return true;
    }


}
