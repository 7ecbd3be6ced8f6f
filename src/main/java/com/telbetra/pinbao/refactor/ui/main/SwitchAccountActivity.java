/*
 * Lists accounts bound to the current mobile in a two-column grid and logs into the one the user
 * taps. initValue asks the presenter for the list, and queryByMobile2View installs an adapter when
 * the list is not empty. Each cell highlights the account whose tjid matches the stored one and
 * shows an icon for type 1 or 2. Tapping an avatar calls login with that account's tjid and
 * password. login2View saves the returned session and profile into CommonUsePojo, posts
 * "update_login_account", clears IM notifications and redraws the grid so the highlight moves.
 */
package com.telbetra.pinbao.refactor.ui.main;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.library.base.adapter.CommonRVAdapter;
import com.telbetra.library.base.adapter.holder.ViewHolder;
import com.telbetra.library.base.entity.event_bus.MessageEvent;
import com.telbetra.library.utils.DrawableUtil;
import com.telbetra.library.utils.ImageLoaderProxy;
import com.telbetra.library.utils.LogUtils;
import com.telbetra.library.utils.ResourcesUtil;
import com.telbetra.library.widget.CircleImageView;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.im.IMNotificationUtil;
import com.telbetra.pinbao.refactor.network.entity.gson.main.AccountInfoBean;
import com.telbetra.pinbao.refactor.network.entity.gson.user.UserInfoEntity;
import com.telbetra.pinbao.refactor.ui.main.mvp.ISwitchAccount;
import com.telbetra.pinbao.refactor.ui.main.mvp.SwitchAccountPresenter;
import com.telbetra.pinbao.refactor.util.DataUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SwitchAccountActivity extends BaseMvpActivity<ISwitchAccount.IPresenter> implements ISwitchAccount.IView {

    private TextView tv_my_mobile;
    private RecyclerView recycler_view;

    @Override
    protected ISwitchAccount.IPresenter createPresenter() {
        return new SwitchAccountPresenter(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        recycler_view = findViewById(R.id.recycler_view);
        tv_my_mobile = findViewById(R.id.tv_my_mobile);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        recycler_view.setNestedScrollingEnabled(false);
        recycler_view.setLayoutManager(new GridLayoutManager(this, 2));
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("切换账号");
        // Shows the formatted stored mobile followed by the "bound accounts" label.
        tv_my_mobile.setText(DataUtil.handlerMobile(CommonUsePojo.getInstance().getMobile())
                .concat("绑定的账号"));
        mPresenter.queryByMobile();
    }

    @Override
    public void queryByMobile2View(List<AccountInfoBean> result) {
        // A null or empty result sets no adapter, which leaves the grid blank.
        if (result != null && !result.isEmpty()) {
            recycler_view.setAdapter(initAdapter(result));
        }

    }

    private CommonRVAdapter<AccountInfoBean> initAdapter(List<AccountInfoBean> list) {
        return new CommonRVAdapter<AccountInfoBean>(this, list) {
            @Override
            protected int getBodyLayoutResource(AccountInfoBean accountInfoBean, int position) {
                return R.layout.adapter_switch_account;
            }

            @Override
            protected void bindBodyData(ViewHolder holder, AccountInfoBean bean, int position) {
                CircleImageView civ_head_img = holder.getView(R.id.civ_head_img);
                ImageView iv_type = holder.getView(R.id.iv_type);
                TextView tv_name = holder.getView(R.id.tv_name);
                TextView tv_tag = holder.getView(R.id.tv_tag);
                View v_tag = holder.getView(R.id.v_tag);

                // Compares against the stored tjid at bind time. After login2View saves the new
                // tjid and notifies the adapter, the highlight moves to the new account.
                if (TextUtils.equals(CommonUsePojo.getInstance().getTjid(), bean.getTjid())) {
                    civ_head_img.setBorderWidth(ResourcesUtil.getDimensionPixelOffsetRes(R.dimen.dp2));
                    tv_tag.setVisibility(View.VISIBLE);
                    tv_name.setTextColor(ResourcesUtil.getColorRes(R.color.text_main_color));
                    tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    v_tag.setVisibility(View.VISIBLE);
                } else {
                    civ_head_img.setBorderWidth(0);
                    // INVISIBLE keeps the tag's space in the layout, while v_tag below is GONE and
                    // takes none.
                    tv_tag.setVisibility(View.INVISIBLE);
                    tv_name.setTextColor(ResourcesUtil.getColorRes(R.color.text_minor_color));
                    tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    v_tag.setVisibility(View.GONE);
                }

                /*
                 1：个人  2:企业
                 */
                if (bean.getType() == 1) {
                    iv_type.setVisibility(View.VISIBLE);
                    iv_type.setImageResource(R.drawable.ic_account_person);
                } else if (bean.getType() == 2) {
                    iv_type.setVisibility(View.VISIBLE);
                    iv_type.setImageResource(R.drawable.ic_account_company);
                } else {
                    // Any type other than 1 or 2 hides the icon.
                    iv_type.setVisibility(View.GONE);
                }

                v_tag.setBackground(DrawableUtil.getDrawable(
                        ResourcesUtil.getDimenRes(R.dimen.dp7),
                        ResourcesUtil.getColorRes(R.color.app_theme_color)));

                ImageLoaderProxy.getInstance().displayImage(bean.getHead(), civ_head_img, R.drawable.ic_head_default);
                tv_name.setText(bean.getNickname());

                // Only the avatar is clickable. A new listener is set on each bind, so it always
                // uses the bean currently bound; tapping the current account logs in again.
                civ_head_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.login(bean.getTjid(), bean.getPassword());
                    }
                });
            }
        };
    }

    @Override
    public void login2View(String tjid, UserInfoEntity result) {
        CommonUsePojo.getInstance().saveSecretKey(result.getSecretKey());
        CommonUsePojo.getInstance().saveSessionId(result.getSessionId());
        CommonUsePojo.getInstance().saveUserRole(result.getUserRole());
        CommonUsePojo.getInstance().saveSessionKey(result.getSessionkey());
        // The id is stored as a string. It is built by concatenation so the next bind's
        // TextUtils.equals compares it against bean.getTjid().
        CommonUsePojo.getInstance().saveTjid("" + result.getTjId());
        CommonUsePojo.getInstance().saveMobile(result.getMobile());
        LogUtils.d("TAG", "mobile==>" + result.getMobile());
        CommonUsePojo.getInstance().saveName(result.getName());
        CommonUsePojo.getInstance().saveNickname(result.getNickname());
        CommonUsePojo.getInstance().saveHeadUrl(result.getHead());
        // The login flag is saved only after every session and profile field is written.
        CommonUsePojo.getInstance().saveLoginStatus(true);

        // Tells other screens listening on EventBus that the logged-in account changed.
        EventBus.getDefault().post(MessageEvent.newInstance("update_login_account"));
        IMNotificationUtil.getInstance().clearNotification();
        // Rebinds every cell so the highlight follows the newly stored tjid.
        recycler_view.getAdapter().notifyDataSetChanged();
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_switch_account;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

}
