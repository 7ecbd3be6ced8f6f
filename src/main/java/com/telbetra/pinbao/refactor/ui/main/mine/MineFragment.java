/*
 * Shows the signed-in user's profile tab: avatar, nickname, signature, member number, real-name
 * status and a feat badge, plus entries to settings, wallet, QR code, home page and logout.
 * initValue first fills the text from values cached in CommonUsePojo. MinePresenter's callbacks
 * queryUserData2View and queryPersonalFeats2View then overwrite the views, and queryUserData2View
 * writes the fresh values back to that cache. Both queries run again when the fragment is unhidden
 * or when an EventBus MessageEvent with one of three tags arrives. The last AccountInfoBean is
 * kept in mBean, and the wallet and authentication flows branch on its isnameauth and type fields.
 */
package com.telbetra.pinbao.refactor.ui.main.mine;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.dialog.CommonDialogHelper;
import com.telbetra.library.base.entity.event_bus.MessageEvent;
import com.telbetra.library.base.fragment.BaseMvpFragment;
import com.telbetra.library.utils.DrawableUtil;
import com.telbetra.library.utils.ImageLoaderProxy;
import com.telbetra.library.utils.ResourcesUtil;
import com.telbetra.library.utils.helper.ToastHelper;
import com.telbetra.library.widget.CircleImageView;
import com.telbetra.library.widget.dialog.CustomDialog;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.im.IMNotificationUtil;
import com.telbetra.pinbao.refactor.network.entity.gson.feats.PersonalFeatsBean;
import com.telbetra.pinbao.refactor.network.entity.gson.main.AccountInfoBean;
import com.telbetra.pinbao.refactor.ui.main.LoginTypeActivity;
import com.telbetra.pinbao.refactor.ui.main.SwitchAccountActivity;
import com.telbetra.pinbao.refactor.ui.main.mine.mvp.IMine;
import com.telbetra.pinbao.refactor.ui.main.mine.mvp.MinePresenter;
import com.telbetra.pinbao.refactor.ui.personal.PersonalInfoActivity;
import com.telbetra.pinbao.refactor.ui.personal.SecuritySettingsActivity;
import com.telbetra.pinbao.refactor.ui.personal_information.CompanyAuthenActivity;
import com.telbetra.pinbao.refactor.ui.personal_information.IdCardAuthenticationActivity;
import com.telbetra.pinbao.refactor.ui.personal_information.RollChooseActivity;
import com.telbetra.pinbao.refactor.ui.qr_code.MyQrCodeActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的
 */
public class MineFragment extends BaseMvpFragment<IMine.IPresenter> implements IMine.IView, View.OnClickListener {
    private CircleImageView ivHeadImg;
    private ImageView imageFeats;
    private TextView tvAuthenticationStatus;
    private ConstraintLayout clHead;
    private TextView tvLogout;
    private TextView tvName;
    private TextView tvRemark;
    private TextView tvTjid;
    private ImageView ivQrCode;
    private TextView tvAuthenticate;
    private TextView tvChangeUser;

    /**
     * Last non-null account data from queryUserData2View. It stays null until the first response,
     * and jump2Wallet and authentication do nothing while it is null.
     */
    private AccountInfoBean mBean;
    /**
     * Only the real-name prompt is kept here so onDestroy can dismiss it. The review dialog from
     * showRealNameReviewingDialog is not tracked.
     */
    private CustomDialog mDialog;

    /**
     * The presenter gets this fragment as its view, so its results come back through the *2View
     * callbacks below.
     */
    @Override
    protected IMine.IPresenter createPresenter() {
        return new MinePresenter(this);
    }

    /**
     * 是否存在头部
     */
    @Override
    protected boolean isExistHead() {
        return false;
    }

    /**
     * 懒加载，此处无需处理
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    public void initValue() {
        super.initValue();
        // Pill-shaped signature background: corner radius dp16 and a fill of #FF9D03 at alpha
        // 0x2F, which is 47 of 255, about 18% opacity.
        tvRemark.setBackground(DrawableUtil.getDrawable(ResourcesUtil.getDimenRes(R.dimen.dp16), Color.parseColor("#2fFF9D03")));
        // Cached values let the header show text before any network response. Unlike
        // queryUserData2View, these setters add no "个人签名: " prefix to the signature.
        updateName();
        updateSignature();
        updateTjid();
    }

    /**
     * 更新姓名
     */
    private void updateName() {
        tvName.setText(CommonUsePojo.getInstance().getNickname());
    }

    /**
     * 更新个性签名
     */
    private void updateSignature() {
        tvRemark.setText(CommonUsePojo.getInstance().getSignature());
    }

    /**
     * 更新会员号
     */
    private void updateTjid() {
        // The cached member number is appended to a fixed label, e.g. a cached tjid of 123 shows
        // as "会员号: 123".
        String s = "会员号: " + CommonUsePojo.getInstance().getTjid();
        tvTjid.setText(s);
    }

    @Override
    public void initViews() {
        super.initViews();
        // Each cast assumes fragment_mine declares that id with a matching view type; a mismatch
        // throws ClassCastException here.
        ivHeadImg = (CircleImageView) findViewById(R.id.iv_head_img);
        imageFeats = (ImageView) findViewById(R.id.image_feats);
        tvAuthenticationStatus = (TextView) findViewById(R.id.tv_authentication_status);
        clHead = (ConstraintLayout) findViewById(R.id.cl_head);
        tvLogout = (TextView) findViewById(R.id.tv_logout);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvRemark = (TextView) findViewById(R.id.tv_remark);
        tvTjid = (TextView) findViewById(R.id.tv_tjid);
        tvAuthenticate = (TextView) findViewById(R.id.tv_authenticate);
        tvChangeUser = (TextView) findViewById(R.id.tv_change_user);
        ivQrCode = (ImageView) findViewById(R.id.iv_qr_code);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        // Every view listed here is dispatched by id in onClick. A view added here also needs a
        // case there, or it falls to default and does nothing.
        clHead.setOnClickListener(this);
        findViewById(R.id.tv_security_settings).setOnClickListener(this);
        findViewById(R.id.tv_account_balance).setOnClickListener(this);
        findViewById(R.id.tv_shifuxian).setOnClickListener(this);
        findViewById(R.id.tv_about).setOnClickListener(this);
        findViewById(R.id.tv_feedback).setOnClickListener(this);
        findViewById(R.id.tv_my_home).setOnClickListener(this);
        tvLogout.setOnClickListener(this);
        ivQrCode.setOnClickListener(this);
        tvAuthenticate.setOnClickListener(this);
        tvChangeUser.setOnClickListener(this);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public boolean isExistEventBus() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only the real-name prompt is dismissed here. The isShowing check skips a dialog its
        // buttons have already closed.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Both queries run each time the fragment is shown again through show/hide, so edits made
        // on other screens appear on return. Hiding triggers nothing.
        if (!hidden) {
            mPresenter.queryUserData();
            mPresenter.queryPersonalFeats();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        // All three tags trigger the same pair of queries; any other tag is ignored.
        if (TextUtils.equals(event.getTAG(), "update_personal_info")) {
            mPresenter.queryUserData();
            mPresenter.queryPersonalFeats();
        } else if (TextUtils.equals(event.getTAG(), "update_login_account")) {
            mPresenter.queryUserData();
            mPresenter.queryPersonalFeats();
        } else if (TextUtils.equals(event.getTAG(), "update_certification_status")) {
            mPresenter.queryUserData();
            mPresenter.queryPersonalFeats();
        }
    }

    @Override
    public void queryUserData2View(AccountInfoBean bean) {
        // A null bean leaves every view and the cache unchanged.
        if (bean != null) {
            mBean = bean;
            // 设置个人头像
            ImageLoaderProxy.getInstance().displayImage(
                    bean.getHead(), ivHeadImg, R.drawable.ic_head_default);
            tvName.setText(bean.getNickname());

            // An empty or null signature shows a fixed placeholder. Otherwise the text is
            // prefixed, e.g. "hi" becomes "个人签名: hi".
            if (TextUtils.isEmpty(bean.getSignature())) {
                tvRemark.setText("个人签名: 这个人很懒，什么都没写~");
            } else {
                tvRemark.setText("个人签名: ".concat(bean.getSignature()));
            }

            tvTjid.setText("会员号: ".concat(bean.getTjid()));

            // isnameauth 0 and 3 both show 未认证, 1 shows 已认证 and 2 shows 认证中. Any other value
            // leaves the previous label in place.
            if (bean.getIsnameauth() == 0) {
                tvAuthenticationStatus.setText("未认证");
            } else if (bean.getIsnameauth() == 1) {
                tvAuthenticationStatus.setText("已认证");
            } else if (bean.getIsnameauth() == 2) {
                tvAuthenticationStatus.setText("认证中");
            } else if (bean.getIsnameauth() == 3) {
                tvAuthenticationStatus.setText("未认证");
            }

            // Writing back to CommonUsePojo keeps the cache in step with the server. initValue
            // reads this cache, and so does the tv_my_home click for its tjid.
            CommonUsePojo.getInstance().saveNickname(bean.getNickname());
            CommonUsePojo.getInstance().saveSignature(bean.getSignature());
            CommonUsePojo.getInstance().saveTjid(bean.getTjid());
            CommonUsePojo.getInstance().saveHeadUrl(bean.getHead());
        }
    }

    @Override
    public void queryUserStatus2View(AccountInfoBean bean) {
        if (bean == null)
            return;

        // Reached after the tv_authenticate click calls queryUserStatus. Status 0 or 3 opens an
        // authentication form chosen by type: 1 the ID card form, 2 the company form, anything
        // else the role chooser.
        if (bean.getIsnameauth() == 0 || bean.getIsnameauth() == 3) {
            if (bean.getType() == 1) {
                startActivity(new Intent(getActivity(), IdCardAuthenticationActivity.class));
            } else if (bean.getType() == 2) {
                startActivity(new Intent(getActivity(), CompanyAuthenActivity.class));
            } else {
                startActivity(new Intent(getActivity(), RollChooseActivity.class));
            }
        } else {
            // Status 1 opens the certification status route with isCompany set from type, e.g.
            // type 2 gives isCompany true. A verified user of any other type gets no navigation.
            // Status 2 shows the reviewing dialog, and any other status does nothing.
            if (bean.getIsnameauth() == 1) {
                if (bean.getType() == 1) {

                    ARouter.getInstance()
                            .build("/pinbao/certification/status")
                            .withBoolean("isCompany", false)
                            .navigation();
                } else if (bean.getType() == 2) {
                    ARouter.getInstance()
                            .build("/pinbao/certification/status")
                            .withBoolean("isCompany", true)
                            .navigation();
                }
            } else if (bean.getIsnameauth() == 2) {
                showRealNameReviewingDialog();
            }
        }
    }

    @Override
    public void queryPersonalFeats2View(PersonalFeatsBean bean) {
        // The feat icon is replaced only when a non-empty URL arrives, so an empty result keeps
        // the image already shown. ic_launcher is the default drawable passed to the loader.
        if (bean != null && !TextUtils.isEmpty(bean.getIcon())) {
            ImageLoaderProxy.getInstance().displayImage(
                    bean.getIcon(), imageFeats, R.drawable.ic_launcher);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_qr_code:
                startActivity(new Intent(getContext(), MyQrCodeActivity.class));
                break;
            case R.id.cl_head:
                startActivity(new Intent(getActivity(), PersonalInfoActivity.class));
                break;
            case R.id.tv_security_settings:
                startActivity(new Intent(getContext(), SecuritySettingsActivity.class));
                break;
            case R.id.tv_account_balance:
                jump2Wallet();
                break;
            case R.id.tv_shifuxian:
                ARouter.getInstance()
                        .build("/pinbao/master/line")
                        .navigation();
                break;
            case R.id.tv_about:
                ARouter.getInstance()
                        .build("/pinbao/about")
                        .navigation();
                break;
            case R.id.tv_feedback:
                ARouter.getInstance()
                        .build("/pinbao/feedback")
                        .navigation();

                break;

            case R.id.tv_my_home:
                // The home page route gets the member number from the cache rather than from
                // mBean.
                String tjid = CommonUsePojo.getInstance().getTjid();
                ARouter.getInstance()
                        .build("/pinbao/my/home")
                        .withInt("type", 1)
                        .withString("currentTjid", tjid)
                        .navigation();
                break;

            case R.id.tv_logout:
                logout();
                break;

            case R.id.tv_authenticate:
                // Fetches fresh status instead of using mBean; the result arrives in
                // queryUserStatus2View.
                mPresenter.queryUserStatus();
                break;

            case R.id.tv_change_user:
                // Switching is allowed only when the cached login type equals "2". Any other
                // value, null included, shows a toast instead.
                if (TextUtils.equals("2", CommonUsePojo.getInstance().getLoginType())) {
                    startActivity(new Intent(getContext(), SwitchAccountActivity.class));
                } else {
                    ToastHelper.show("会员号登录不能切换账号！");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 跳转到钱包界面
     */
    private void jump2Wallet() {
        // Uses the cached mBean rather than querying, so a tap before the first queryUserData2View
        // result is ignored. Status 0 or 3 prompts for authentication, 1 opens the wallet route, 2
        // shows the reviewing dialog, and any other value does nothing.
        if (mBean == null) {
            return;
        }

        if (mBean.getIsnameauth() == 0 || mBean.getIsnameauth() == 3) {
            authenticatePrompt();

        } else {
            if (mBean.getIsnameauth() == 1) {
                ARouter.getInstance()
                        .build("/wallet/main")
                        .navigation();
            } else if (mBean.getIsnameauth() == 2) {
                showRealNameReviewingDialog();
            }
        }
    }

    /**
     * 显示实名认证审核中弹窗
     */
    private void showRealNameReviewingDialog() {
        // getContext returns null once the fragment is detached, so a late call shows nothing.
        if (getContext() == null){
            return;
        }

        new AlertDialog.Builder(getContext())
                .setMessage("实名认证审核中")
                .setPositiveButton("确定", null)
                .show();
    }

    /**
     * 退出登录
     */
    private void logout() {
        // The session is cleared only inside the confirm callback passed here.
        CommonDialogHelper.showDialog(getContext(), "确认退出登录？", "确定",
                () -> {
                    // The session data is cleared first. Then a disconnect_channel_connection
                    // MessageEvent is posted for subscribers, and IM notifications are cleared.
                    CommonUsePojo.getInstance().logout();
                    EventBus.getDefault().post(MessageEvent.newInstance("disconnect_channel_connection"));
                    IMNotificationUtil.getInstance().clearNotification();
                    // Finishing is skipped when the host activity is missing, destroyed or already
                    // finishing.
                    if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                        getActivity().finish();
                    }
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LoginTypeActivity.class);
                    // NEW_TASK with CLEAR_TASK starts the login screen in a fresh task and removes
                    // the previous back stack, so Back cannot return to logged-in screens.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }, "取消");
    }

    /**
     * 请先实名认证后使用
     */
    private void authenticatePrompt() {
        if (getContext() == null){
            return;
        }

        // The field is assigned so that onDestroy and authentication can dismiss this dialog. Each
        // call replaces the previous reference.
        mDialog = new CustomDialog.Builder(getContext())
                .setMessage("请先实名认证后使用")
                .setNegativeButton(R.string.app_authenticate_now, R.color.colorAccent, (dialog, which) -> authentication())
                .setPositiveButton(R.string.app_not_certified_yet, R.color.colorTextGray, null)
                .create();
        mDialog.show();
    }

    /**
     * 跳转实名认证界面
     */
    private void authentication() {
        // Uses the same type routing as queryUserStatus2View, but reads the cached mBean: 1 opens
        // the ID card form, 2 the company form, anything else the role chooser.
        if (mBean == null) {
            return;
        }

        if (mBean.getType() == 1) {
            startActivity(new Intent(getActivity(), IdCardAuthenticationActivity.class));
        } else if (mBean.getType() == 2) {
            startActivity(new Intent(getActivity(), CompanyAuthenActivity.class));
        } else {
            startActivity(new Intent(getActivity(), RollChooseActivity.class));
        }

        // Closes the prompt after launching the form. This runs only from the prompt's button, so
        // mDialog is already set.
        mDialog.dismiss();
    }
}
