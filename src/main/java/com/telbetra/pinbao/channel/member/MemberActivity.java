/*
 * Shows a channel's moderators and ordinary members in two four-column grids and offers a
 * moderator application from the header's right button. start passes the channel id and a flag in
 * the intent; initValue uses the flag to choose the title and which sections are visible, then
 * starts both presenter queries. The channel list result fills the grids, and in ordinary mode it
 * hides any section that comes back empty. The moderator status result decides whether the right
 * button stays visible, and clicking it opens the application screen for the same channel.
 */
package com.telbetra.pinbao.channel.member;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.library.base.adapter.CommonRVAdapter;
import com.telbetra.library.base.adapter.holder.ViewHolder;
import com.telbetra.library.pojo.MemberBean;
import com.telbetra.library.utils.ImageLoaderProxy;
import com.telbetra.pinbao.channel.R;
import com.telbetra.pinbao.channel.apply.AdminApplyActivity;
import com.telbetra.pinbao.channel.response.TradeDataBean;

import java.util.List;

/**
 * 频道成员
 */
public class MemberActivity extends BaseMvpActivity<IMember.IPresenter>
        implements IMember.IView {

    private RecyclerView rv_admin;
    private RecyclerView rv_ordinary;
    private TextView tv_hint1;
    private TextView tv_hint2;
    private CardView card_view1;
    private CardView card_view2;

    /**
     * The isMember value is stored under "key_member", which isAdmin reads back; true selects the
     * moderator-only layout.
     */
    public static void start(Activity activity, String channelId, boolean isMember) {
        Intent intent = new Intent(activity, MemberActivity.class);
        intent.putExtra("channelId", channelId);
        intent.putExtra("key_member", isMember);
        activity.startActivity(intent);
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    protected IMember.IPresenter createPresenter() {
        return new MemberPresenter(this);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_member;
    }

    @Override
    public void initViews() {
        super.initViews();
        rv_admin = (RecyclerView) findViewById(R.id.rv_admin);
        rv_ordinary = (RecyclerView) findViewById(R.id.rv_ordinary);
        tv_hint1 = (TextView) findViewById(R.id.tv_hint1);
        tv_hint2 = (TextView) findViewById(R.id.tv_hint2);
        card_view1 = (CardView) findViewById(R.id.card_view1);
        card_view2 = (CardView) findViewById(R.id.card_view2);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        // Both lists lay out four members per row; nested scrolling is switched off so the grids
        // do not take part in nested scrolling with an enclosing scrolling parent.
        rv_admin.setLayoutManager(new GridLayoutManager(this, 4));
        rv_ordinary.setLayoutManager(new GridLayoutManager(this, 4));
        rv_admin.setNestedScrollingEnabled(false);
        rv_ordinary.setNestedScrollingEnabled(false);
    }

    @Override
    public void initValue() {
        super.initValue();
        // In admin mode only the moderator grid and no hints are shown. Otherwise every section
        // starts visible, and queryChannelList2View later hides any section that has no entries.
        if (isAdmin()) {
            rv_admin.setVisibility(View.VISIBLE);
            rv_ordinary.setVisibility(View.GONE);
            tv_hint1.setVisibility(View.GONE);
            tv_hint2.setVisibility(View.GONE);
            setHeadTitle("版主成员").setRightText("版主申请");
        } else {
            rv_admin.setVisibility(View.VISIBLE);
            rv_ordinary.setVisibility(View.VISIBLE);
            tv_hint1.setVisibility(View.VISIBLE);
            tv_hint2.setVisibility(View.VISIBLE);
            setHeadTitle("频道成员").setRightText("版主申请");
        }
        // The two requests start together and may finish in either order; the channel list result
        // updates the grids and hints, while the status result updates only the header.
        mPresenter.queryChannelList();
        mPresenter.queryModeratorStatus(getChannelId());
    }

    @Override
    public void onRightClick(View view) {
        AdminApplyActivity.start(this, getChannelId());
    }

    @Override
    public boolean isAdmin() {
        // Falls back to false when the intent has no such extra.
        if (getIntent() != null) {
            return getIntent().getBooleanExtra("key_member", false);
        }
        return false;
    }

    @Override
    public String getChannelId() {
        if (getIntent() != null) {
            return getIntent().getStringExtra("channelId");
        }
        return null;
    }

    @Override
    public void queryChannelList2View(TradeDataBean bean) {
        // Admin mode binds only the moderator list; the branch below handles each section
        // separately.
        if (isAdmin()) {
            rv_admin.setAdapter(initAdapter(bean.getParent().getBanzhu()));
        } else {
            List<MemberBean> banzhu = bean.getParent().getBanzhu();
            // A null or empty list hides that section's hint, card and grid together. For example,
            // with no moderators and three users, only the second section shows.
            if (banzhu == null || banzhu.isEmpty()) {
                tv_hint1.setVisibility(View.GONE);
                card_view1.setVisibility(View.GONE);
                rv_admin.setVisibility(View.GONE);
            } else {
                tv_hint1.setVisibility(View.VISIBLE);
                card_view1.setVisibility(View.VISIBLE);
                rv_admin.setVisibility(View.VISIBLE);
                rv_admin.setAdapter(initAdapter(banzhu));
            }
            List<MemberBean> users = bean.getParent().getUsers();
            if (users == null || users.isEmpty()) {
                tv_hint2.setVisibility(View.GONE);
                card_view2.setVisibility(View.GONE);
                rv_ordinary.setVisibility(View.GONE);
            } else {
                tv_hint2.setVisibility(View.VISIBLE);
                card_view2.setVisibility(View.VISIBLE);
                rv_ordinary.setVisibility(View.VISIBLE);
                rv_ordinary.setAdapter(initAdapter(users));
            }
        }
    }

    @Override
    public void queryModeratorStatus2View(boolean status) {
        // When the status is true the right button is hidden. Otherwise the button is shown with
        // the apply text, which replaces the text set in initValue.
        if (status) {
            getHeadLayout().setIsShowRight(false);
        } else {
            getHeadLayout().setIsShowRight(true);
            getHeadLayout().setRightText("申请版主");
        }
    }

    /**
     * Creates a fresh adapter for each list. Every item uses adapter_member and shows the avatar,
     * falling back to ic_head_default, together with the nickname.
     */
    private CommonRVAdapter<MemberBean> initAdapter(List<MemberBean> list) {
        return new CommonRVAdapter<MemberBean>(this, list) {

            @Override
            protected int getBodyLayoutResource(MemberBean memberBean, int viewType) {
                return R.layout.adapter_member;
            }

            @Override
            protected void bindBodyData(ViewHolder holder, MemberBean memberBean, int itemPosition) {
                ImageView iv_head = (ImageView) holder.getView(R.id.iv_head_img);
                TextView tv_title = (TextView) holder.getView(R.id.tv_title);

                ImageLoaderProxy.getInstance().displayImage(memberBean.getUserHead(),
                        iv_head, R.drawable.ic_head_default);
                tv_title.setText(memberBean.getUserNickname());
            }

        };
    }

}
