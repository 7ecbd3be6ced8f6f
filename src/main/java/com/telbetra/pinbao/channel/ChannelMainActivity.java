/*
 * Shows one channel's page: a header with icon, name, subscriber and article counts, a subscribe
 * button, up to six member avatars, and one tab per column, each backed by a ForumFragment. After
 * initViews finds the views and injects the ids, initValue asks ChannelMainPresenter for the
 * channel data. Its callback, queryChannelList2View, fills the header and avatars and builds the
 * pager. The subscribe button goes through a second presenter, and alterAttentionChannel2View
 * re-runs the same query so the header shows the new state. The column list mList is handed to
 * AllColumnActivity, and the position it returns selects a tab.
 */
package com.telbetra.pinbao.channel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.library.base.adapter.CommonFragmentPagerAdapter;
import com.telbetra.library.base.dialog.CommonDialogHelper;
import com.telbetra.library.pojo.MemberBean;
import com.telbetra.library.pojo.TradeBean;
import com.telbetra.library.utils.DrawableUtil;
import com.telbetra.library.utils.ImageLoaderProxy;
import com.telbetra.library.utils.ResourcesUtil;
import com.telbetra.library.widget.CircleImageView;
import com.telbetra.pinbao.arouterlib.ChannelRouterPath;
import com.telbetra.pinbao.channel.column.AllColumnActivity;
import com.telbetra.pinbao.channel.detail.AlterSubscribeChannelPresenter;
import com.telbetra.pinbao.channel.detail.IAlterSubscribeChannel;
import com.telbetra.pinbao.channel.forum.ForumFragment;
import com.telbetra.pinbao.channel.member.MemberActivity;
import com.telbetra.pinbao.channel.response.TradeDataBean;
import com.telbetra.pinbao.channel.write.WriteArticleActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity can be opened through ARouter by this path as well as through start(). Either way,
 * the ids are read from Intent extras named "industryId" and "channelId".
 */
@Route(path = ChannelRouterPath.ACTIVITY_CHANNEL_MAIN)
public class ChannelMainActivity extends BaseMvpActivity<IChannelMain.IPresenter>
        implements IChannelMain.IView, IAlterSubscribeChannel.IView {

    private static final int MAX_ADMIN_SIZE = 4;
    /**
     * Limits the avatars shown to the six CircleImageView slots; setAdminAndPersonnel trims longer
     * lists to this size before display.
     */
    private static final int MAX_PERSONNEL_SIZE = 6;
    /**
     * Request code for AllColumnActivity; onActivityResult acts only on results that carry this
     * code.
     */
    private static final int REQUEST_CODE_ALL_COLUMN = 0x64;
    /**
     * Both ids default to empty strings. ARouter injection replaces them with the Intent extras,
     * which may be null, and the getters fall back to the Intent when a field is empty.
     */
    @Autowired()
    String industryId = "";
    @Autowired()
    String channelId = "";

    private ImageView iv_channel_img;
    private ImageView iv_write_article;
    private TextView tv_channel_title;
    private TextView tv_attention;
    private TextView textNum;
    private TextView textSubscription;
    private LinearLayout layoutAvatar;
    private TabLayout tab_layout;
    private ViewPager view_pager;
    /**
     * Built on the first data load only; later loads skip the block that creates it.
     */
    private CommonFragmentPagerAdapter pagerAdapter = null;

    private AppBarLayout appBarLayout;
    private CircleImageView imageAvatar;
    private CircleImageView imageAvatar2;
    private CircleImageView imageAvatar3;
    private CircleImageView imageAvatar4;
    private CircleImageView imageAvatar5;
    private CircleImageView imageAvatar6;
    /**
     * Set from the last loaded header, so the collapsed toolbar can show the channel's name.
     */
    private String channelName;

    /**
     * Copied from getUserConcernsState on each load and -1 before any data arrives. Only the value
     * 1 sends a click to the unsubscribe confirmation; every other value, including -1, subscribes
     * directly.
     */
    private int attentionStatus = -1;
    /**
     * Separate presenter for subscribe and unsubscribe requests, created in initPresenter.
     */
    private IAlterSubscribeChannel.IPresenter mAlterSubPresenter = null;

    /**
     * Puts both ids under the same extra keys that the injector and the getters read.
     */
    public static void start(Activity context, String industryId, String channelId) {
        Intent intent = new Intent(context, ChannelMainActivity.class);
        intent.putExtra("industryId", industryId);
        intent.putExtra("channelId", channelId);
        context.startActivity(intent);
    }

    @Override
    protected IChannelMain.IPresenter createPresenter() {
        return new ChannelMainPresenter(this);
    }

    @Override
    protected void initPresenter() {
        mAlterSubPresenter = new AlterSubscribeChannelPresenter(this);
        super.initPresenter();
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_channel_main;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful returns carrying REQUEST_CODE_ALL_COLUMN are handled. A position of -1
        // or one outside the tab count makes getTabAt return null, so no tab changes.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_ALL_COLUMN) {
                int position = data.getIntExtra("position", -1);
                if (tab_layout.getTabAt(position) != null)
                    tab_layout.getTabAt(position).select();
            }
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        // Fills industryId and channelId from the Intent extras before anything reads them.
        ARouter.getInstance().inject(this);
        iv_channel_img = findViewById(R.id.iv_channel_img);
        iv_write_article = findViewById(R.id.iv_write_article);

        tv_channel_title = findViewById(R.id.tv_channel_title);
        tv_attention = findViewById(R.id.tv_attention);
        textNum = findViewById(R.id.text_num);
        textSubscription = findViewById(R.id.text_subscription);
        layoutAvatar = findViewById(R.id.layout_avatar);
        tab_layout = findViewById(R.id.tab_layout);
        view_pager = findViewById(R.id.view_pager);
        imageAvatar = findViewById(R.id.image_avatar);
        imageAvatar2 = findViewById(R.id.image_avatar2);
        imageAvatar3 = findViewById(R.id.image_avatar3);
        imageAvatar4 = findViewById(R.id.image_avatar4);
        imageAvatar5 = findViewById(R.id.image_avatar5);
        imageAvatar6 = findViewById(R.id.image_avatar6);
        appBarLayout = findViewById(R.id.appBarLayout);
    }

    /**
     * 0-展开 1-折叠 2-中间
     */
    private int state = CollapsingToolbarLayoutState.EXPANDED;

    /**
     * 渐变悬浮栏状态
     */
    public interface CollapsingToolbarLayoutState {
        /**
         * Values for the state field. The offset listener compares against them, so the title is
         * set once per transition and not on every scroll frame.
         */
        int EXPANDED = 0;
        int COLLAPSED = 1;
        int INTERMEDIATE = 2;
    }

    @Override
    public void initEvents() {
        super.initEvents();
        // The confirm callback sends "2" only after the user accepts the dialog. Both branches end
        // in alterAttentionChannel2View, which reloads the channel data.
        tv_attention.setOnClickListener(v -> {
            // 1:增加 2:减少
            if (attentionStatus == 1) {
                CommonDialogHelper.showDialog(this, "确定不再订阅此频道吗?", "将同时退出相应频道群聊", "确定", () -> {
                    mAlterSubPresenter.alterAttentionChannel("2", getChannelId());
                }, "取消", null);
            } else {
                mAlterSubPresenter.alterAttentionChannel("1", getChannelId());
            }
        });
        iv_write_article.setOnClickListener(v -> WriteArticleActivity.start(ChannelMainActivity.this, getIndustryId(), getChannelId()));
        // verticalOffset is 0 when the bar is fully expanded and reaches minus getTotalScrollRange
        // when it is fully collapsed. For example, with a range of 300, an offset of -300 sets
        // COLLAPSED and shows channelName, and an offset of 0 restores "频道". Offsets in between
        // change neither the state nor the title.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            if (verticalOffset == 0) {
                if (state != CollapsingToolbarLayoutState.EXPANDED) {
                    state = CollapsingToolbarLayoutState.EXPANDED;
                    setHeadTitle("频道");
                }
            } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                if (state != CollapsingToolbarLayoutState.COLLAPSED) {
                    state = CollapsingToolbarLayoutState.COLLAPSED;
                    // Before the first load, channelName is null and the title stays unchanged.
                    // The state still becomes COLLAPSED, so the name appears only after the bar
                    // expands and collapses again.
                    if (!TextUtils.isEmpty(channelName))
                        setHeadTitle(channelName);
                }
            }
        });
        // The avatar row can be tapped only while it is visible, which means the channel has at
        // least one user.
        layoutAvatar.setOnClickListener(v -> MemberActivity.start(ChannelMainActivity.this, getChannelId(), false));
        findViewById(R.id.icon_more).setOnClickListener(view -> {
            Intent intent = new Intent(this, AllColumnActivity.class);
            Bundle mBundle = new Bundle();
            // Index 0 of mList is the "所有栏目" entry, in the same order as the tabs. The "position"
            // returned is used directly as a tab index.
            mBundle.putSerializable("list", (Serializable) mList);
            intent.putExtras(mBundle);
            startActivityForResult(intent, REQUEST_CODE_ALL_COLUMN);
        });
    }

    @Override
    public void initValue() {
        super.initValue();
        // Starts the load whose result arrives in queryChannelList2View.
        mPresenter.queryChannelList();
        layoutAvatar.setBackground(DrawableUtil.getDrawable(
                ResourcesUtil.getDimenRes(R.dimen.dp24), Color.parseColor("#F4F4F4")));
        setHeadTitle("频道");
    }

    @Override
    public String getIndustryId() {
        // Returns the field first, then the raw Intent extra, which is null when the extra is
        // missing. It returns "" only when there is no Intent at all.
        if (!TextUtils.isEmpty(industryId)) {
            return industryId;
        } else {
            if (getIntent() != null)
                return getIntent().getStringExtra("industryId");
        }
        return "";
    }

    @Override
    public String getChannelId() {
        // Uses the same lookup as getIndustryId, but with no Intent it returns null rather than
        // "". ChannelMainPresenter sends this value as the "pid" form field.
        if (!TextUtils.isEmpty(channelId)) {
            return channelId;
        } else {
            if (getIntent() != null)
                return getIntent().getStringExtra("channelId");
        }
        return null;
    }

    /**
     * The columns shown as tabs: the server's children with a "所有栏目" entry inserted at index 0.
     * The field is replaced on every load and sent to AllColumnActivity.
     */
    private List<TradeBean> mList = new ArrayList<>();

    @Override
    public void queryChannelList2View(TradeDataBean resultBean) {
        // The header and avatars are refreshed on every load, including reloads after a subscribe
        // change.
        setChannelHeadInfo(resultBean.getParent());
        setAdminAndPersonnel(resultBean.getParent());
        // Clears the previous list object, then points the field at the new children list. The
        // insert below modifies that new list in place.
        mList.clear();
        mList = resultBean.getChildren();
        // Adds a first column with an empty id. For example, children [A, B] become tabs [所有栏目, A,
        // B], each with its own ForumFragment.
        TradeBean bean = new TradeBean();
        bean.setName("所有栏目");
        bean.setId("");
        mList.add(0, bean);
        List<Fragment> fragments = getFragments(mList);
        // On later loads this block is skipped, so the tabs and pages stay as they were first
        // built.
        if (pagerAdapter == null) {
            pagerAdapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(), fragments, getPageTitle(mList));
            view_pager.setAdapter(pagerAdapter);
            tab_layout.setupWithViewPager(view_pager);
            // The limit equals the page count, so every page is kept alive when tabs switch. With
            // three columns, the limit is 3.
            view_pager.setOffscreenPageLimit(fragments.size());
        }
    }

    private void setChannelHeadInfo(TradeBean channelDetails) {
        // A null parent skips the header entirely, leaving the previous text and attentionStatus
        // unchanged.
        if (channelDetails != null) {
            channelName = channelDetails.getName();
            tv_channel_title.setText(channelDetails.getName());
            ImageLoaderProxy.getInstance().displayImage(
                    channelDetails.getSmallIcon(), iv_channel_img, R.drawable.ic_channel_head_default);
            // For example, 120 users gives "120 订阅".
            String str = channelDetails.getAllUserTotal() + " 订阅";
            textSubscription.setText(str);
            str = channelDetails.getArticleTotal() + " 文章";
            textNum.setText(str);
            // attentionStatus drives the click handler, while isAttention() picks the button's
            // look; the two come from separate getters of the bean.
            attentionStatus = channelDetails.getUserConcernsState();
            if (channelDetails.isAttention()) {
                tv_attention.setBackground(DrawableUtil.getDrawable(ResourcesUtil.getDimenRes(R.dimen.dp24),
                        Color.parseColor("#cccccc")));
                tv_attention.setText("已订阅");
            } else {
                tv_attention.setBackgroundResource(R.drawable.btn_orange_bg);
                tv_attention.setText("订阅");
            }
        }
    }

    private void setAdminAndPersonnel(TradeBean channel) {
        // Uses only the head URLs of the channel's users. A list of 9 is cut to a subList view of
        // the first 6 before display.
        if (channel == null) return;
        List<String> debatersHead = getMemberBeanHeads(channel.getUsers());
        if (debatersHead.size() > MAX_PERSONNEL_SIZE) {
            debatersHead = debatersHead.subList(0, MAX_PERSONNEL_SIZE);
        }
        initLlPersonnelContainer(debatersHead);
    }

    /**
     * Creates one ForumFragment per column, in list order, each given both ids and its TradeBean.
     * Null or empty input gives no pages.
     */
    private List<Fragment> getFragments(List<TradeBean> lists) {
        List<Fragment> fragments = new ArrayList<>();
        if (lists != null && !lists.isEmpty()) {
            for (TradeBean classx : lists) {
                fragments.add(ForumFragment.newInstance(getIndustryId(), getChannelId(), classx));
            }
        }
        return fragments;
    }

    /**
     * Titles follow the same order as getFragments, so title i labels page i.
     */
    private List<String> getPageTitle(List<TradeBean> lists) {
        List<String> titles = new ArrayList<>();
        if (lists != null && !lists.isEmpty()) {
            for (TradeBean classx : lists) {
                titles.add(classx.getName());
            }
        }
        return titles;
    }

    /**
     * Keeps member order, so the first six users fill the six avatar slots.
     */
    private List<String> getMemberBeanHeads(List<MemberBean> list) {
        List<String> imageUrls = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            for (MemberBean memberBean : list) {
                imageUrls.add(memberBean.getUserHead());
            }
        }
        return imageUrls;
    }

    /**
     * An empty list hides layoutAvatar. Otherwise, the first N avatar views are shown and the rest
     * hidden.
     */
    private void initLlPersonnelContainer(List<String> personnel) {
        if (personnel.isEmpty()) {
            layoutAvatar.setVisibility(View.GONE);
            return;
        }
        layoutAvatar.setVisibility(View.VISIBLE);
        // Sizes 1 to 5 each have their own branch. The final branch reads indices 0 to 5, so it
        // needs exactly six entries; the trim in setAdminAndPersonnel ensures no more reach this
        // method.
        if (personnel.size() == 1) {
            imageAvatar.setVisibility(View.VISIBLE);
            imageAvatar2.setVisibility(View.GONE);
            imageAvatar3.setVisibility(View.GONE);
            imageAvatar4.setVisibility(View.GONE);
            imageAvatar5.setVisibility(View.GONE);
            imageAvatar6.setVisibility(View.GONE);
            ImageLoaderProxy.getInstance().displayImage(personnel.get(0), imageAvatar, R.drawable.ic_head_default);
        } else if (personnel.size() == 2) {
            imageAvatar.setVisibility(View.VISIBLE);
            imageAvatar2.setVisibility(View.VISIBLE);
            imageAvatar3.setVisibility(View.GONE);
            imageAvatar4.setVisibility(View.GONE);
            imageAvatar5.setVisibility(View.GONE);
            imageAvatar6.setVisibility(View.GONE);
            ImageLoaderProxy.getInstance().displayImage(personnel.get(0), imageAvatar, R.drawable.ic_head_default);
            ImageLoaderProxy.getInstance().displayImage(personnel.get(1), imageAvatar2, R.drawable.ic_head_default);
        } else if (personnel.size() == 3) {
            imageAvatar.setVisibility(View.VISIBLE);
            imageAvatar2.setVisibility(View.VISIBLE);
            imageAvatar3.setVisibility(View.VISIBLE);
            imageAvatar4.setVisibility(View.GONE);
            imageAvatar5.setVisibility(View.GONE);
            imageAvatar6.setVisibility(View.GONE);
            ImageLoaderProxy.getInstance().displayImage(personnel.get(0), imageAvatar, R.drawable.ic_head_default);
            ImageLoaderProxy.getInstance().displayImage(personnel.get(1), imageAvatar2, R.drawable.ic_head_default);
            ImageLoaderProxy.getInstance().displayImage(personnel.get(2), imageAvatar3, R.drawable.ic_head_default);
        } else if (personnel.size() == 4) {
            imageAvatar.setVisibility(View.VISIBLE);
            imageAvatar2.setVisibility(View.VISIBLE);
            imageAvatar3.setVisibility(View.VISIBLE);
            imageAvatar4.setVisibility(View.VISIBLE);
            imageAvatar5.setVisibility(View.GONE);
            imageAvatar6.setVisibility(View.GONE);
            ImageLoaderProxy.getInstance().displayImage(personnel.get(0), imageAvatar, R.drawable.ic_head_default);
            ImageLoaderProxy.getInstance().displayImage(personnel.get(1), imageAvatar2, R.drawable.ic_head_default);
            ImageLoaderProxy.getInstance().displayImage(personnel.get(2), imageAvatar3, R.drawable.ic_head_default);
            ImageLoaderProxy.getInstance().displayImage(personnel.get(3), imageAvatar4, R.drawable.ic_head_default);
        } else if (personnel.size() == 5) {
            imageAvatar.setVisibility(View.VISIBLE);
            imageAvatar2.setVisibility(View.VISIBLE);
            imageAvatar3.setVisibility(View.VISIBLE);
            imageAvatar4.setVisibility(View.VISIBLE);
            imageAvatar5.setVisibility(View.VISIBLE);
            imageAvatar6.setVisibility(View.GONE);
            ImageLoaderProxy.getInstance().displayImage(personnel.get(0), imageAvatar, R.drawable.ic_head_default);
            ImageLoaderProxy.getInstance().displayImage(personnel.get(1), imageAvatar2, R.drawable.ic_head_default);
            ImageLoaderProxy.getInstance().displayImage(personnel.get(2), imageAvatar3, R.drawable.ic_head_default);
            ImageLoaderProxy.getInstance().displayImage(personnel.get(3), imageAvatar4, R.drawable.ic_head_default);
            ImageLoaderProxy.getInstance().displayImage(personnel.get(4), imageAvatar5, R.drawable.ic_head_default);
        } else {
            imageAvatar.setVisibility(View.VISIBLE);
            imageAvatar2.setVisibility(View.VISIBLE);
            imageAvatar3.setVisibility(View.VISIBLE);
            imageAvatar4.setVisibility(View.VISIBLE);
            imageAvatar5.setVisibility(View.VISIBLE);
            imageAvatar6.setVisibility(View.VISIBLE);
            ImageLoaderProxy.getInstance().displayImage(personnel.get(0), imageAvatar, R.drawable.ic_head_default);
            ImageLoaderProxy.getInstance().displayImage(personnel.get(1), imageAvatar2, R.drawable.ic_head_default);
            ImageLoaderProxy.getInstance().displayImage(personnel.get(2), imageAvatar3, R.drawable.ic_head_default);
            ImageLoaderProxy.getInstance().displayImage(personnel.get(3), imageAvatar4, R.drawable.ic_head_default);
            ImageLoaderProxy.getInstance().displayImage(personnel.get(4), imageAvatar5, R.drawable.ic_head_default);
            ImageLoaderProxy.getInstance().displayImage(personnel.get(5), imageAvatar6, R.drawable.ic_head_default);
        }
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    public void alterAttentionChannel2View(String msg) {
        // msg is ignored. The full reload updates the button, the counts and attentionStatus,
        // while the tabs stay as first built.
        mPresenter.queryChannelList();  ///刷新数据
    }
}
