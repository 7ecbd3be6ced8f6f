/*
 * Shows the current user's teams in a list routed at /pinbao/team. Setup binds an adapter and asks
 * the presenter for the team list. A non-empty result is saved to IMTeamDbUtil and shown, an empty
 * one shows the empty view, and a failure falls back to the locally stored teams. EventBus
 * messages about team changes trigger a fresh query, while avatar and name changes reload only
 * from the local store. Tapping a row opens that team's chat, and the header's right button opens
 * team creation.
 */
package com.telbetra.pinbao.refactor.ui.message.team;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.im.IMTeamDbUtil;
import com.telbetra.pinbao.refactor.network.entity.gson.message.TeamBean;
import com.telbetra.pinbao.refactor.ui.chat.events.OnTeamListLoadListener;
import com.telbetra.pinbao.refactor.widget.swipe_recycler_view.SwipeRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的战队
 */
@Route(path = "/pinbao/team")
public class TeamActivity extends BaseMvpActivity<ITeam.IPresenter> implements ITeam.IView {
    /**
     * Assigned in initViews; initValue dereferences it, so initViews has to run first.
     */
    private SwipeRecyclerView recyclerView;
    /**
     * Built in initValue and cleared in onDestroy; every callback that fills the list checks it
     * for null for that reason.
     */
    private CommonRVAdapter<TeamBean> adapter = null;

    @Override
    protected ITeam.IPresenter createPresenter() {
        return new TeamPresenter(this);
    }

    @Override
    public void onDestroy() {
        // Clearing the adapter makes later list callbacks skip their setDataList calls.
        if (adapter != null) {
            adapter = null;
        }
        super.onDestroy();
    }

    @Override
    protected EmptyFragment getEmptyFragment(String msg) {
        return EmptyFragment.newInstance(msg, -1, this);
    }

    @Override
    public void initViews() {
        super.initViews();
        recyclerView = findViewById(R.id.recycler_view);
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("我的战队")
                .setRightText("创建");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Reuses an existing adapter if initValue runs again, so the recycler keeps the same
        // instance.
        if (adapter == null) {
            adapter = initAdapter();
        }
        recyclerView.setAdapter(adapter);

        // Starts the first fetch; queryTeamList2View and queryTeamListFailure are this view's
        // callbacks for its outcome.
        mPresenter.queryTeamList();
    }

    private CommonRVAdapter<TeamBean> initAdapter() {
        return new CommonRVAdapter<TeamBean>(TeamActivity.this) {
            @Override
            protected int getBodyLayoutResource(TeamBean data, int position) {
                return R.layout.adapter_team;
            }

            @Override
            protected void bindBodyData(final ViewHolder holder, final TeamBean teamBean, int position) {
                final ImageView iv_head_img = holder.getView(R.id.iv_head_img);
                TextView tv_title = holder.getView(R.id.tv_title);
                // A null bean or an empty name leaves the title blank.
                String title = "";
                if (null != teamBean && !TextUtils.isEmpty(teamBean.getName())) {
                    // Names longer than 14 characters are cut to their first 14; for example, a
                    // 20-character name shows characters 0 to 13.
                    title = teamBean.getName().length() > 14 ? teamBean.getName().substring(0, 14) : teamBean.getName();
                }
                tv_title.setText(title);

                if (null != teamBean) {
                    ImageLoaderProxy.getInstance().displayImage(teamBean.getHead(), iv_head_img, R.drawable.default_team_icon);
                }

                holder.itemView.setOnClickListener(v -> {
                    // The chat title comes from IMTeamDbUtil, not from the truncated text shown in
                    // the row.
                    String titleName = IMTeamDbUtil.getInstance().getTeamTitleName(teamBean);
                    String head = teamBean.getHead();
                    String teamId = teamBean.getId();

                    // Opens the chat as a SessionType.TEAM session, with the team id as chatId and
                    // the title and head image passed along.
                    ARouter.getInstance()
                            .build("/pinbao/message/chat/new")
                            .withInt("sessionType", SessionType.TEAM)
                            .withString("chatId", teamId)
                            .withString("titleName", titleName)
                            .withString("head", head)
                            .navigation();
                });
            }
        };
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_team;
    }

    @Override
    public boolean isExistEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        // The tags for a list update, a login account change, a deleted team session and an added
        // member each trigger a new server query through the presenter.
        if (TextUtils.equals(event.getTAG(), "update_team_list_record")) {
            mPresenter.queryTeamList();
        } else if (TextUtils.equals(event.getTAG(), "update_login_account")) {
            mPresenter.queryTeamList();
        } else if (TextUtils.equals(event.getTAG(), "delete_team_session_record")) {
            mPresenter.queryTeamList();
        } else if (TextUtils.equals(event.getTAG(), "add_team_member_record")) {
            mPresenter.queryTeamList();
        } else if (TextUtils.equals(event.getTAG(), "update_team_avatar_record")
                || TextUtils.equals(event.getTAG(), "update_team_name_record")) {
            // Avatar and name changes reload from the local team store instead of the server. A
            // null or empty result shows the empty view, and lookup errors are ignored.
            IMTeamDbUtil.getInstance().queryTeamListByTjid(new OnTeamListLoadListener() {
                @Override
                public void onSuccess(List<TeamBean> dataList) {
                    if (null != dataList && !dataList.isEmpty()) {
                        //界面填充
                        concealAll();
                        if (adapter != null) {
                            adapter.setDataList(dataList);
                        }
                    } else {
                        //空界面
                        displayEmpty();
                    }
                }

                @Override
                public void onError(Throwable error) {

                }
            });
        }
    }

    @Override
    public void onRightClick(View view) {
        ARouter.getInstance().build("/pinbao/team/creation").withInt("type", 0).navigation();
    }

    @Override
    public void queryTeamList2View(List<TeamBean> ents) {
        // Only a non-empty result is cached, so in this class an empty response leaves the earlier
        // locally stored list as it was.
        if (null != ents && !ents.isEmpty()) {
            concealAll();
            IMTeamDbUtil.getInstance().saveTeamDataList(ents);

            if (adapter != null) {
                adapter.setDataList(ents);
            }
        } else {
            // A null or empty list shows the empty view without writing to the local store.
            displayEmpty();
        }
    }

    @Override
    public void queryTeamListFailure() {
        // On a failed fetch, the list is filled from teams stored locally, which
        // queryTeamList2View saved after earlier successes. If that lookup also fails, the screen
        // stays unchanged because onError does nothing.
        IMTeamDbUtil.getInstance().queryTeamListByTjid(new OnTeamListLoadListener() {
            @Override
            public void onSuccess(List<TeamBean> dataList) {
                if (null != dataList && !dataList.isEmpty()) {
                    //界面填充
                    concealAll();
                    if (adapter != null) {
                        adapter.setDataList(dataList);
                    }
                } else {
                    //空界面
                    displayEmpty();
                }
            }

            @Override
            public void onError(Throwable error) {

            }
        });
    }
}
