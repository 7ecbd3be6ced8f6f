/*
 * Shows a user's profile page: header info, follow/fan/merit/like counts, follow and friend
 * controls, and a list of that user's dynamics. A type of 1 means the viewer's own page; any other
 * value means someone else's page. On every onResume the main presenter is asked to reload the
 * list and to fetch home info for currentTjid, and its results come back through
 * getHomePageInfo2View, setRefreshData and setLoadmoreData. A second presenter handles follow
 * changes and reports back through alterUserAttentionStatus2View. The info callback caches bean
 * and mUserVoBean, which onClick reads, so taps that need them do nothing (or show 0 likes) until
 * the first load has arrived.
 */
package com.telbetra.pinbao.refactor.ui.main.mine.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.app.SessionType;
import com.telbetra.library.base.activity.BaseRefreshActivity;
import com.telbetra.library.base.fragment.EmptyFragment;
import com.telbetra.library.base.fragment.EmptyFragment2;
import com.telbetra.library.utils.ImageLoaderProxy;
import com.telbetra.library.utils.LogUtils;
import com.telbetra.library.widget.CircleImageView;
import com.telbetra.library.widget.dialog.CustomDialog;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.adapter.DynamicListAdapter;
import com.telbetra.pinbao.channel.detail.ArticleDetailActivity;
import com.telbetra.pinbao.channel.response.ArticleBean;
import com.telbetra.pinbao.refactor.network.entity.gson.main.HomePageInfoBean;
import com.telbetra.pinbao.refactor.ui.main.dialog.DispalyLikeDialog;
import com.telbetra.pinbao.refactor.ui.main.mine.mvp.AlterUserAttentionPresenter;
import com.telbetra.pinbao.refactor.ui.main.mine.mvp.IAlterUserAttention;
import com.telbetra.pinbao.refactor.ui.message.AddFriendActivity;
import com.telbetra.pinbao.refactor.util.StringUtils;
import com.telbetra.pinbao.refactor.widget.DynamicOptionPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人资料页
 */
@Route(path = "/pinbao/my/home")
public class MyHomeActivity extends BaseRefreshActivity<IHome.IPresenter>
        implements IHome.IView, View.OnClickListener, IAlterUserAttention.IView {

    /**
     * Filled from the "type" extra by the ARouter injection in initViews, so any code that reads
     * it before that call sees 0.
     */
    @Autowired(name = "type")
    int type;                      //页面类型(1:我的主页,其他:TA的主页)
    /**
     * Stays null when the extra is absent and is passed unchanged to the presenter and to the
     * follow and fans routes.
     */
    @Autowired(name = "currentTjid")
    String currentTjid;                  //当前用户ID

    private ImageView imageBadge;
    private TextView textFollow;
    private TextView textFans;
    private TextView textMeritorious;
    private TextView textPraised;

    private List<ArticleBean> mList = new ArrayList<>();//数据集合
    private DynamicListAdapter mAdapter;//适配器
    private CircleImageView imageAvatar;
    private ImageView imageGender;
    private TextView textName;
    private TextView textSignature;
    /**
     * Holds the other-user controls; it is hidden for type 1 and shown for other types once home
     * info arrives.
     */
    private LinearLayout layoutOption;

    private ImageView imgAddFriend;
    private ImageView imgChat;
    private TextView tvAttention;
    private TextView tvFollowed;
    private TextView tvMutualConcern;

    /**
     * Separate from mPresenter; it only sends follow-state changes, and its replies arrive in
     * alterUserAttentionStatus2View.
     */
    private IAlterUserAttention.IPresenter mAttentionPresenter = null;

    @Override
    protected void initPresenter() {
        // Built here next to the base presenter setup so that it already exists before any follow
        // button can be tapped.
        mAttentionPresenter = new AlterUserAttentionPresenter(this);
        super.initPresenter();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // Delegates the reload to the main presenter with the same true flag that onResume passes.
        mPresenter.refresh(true);
    }

    @Override
    protected IHome.IPresenter createPresenter() {
        return new HomePresenter(this);
    }

    @Override
    protected boolean isNestedScrollView() {
        return true;
    }

    @Override
    protected EmptyFragment getEmptyFragment(String errorDesc) {
        // Always returns a new EmptyFragment2; errorDesc is not passed on.
        return new EmptyFragment2();
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_my_home;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Injection has to come before the type check below, because it fills type and currentTjid
        // from the intent extras.
        ARouter.getInstance().inject(this);
        textName = findViewById(R.id.text_name);
        imageAvatar = findViewById(R.id.image_avatar);
        imageBadge = findViewById(R.id.image_badge);
        imageGender = findViewById(R.id.image_gender);
        textSignature = findViewById(R.id.text_signature);
        textFollow = findViewById(R.id.text_follow);
        textFans = findViewById(R.id.text_fans);
        textMeritorious = findViewById(R.id.text_meritorious);
        textPraised = findViewById(R.id.text_praised);
        layoutOption = findViewById(R.id.layout_option);
        CardView cardViewManage = findViewById(R.id.cardViewManage);

        imgAddFriend = findViewById(R.id.img_add_friend);
        imgChat = findViewById(R.id.img_chat);
        tvAttention = findViewById(R.id.tv_attention);
        tvFollowed = findViewById(R.id.tv_followed);
        tvMutualConcern = findViewById(R.id.tv_mutual_concern);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        TextView textDynamicLabel = findViewById(R.id.text_dynamic_label);
        // The adapter shares mList, so the data callbacks change this same list and click
        // positions index into it.
        mAdapter = new DynamicListAdapter(R.layout.adapter_dynamic, mList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        // Pull-down refresh is turned off; data reloads in onResume instead.
        mRefreshLayout.setEnableRefresh(false);

        // Type 1 shows the management card and hides the option row; other types hide the card and
        // leave the option row to getHomePageInfo2View.
        if (type == 1) {
            layoutOption.setVisibility(View.GONE);
            cardViewManage.setVisibility(View.VISIBLE);
            textDynamicLabel.setText("我的动态");
        } else {
            textDynamicLabel.setText("TA的动态");
            cardViewManage.setVisibility(View.GONE);
        }
    }

    @Override
    public void initEvents() {
        super.initEvents();
        // Every view registered here goes to onClick, which branches on the view id.
        findViewById(R.id.layout_follow).setOnClickListener(this);//关注
        findViewById(R.id.layout_fans).setOnClickListener(this);//粉丝
        findViewById(R.id.layout_meritorious).setOnClickListener(this);//功劳
        findViewById(R.id.layout_praised).setOnClickListener(this);//获赞
        findViewById(R.id.layout_content_manage).setOnClickListener(this);//内容管理
        findViewById(R.id.layout_records).setOnClickListener(this);//浏览记录
        findViewById(R.id.layout_channel_manage).setOnClickListener(this);//频道管理
        findViewById(R.id.img_add_friend).setOnClickListener(this);
        findViewById(R.id.img_chat).setOnClickListener(this);
        findViewById(R.id.tv_attention).setOnClickListener(this);
        findViewById(R.id.tv_followed).setOnClickListener(this);
        findViewById(R.id.tv_mutual_concern).setOnClickListener(this);

        // The position indexes mList directly; the article, this class name and the page type are
        // passed to the detail screen.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            LogUtils.e("position= " + position);
            ArticleDetailActivity.start(MyHomeActivity.this, mList.get(position), MyHomeActivity.class.getName(),
                    type);
        });
    }

    @Override
    public void initValue() {
        super.initValue();
        // Uses the same type rule as initViews: 1 gives "我的主页", and any other value gives "TA的主页".
        if (type == 1) {
            setHeadTitle("我的主页");
        } else {
            setHeadTitle("TA的主页");
        }
    }

    private void deleteDynamic(ArticleBean bean) {

    }

    /**
     * The popup is shown first and its listener set afterwards; a tap dismisses the popup, then
     * option maps the index to an action.
     */
    private void dynamicOption(ArticleBean bean) {
        DynamicOptionPopupWindow popupWindow = new DynamicOptionPopupWindow(MyHomeActivity.this);
        new XPopup.Builder(MyHomeActivity.this).isDestroyOnDismiss(true)
                .asCustom(popupWindow)
                .show();
        popupWindow.setOnClickListener((int position) -> {
            popupWindow.dismiss();
            option(bean, position);
        });
    }

    private void option(ArticleBean bean, int position) {
        // Index 0 goes to modify and 1 to delete; any other index does nothing.
        switch (position) {
            case 0:
                modify();
                break;
            case 1:
                delete(bean);
                break;
        }
    }

    private void modify() {

    }

    private CustomDialog mDialog;

    /**
     * The negative slot carries the confirm label and runs the delete, while the positive slot
     * carries the cancel label with no listener; the dialog is kept in a field so onDestroy can
     * close it.
     */
    private void delete(ArticleBean bean) {
        mDialog = new CustomDialog.Builder(this).setMessage("确认删除此内容吗?")
                .setNegativeButton(R.string.str_confirm, R.color.colorAccent, (dialog, which) -> {
                    mDialog.dismiss();
                    deleteDynamic(bean);
                })
                .setPositiveButton(R.string.str_cancel, R.color.colorAccent, null)
                .create();
        mDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a dialog that is still showing so it is not left attached to the destroyed
        // activity's window.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first start and on every return from screens opened here, so counts, follow
        // state and the list reload after changes made elsewhere.
        mPresenter.refresh(true);
        LogUtils.e("currentTjid= " + currentTjid);
        mPresenter.getHomePageInfo(currentTjid);
    }

    /**
     * The latest non-null home info, null until the first callback; onClick reads it for the like
     * count and follow actions.
     */
    private HomePageInfoBean bean = null;

    @Override
    public void getHomePageInfo2View(HomePageInfoBean bean) {
        // A null result is ignored, so the screen and the cached bean keep their earlier values.
        if (bean != null) {
            this.bean = bean;
            LogUtils.e("bean= " + bean);
            HomePageInfoBean.UserVoBean userVoBean = bean.getUserVo();
            if (userVoBean != null) {
                this.mUserVoBean = userVoBean;
                textName.setText(userVoBean.getNickname());
                ImageLoaderProxy.getInstance()
                        .displayImage(userVoBean.getHead(), imageAvatar, R.drawable.ic_head_default);
                // An empty or null signature shows the default text instead.
                if (!TextUtils.isEmpty(userVoBean.getSignature())) {
                    textSignature.setText(userVoBean.getSignature());
                } else {
                    textSignature.setText("这个人很懒，什么都没写。");
                }
                // Sex 1 shows the male icon, 2 shows the female icon, and any other value hides
                // the icon.
                if (userVoBean.getSex() == 1) {//男
                    imageGender.setVisibility(View.VISIBLE);
                    imageGender.setImageResource(R.drawable.icon_male);
                } else if (userVoBean.getSex() == 2) {//女
                    imageGender.setVisibility(View.VISIBLE);
                    imageGender.setImageResource(R.drawable.icon_female);
                } else {
                    imageGender.setVisibility(View.GONE);
                }
            }

            // For other users, rel picks exactly one of the three follow views: 0 shows mutual, 1
            // shows followed, and anything else shows follow.
            if (type == 1) {//我的主页
                layoutOption.setVisibility(View.GONE);
            } else {
                layoutOption.setVisibility(View.VISIBLE);
                if (bean.getRel() == 0) {//互相关注
                    tvAttention.setVisibility(View.GONE);
                    tvFollowed.setVisibility(View.GONE);
                    tvMutualConcern.setVisibility(View.VISIBLE);
                } else if (bean.getRel() == 1) {//已关注
                    tvAttention.setVisibility(View.GONE);
                    tvFollowed.setVisibility(View.VISIBLE);
                    tvMutualConcern.setVisibility(View.GONE);
                } else {//未关注
                    tvAttention.setVisibility(View.VISIBLE);
                    tvFollowed.setVisibility(View.GONE);
                    tvMutualConcern.setVisibility(View.GONE);
                }
            }

            // A friend state of 1 shows chat and hides add-friend; any other state does the
            // reverse, and a null friendVo leaves both icons unchanged.
            if (type == 1) {
                layoutOption.setVisibility(View.GONE);
            } else {
                layoutOption.setVisibility(View.VISIBLE);
                HomePageInfoBean.FriendVo friendVo = bean.getFriendVo();
                if (friendVo != null) {
                    if (friendVo.getState() == 1) {
                        imgChat.setVisibility(View.VISIBLE);
                        imgAddFriend.setVisibility(View.GONE);
                    } else {
                        imgChat.setVisibility(View.GONE);
                        imgAddFriend.setVisibility(View.VISIBLE);
                    }
                }
            }

            HomePageInfoBean.FeatsVoBean featsVoBean = bean.getFeatsVo();
            if (featsVoBean != null) {
                // Each count goes through StringUtils.numberToString before display.
                String data = StringUtils.numberToString(featsVoBean.getSumvalue());
                textMeritorious.setText(data);
                // An empty icon URL leaves the badge image as it was.
                if (!TextUtils.isEmpty(featsVoBean.getIcon())) {
                    ImageLoaderProxy.getInstance().displayImage(featsVoBean.getIcon(), imageBadge);
                }
            }
            // These three counts are set even when featsVo is null.
            String followString = StringUtils.numberToString(bean.getConcernsTotal());
            textFollow.setText(followString);
            String fansString = StringUtils.numberToString(bean.getFansTotal());
            textFans.setText(fansString);
            String praisedString = StringUtils.numberToString(bean.getLikeTotal());
            textPraised.setText(praisedString);
        }
    }

    /**
     * Gives the presenter the id of the user whose page this is.
     */
    @Override
    public String getTjid() {
        return currentTjid;
    }

    /**
     * Gives the presenter the page type.
     */
    @Override
    public int getType() {
        return type;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.layout_follow) {//关注
            ARouter.getInstance().build("/pinbao/my/attention")
                    .withString("currentTjid", currentTjid)
                    .navigation();
        } else if (id == R.id.layout_fans) {//粉丝
            ARouter.getInstance().build("/pinbao/my/fans")
                    .withString("currentTjid", currentTjid)
                    .navigation();
        } else if (id == R.id.layout_meritorious) {//功劳
            // The feats page opens only on the user's own page; on other pages the tap does
            // nothing.
            if (type == 1) {
                ARouter.getInstance().build("/pinbao/my/feats").navigation();
            }
        } else if (id == R.id.layout_praised) {// 获赞
            // Shows 0 likes when home info has not loaded yet.
            DispalyLikeDialog.newInstance(bean == null ? 0 : bean.getLikeTotal()).show(getSupportFragmentManager(), DispalyLikeDialog.class.getSimpleName());
        } else if (id == R.id.layout_content_manage) {//内容管理
            ARouter.getInstance().build("/pinbao/content/manage").navigation();
        } else if (id == R.id.layout_records) {//浏览记录
            ARouter.getInstance().build("/pinbao/history/record").navigation();
        } else if (id == R.id.layout_channel_manage) {//频道管理
            ARouter.getInstance().build("/pinbao/channel/manage").navigation();
        } else if (id == R.id.img_add_friend) {//加好友
            // Does nothing until home info has set mUserVoBean; the numeric tjid is turned into a
            // string by concatenation.
            if (this.mUserVoBean != null) {
                AddFriendActivity.start(this, "" + mUserVoBean.getTjid(), "来自个人主页");
            }
        } else if (id == R.id.img_chat) {//聊天
            if (this.mUserVoBean != null) {
                String toChatUserNickName = mUserVoBean.getNickname();
                // Falls back to the user's name when the nickname is empty.
                if (TextUtils.isEmpty(toChatUserNickName))
                    toChatUserNickName = mUserVoBean.getName();
                ARouter.getInstance().build("/pinbao/message/chat/new")
                        .withInt("sessionType", SessionType.PRIVATE)
                        .withString("chatId", mUserVoBean.getTjid() + "")
                        .withString("titleName", toChatUserNickName)
                        .withString("head", mUserVoBean.getHead())
                        .navigation();
            }
        } else if (id == R.id.tv_attention) {
            // The logged-in user's tjid from CommonUsePojo is the actor and the page owner's tjid
            // is the target; the follow button sends "1", and the followed and mutual buttons both
            // send "2".
            if (mAttentionPresenter != null && bean != null && bean.getUserVo() != null) {
                mAttentionPresenter.alterUserAttentionStatus(CommonUsePojo.getInstance().getTjid(), bean.getUserVo().getTjid() + "", "1");
            }
        } else if (R.id.tv_followed == id) {
            if (mAttentionPresenter != null && bean != null && bean.getUserVo() != null){
                mAttentionPresenter.alterUserAttentionStatus(CommonUsePojo.getInstance().getTjid(), bean.getUserVo().getTjid() + "", "2");
            }
        } else if (R.id.tv_mutual_concern == id) {
            if (mAttentionPresenter != null && bean != null && bean.getUserVo() != null) {
                mAttentionPresenter.alterUserAttentionStatus(CommonUsePojo.getInstance().getTjid(), bean.getUserVo().getTjid() + "", "2");
            }
        }
    }

    @Override
    public void setRefreshData(List<ArticleBean> dataBeans) {
        LogUtils.e("dataBeans= " + dataBeans);
        // Clears and refills in place, so the adapter keeps the same list reference.
        mList.clear();
        mList.addAll(dataBeans);
        mAdapter.setList(mList);
    }

    @Override
    public void setLoadmoreData(List<ArticleBean> dataBeans) {
        LogUtils.e("dataBeans= " + dataBeans);
        // Appends the next page to the existing items.
        mList.addAll(dataBeans);
        mAdapter.setList(mList);
    }

    /**
     * Set only when the info result has a non-null userVo; otherwise it keeps the value from the
     * earlier load.
     */
    private HomePageInfoBean.UserVoBean mUserVoBean;

    @Override
    public void alterUserAttentionStatus2View(int type) {
        if (type == 0) {//互相关注
            tvAttention.setVisibility(View.GONE);
            tvFollowed.setVisibility(View.GONE);
            tvMutualConcern.setVisibility(View.VISIBLE);
        } else if (type == 1) {//已关注
            tvAttention.setVisibility(View.GONE);
            tvFollowed.setVisibility(View.VISIBLE);
            tvMutualConcern.setVisibility(View.GONE);
        } else {//未关注
            tvAttention.setVisibility(View.VISIBLE);
            tvFollowed.setVisibility(View.GONE);
            tvMutualConcern.setVisibility(View.GONE);
        }
    }
}
