/*
 * Lists the user's bound bank cards and lets them add a card, finish binding one or unbind one.
 * The list is loaded with queryBindDataList("0") at start, on reload and whenever a
 * bank_data_change or unbind event arrives, and it shows in a three-colour card adapter or on the
 * empty page. Tapping continue-bind on an unfinished card stores that card's details in the
 * fields, then either asks the presenter to send an SMS code or opens account verification.
 * bindBankCardFirst2View reads those stored fields to start the next screen.
 */
package com.telbetra.pinbao.wallet.bankcard;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.library.base.adapter.CommonRVAdapter;
import com.telbetra.library.base.adapter.holder.ViewHolder;
import com.telbetra.library.base.commonevents.OnCommonCallBackListener;
import com.telbetra.library.base.entity.event_bus.MessageEvent;
import com.telbetra.library.base.fragment.EmptyFragment;
import com.telbetra.library.utils.DrawableUtil;
import com.telbetra.library.utils.FastUtil;
import com.telbetra.library.utils.ResourcesUtil;
import com.telbetra.library.utils.helper.ToastHelper;
import com.telbetra.pinbao.wallet.R;
import com.telbetra.pinbao.wallet.dialog.MyBankCardFunctionDialog;
import com.telbetra.pinbao.wallet.response.AccountInfoBean;
import com.telbetra.pinbao.wallet.response.BindCardBean;
import com.telbetra.pinbao.wallet.util.DataUtil;
import com.telbetra.pinbao.wallet.verification.AccountVerificationActivity;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Desc: 我的银行卡
 */
public class MyBankCardActivity extends BaseMvpActivity<IMyBankCard.IPresenter> implements
        IMyBankCard.IView {

    /**
     * These four hold the card last tapped for continue-bind; bindBankCardFirst2View reads them,
     * so they must be set before that request is sent.
     */
    String mobile = ""; //手机号
    String account = ""; //银行卡号
    String bankName = ""; //银行名字
    String accountName = ""; //账号名称
    private RecyclerView mRecyclerView = null;


    @Override
    protected IMyBankCard.IPresenter createPresenter() {
        return new MyBankCardPresenter(this);
    }

    /**
     * Shown in place of the list when displayEmpty is called.
     */
    @Override
    protected EmptyFragment getEmptyFragment(String pageName) {
        return EmptyFragment.newInstance(R.layout.fragment_empty1);
    }

    /**
     * Retry from the empty page runs the same list query again.
     */
    @Override
    public void onReload() {
        mPresenter.queryBindDataList("0");
    }

    /**
     * The right header text adds a card, but only after the certification type comes back and is
     * passed to BindCardCompanyActivity.
     */
    @Override
    public void onRightClick(View view) {
        mPresenter.queryCertificationType();
    }


    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_my_bank_card;
    }

    @Override
    public void initViews() {
        super.initViews();
        mRecyclerView = findViewById(R.id.recycler_view);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("银行卡").setRightText("添加银行卡").setIsShowLine(false);
        mRecyclerView.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_main_color));
        mPresenter.queryBindDataList("0");
    }

    @Override
    public boolean isExistEventBus() {
        return true;
    }

    /**
     * Reloads the list after a successful SMS binding, which posts bank_data_change, or after an
     * event matching UnbindBankCardActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if (FastUtil.isItTAG(event, "bank_data_change")
                || FastUtil.isItTAG(event, UnbindBankCardActivity.class)) {
            mPresenter.queryBindDataList("0");
        }
    }


    @Override
    public void queryCertificationType2View(AccountInfoBean bean) {
        // A null bean leaves the screen as it is; otherwise the numeric type is passed on as a
        // string.
        if (bean != null) {
            BindCardCompanyActivity.start(this, String.valueOf(bean.getType()));
        }
    }

    @Override
    public void queryBindDataList2View(List<BindCardBean> list) {
        // Null and empty lists both show the empty page.
        if (list == null || list.isEmpty()) {
            displayEmpty();
        } else {
            concealAll();
            if (mRecyclerView != null) {
                // The adapter is built once, and later loads only replace its data.
                if (mRecyclerView.getAdapter() == null) {
                    mRecyclerView.setAdapter(initAdapter(list));
                } else {
                    ((CommonRVAdapter<BindCardBean>) mRecyclerView.getAdapter()).setDataList(list);
                }
            }
        }
    }

    /**
     * @param identify   绑定Id
     * @param message    提示
     * @param verifyType 验证方式，1为短信验证，2为账户验证
     */
    @Override
    public void bindBankCardFirst2View(String identify, String message, int verifyType) {
        // Type 1 opens the SMS screen with the identify, so that screen skips resending and just
        // counts down; type 2 opens account verification; any other type does nothing.
        if (verifyType == 1) {
            BindCardSMSVerificationActivity.start(this, identify, mobile, account);
            showToast(message);
        } else if (verifyType == 2) {
            AccountVerificationActivity.start(this, accountName, account, bankName, identify);
        }
    }

    private CommonRVAdapter initAdapter(List<BindCardBean> list) {
        return new CommonRVAdapter<BindCardBean>(MyBankCardActivity.this, list) {
            @Override
            protected int getBodyLayoutResource(BindCardBean bean, int position) {
                return R.layout.adapter_my_bank_card;
            }

            @Override
            protected void bindBodyData(ViewHolder holder, BindCardBean bean, int position) {
                ConstraintLayout clCardBg = holder.getView(R.id.cl_card_bg);
                TextView tvBankName = holder.getView(R.id.tv_bank_name);
                TextView tvBankNumber = holder.getView(R.id.tv_bank_number);
                TextView tvContinueBind = holder.getView(R.id.tv_continue_bind);

                // A colour of -1 would leave the layout's own background in place.
                if (getBodyBg(position) != -1) {
                    clCardBg.setBackground(DrawableUtil.getDrawable(ResourcesUtil.getDimenRes(R.dimen.dp8), getBodyBg(position)));
                }
                tvBankName.setText(bean.getBankname());
                tvBankNumber.setText(DataUtil.handleBankNumber(bean.getAccountno()));

                // Fully bound cards hide the continue-bind button.
                if (bean.isBindSuccess()) {
                    tvContinueBind.setVisibility(View.GONE);
                } else {
                    tvContinueBind.setVisibility(View.VISIBLE);
                    tvContinueBind.setBackground(DrawableUtil.getDrawable(getContext().getResources().getDimension(R.dimen.dp5), 0x88000000));
                    tvContinueBind.setOnClickListener((v) -> {
                        // Stores the tapped card so that bindBankCardFirst2View can use it when
                        // the presenter answers.
                        mobile = bean.getMobile();
                        bankName = bean.getBankname();
                        account = bean.getAccountno();
                        accountName = bean.getAccountname();
                        int verifytype = bean.getVerifytype();
                        // Type 1 asks the server to send a code first; type 2 already has an
                        // identify on the card and goes straight to account verification; 0 shows
                        // a contact-support toast, and any other value does nothing.
                        if (verifytype == 1) {
                            mPresenter.bindBankCardFirst(mobile, bean.getAccountno(), bankName);
                        } else if (verifytype == 2) {
                            AccountVerificationActivity.start(MyBankCardActivity.this, accountName, account, bankName, bean.getIdentify());
                        } else if (verifytype == 0) {
                            ToastHelper.show("未知的绑卡验证方式，请联系客服处理。");
                        }
                    });
                }
                // Tapping the card body opens the function dialog; its callback hands back a card,
                // and that card's number feeds the unbind prompt.
                holder.itemView.setOnClickListener((view) ->
                        MyBankCardFunctionDialog.newInstance(bean, new OnCommonCallBackListener() {
                            @Override
                            public <T> void onCallBack(int position, T t) {
                                BindCardBean cardBean = (BindCardBean) t;
                                if (cardBean != null) {
                                    showHintDialog(cardBean.getAccountno());
                                }
                            }
                        }).show(getSupportFragmentManager(), MyBankCardFunctionDialog.class.getName())
                );

            }

            private int getBodyBg(int position) {
                // position % 3 picks one of three colours; for example, position 4 gives index 1
                // and the second colour. For a non-negative position one case always matches, so
                // -1 is only a fallback.
                int index = position % 3;
                switch (index) {
                    case 0:
                        return Color.parseColor("#64A4ED");
                    case 1:
                        return Color.parseColor("#AE78F2");
                    case 2:
                        return Color.parseColor("#E29C61");
                }
                return -1;
            }
        };
    }

    /**
     * 显示是否解绑提示框
     */
    final void showHintDialog(String accountno) {
        // Confirming opens the unbind screen for that card number; the list refreshes if an event
        // matching UnbindBankCardActivity later reaches onEventMainThread.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("是否解绑当前绑定的银行卡")
                .setPositiveButton("解绑", (dialog, which) -> {
                    UnbindBankCardActivity.start(MyBankCardActivity.this, accountno);
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
