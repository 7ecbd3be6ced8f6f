/*
 * Shows the team list as rows that open a team chat when tapped. lazyLoad starts a server query
 * through the presenter. The presenter answers with queryTeamList2View, which saves non-empty data
 * through IMTeamDbUtil, or with queryTeamListFailure, which falls back to the list read back
 * through IMTeamDbUtil. EventBus messages handled on the main thread trigger reloads: most tags
 * query the server again, while avatar and name changes reread only the local store. initValue
 * uses the recycler view that initViews looks up, so initViews has to run first.
 */
package com.telbetra.pinbao.refactor.ui.message.team;

import android.text.TextUtils;
import android.widget.ImageView;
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
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.im.IMTeamDbUtil;
import com.telbetra.pinbao.refactor.network.entity.gson.message.TeamBean;
import com.telbetra.pinbao.refactor.ui.chat.events.OnTeamListLoadListener;
import com.telbetra.pinbao.refactor.widget.swipe_recycler_view.SwipeRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeamFragment extends BaseMvpFragment<ITeam.IPresenter> implements ITeam.IView {

    private SwipeRecyclerView recyclerView;
    /**
     * Built in initValue only when null and set to null in onDestroy; each callback below checks
     * it for null, so a late result after destruction skips setDataList.
     */
    private CommonRVAdapter<TeamBean> adapter = null;

    @Override
    protected ITeam.IPresenter createPresenter() {
        return new TeamPresenter(this);
    }

    @Override
    public void initValue() {
        super.initValue();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Reuses an existing adapter instead of replacing it with a new empty one when initValue
        // runs again.
        if (adapter == null) {
            adapter = initAdapter();
        }
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void lazyLoad() {
        // Each lazy load asks the server again; the result comes back through queryTeamList2View
        // or queryTeamListFailure.
        mPresenter.queryTeamList();
    }

    @Override
    protected EmptyFragment getEmptyFragment(String content) {
        return EmptyFragment.newInstance(content, -1, this);
    }

    private CommonRVAdapter<TeamBean> initAdapter() {
        return new CommonRVAdapter<TeamBean>(getContext()) {
            @Override
            protected int getBodyLayoutResource(TeamBean teamBean, int pos) {
                return R.layout.adapter_team;
            }

            @Override
            protected void bindBodyData(ViewHolder holder, TeamBean teamBean, int pos) {
                ImageView iv_head_img = holder.getView(R.id.iv_head_img);
                TextView tv_title = holder.getView(R.id.tv_title);

                // Names longer than 14 characters are cut to their first 14 (a 20-character name
                // shows characters 0 to 13); a null bean or empty name leaves the title blank.
                String title = "";
                if (null != teamBean && !TextUtils.isEmpty(teamBean.getName())) {
                    title = teamBean.getName().length() > 14 ? teamBean.getName().substring(0, 14) : teamBean.getName();
                }
                tv_title.setText(title);

                // A null bean leaves the image view as it is; otherwise the head image loads with
                // default_team_icon passed along.
                if (null != teamBean) {
                    ImageLoaderProxy.getInstance().displayImage(teamBean.getHead(), iv_head_img, R.drawable.default_team_icon);
                }

                // The tap opens the chat route as a TEAM session, with the id, the display title
                // from IMTeamDbUtil and the head image as extras; the receiving route reads them
                // by these key names.
                holder.itemView.setOnClickListener(v -> {
                    String titleName = IMTeamDbUtil.getInstance().getTeamTitleName(teamBean);
                    String head = teamBean.getHead();
                    String chatId = teamBean.getId();

                    //开启聊天窗口
                    ARouter.getInstance().build("/pinbao/message/chat/new")
                            .withInt("sessionType", SessionType.TEAM)
                            .withString("chatId", chatId)
                            .withString("titleName", titleName)
                            .withString("head", head)
                            .navigation();
                });
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initViews() {
        super.initViews();
        recyclerView = findViewById(R.id.recycler_view);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.fragment_team;
    }

    /**
     * Clearing the adapter makes callbacks that arrive after destruction skip the list update.
     */
    @Override
    public void onDestroy() {
        if (null != adapter) {
            adapter = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean isExistEventBus() {
        // Opts in to event delivery, so onEventMainThread receives MessageEvents.
        return true;
    }

    @Override
    protected boolean isExistHead() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent messageEvent) {
        // Record updates, account changes, session deletions and member additions all rerun the
        // full server query.
        if (TextUtils.equals(messageEvent.getTAG(), "update_team_list_record")) {
            mPresenter.queryTeamList();
        } else if (TextUtils.equals(messageEvent.getTAG(), "update_login_account")) {
            mPresenter.queryTeamList();
        } else if (TextUtils.equals(messageEvent.getTAG(), "delete_team_session_record")) {
            mPresenter.queryTeamList();
        } else if (TextUtils.equals(messageEvent.getTAG(), "add_team_member_record")) {
            mPresenter.queryTeamList();
        } else if (TextUtils.equals(messageEvent.getTAG(), "update_team_avatar_record") ||
                TextUtils.equals(messageEvent.getTAG(), "update_team_name_record")) {
            // Avatar and name changes reload only from the local store, not the server; a null or
            // empty result shows the empty page.
            IMTeamDbUtil.getInstance().queryTeamListByTjid(new OnTeamListLoadListener() {
                @Override
                public void onSuccess(List<TeamBean> teamBeans) {
                    if (teamBeans == null || teamBeans.isEmpty()) {
                        displayEmpty();
                    } else {
                        //展示列表
                        concealAll();

                        if (null != adapter) {
                            adapter.setDataList(teamBeans);
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable) {

                }
            });
        }
    }

    @Override
    public void queryTeamList2View(List<TeamBean> data) {
        // Non-empty results also go to IMTeamDbUtil.saveTeamDataList, the same helper whose
        // queryTeamListByTjid the failure path and the avatar and name events read from.
        if (data == null || data.isEmpty()) {
            displayEmpty();
        } else {
            //展示列表
            concealAll();
            IMTeamDbUtil.getInstance().saveTeamDataList(data);

            if (null != adapter) {
                adapter.setDataList(data);
            }
        }
    }

    @Override
    public void queryTeamListFailure() {
        // When the request fails, the list is rebuilt from IMTeamDbUtil so stored teams can still
        // show; a null or empty store result gives the empty page.
        IMTeamDbUtil.getInstance().queryTeamListByTjid(new OnTeamListLoadListener() {
            @Override
            public void onSuccess(List<TeamBean> teamBeans) {
                if (teamBeans == null || teamBeans.isEmpty()) {
                    displayEmpty();
                } else {
                    //展示列表
                    concealAll();

                    if (null != adapter) {
                        adapter.setDataList(teamBeans);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
    }
}
