/*
 * Recharge screen: on start it asks the presenter for recharge data and keeps the first returned
 * bank card. The Next button checks that the amount is at least 10 and, when rb_apple_pay is
 * checked, asks the presenter to register the payment; the presenter answers through
 * startApplePay, which saves the order id and opens the UnionPay control with the server's tn.
 * onActivityResult reads pay_result: success posts an event, opens RechargeSuccessActivity and
 * closes this page, while fail or cancel discard the order id. A MessageEvent tagged with
 * VerificationCodeActivity also closes the page.
 */
package com.telbetra.pinbao.wallet.recharge;

import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.library.base.entity.event_bus.MessageEvent;
import com.telbetra.library.utils.FastUtil;
import com.telbetra.pinbao.wallet.R;
import com.telbetra.pinbao.wallet.response.InitRechargeBean;
import com.telbetra.pinbao.wallet.response.RegisterRechargeBean;
import com.telbetra.pinbao.wallet.util.DataUtil;
import com.telbetra.pinbao.wallet.util.DateUtils;
import com.telbetra.pinbao.wallet.util.InputDecimalsFilter;
import com.telbetra.pinbao.wallet.verification.VerificationCodeActivity;
import com.unionpay.UPPayAssistEx;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Desc: 充值
 */
public class RechargeActivity extends BaseMvpActivity<IRecharge.IPresenter> implements View.OnClickListener, IRecharge.IView {

    // 界面组件
    private EditText mEtMoney;
    /**
     * The checked button picks the payment route in onClick.
     */
    private RadioGroup mRadioGroup;
    // 变量
    private String mOrderNumber = null;
    // 可空
    private InitRechargeBean.ListBean mBankBean = null; // 银行卡对象

    private RegisterRechargeBean.DataBean mRechargeBean = null;



    @Override
    protected IRecharge.IPresenter createPresenter() {
        return new RechargePresenter(this);
    }

    @Override
    public boolean isExistEventBus() {
        return true;
    }

    @Override
    protected void onDestroy() {
        if (mOrderNumber != null) {
            mOrderNumber = null;
        }
        super.onDestroy();
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_recharge_layout;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    public void initViews() {
        super.initViews();
        mEtMoney = findViewById(R.id.et_money);
        mRadioGroup = findViewById(R.id.radio_group);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        // 充值框，不大于50000元
        mEtMoney.setFilters(new InputFilter[]{new InputDecimalsFilter().setMAX_VALUE(50000)
                .setHintMessage("充值的金额不得大于50000.00元")});
        // 点击事件
        findViewById(R.id.btn_next).setOnClickListener(this);
    }

    /**
     * 初始化值
     */
    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("充值");
        // Starts the load whose result arrives in initRecharge2View, which also closes the loading
        // dialog the presenter shows.
        mPresenter.initRecharge();
    }

    /**
     * 处理银联支付控件返回的支付结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with no intent, no extras or an empty pay_result are ignored, and so is any
        // value other than success, fail or cancel, which keeps mOrderNumber.
        if (data == null) {return;}
        if (data.getExtras() == null) {return;}
        String sResult = data.getExtras().getString("pay_result");
        if (TextUtils.isEmpty(sResult)) {return;}
        if (sResult.equalsIgnoreCase("success")) {
            // 处理支付成功逻辑
            showToast("支付成功！");
            EventBus.getDefault().post(MessageEvent.newInstance(RechargeActivity.class.getName()));
            // The amount is read again from the input field at this point, so the success page
            // shows what the field holds now; the order number is the one startApplePay stored.
            RechargeSuccessActivity.start(this,getRechargeAmount(),mOrderNumber,"云闪付", DateUtils.longToDate(System.currentTimeMillis()));
            finish();
        } else if (sResult.equalsIgnoreCase("fail")) {
            // Clearing the order id means a later success can only report one saved by a new
            // startApplePay.
            mOrderNumber = null;
            // 交易失败
            showToast("支付失败！");
        } else if (sResult.equalsIgnoreCase("cancel")) {
            mOrderNumber = null;
            // 交易取消：用户在支付控件中取消支付
            showToast("用户取消了支付");
        }
    }

    /**
     * 验证码页面发出消息时关闭本页
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        // Any event whose tag matches VerificationCodeActivity closes this page, whatever the
        // payment state.
        if (FastUtil.isItTAG(event, VerificationCodeActivity.class)) {
            finish();
        }
    }

    /**
     * 获取银行卡的名和最后4位
     * @return
     */
    private String getBankInfo() {
        if (mBankBean != null) {
            // Gives the bank name followed by the getStringLastFour result in parentheses, e.g.
            // name(1234) when that call yields 1234; an empty string when no card was loaded.
            return mBankBean.getBankname() + "(" + DataUtil.getStringLastFour(mBankBean.getCardtno(), 4) + ")";
        }
        return "";
    }

    @Override
    public void onClick(View view) {
        // isEmpty short-circuits so parseDouble never sees an empty amount; a parsed 9.99 is below
        // 10 and stops here with a toast, while 10 or more passes on.
        if (view.getId() == R.id.btn_next) {
            // 获取输入的数字，重置为2位小数
            if (TextUtils.isEmpty(getRechargeAmount()) || Double.parseDouble(getRechargeAmount()) < 10) {
                showToast("充值金额不得小于" + DataUtil.handleDouble1(10) + "元");
                return;
            }
            // 判断支付途径
            if (mRadioGroup.getCheckedRadioButtonId() == R.id.rb_apple_pay) {
                // Only the rb_apple_pay choice sends a request; with any other button checked,
                // Next does nothing after the amount check.
                mPresenter.applyPayRecharge(getRechargeAmount());
            }
        }
    }

    @Override
    public String getRechargeAmount() {
        // Trimmed input goes through handleDouble1 both here and in the minimum check, so both see
        // the same value.
        return DataUtil.handleDouble1(mEtMoney.getText().toString().trim());
    }

    @Override
    public void initRecharge2View(InitRechargeBean bean) {
        dismissLoadingDialog();
        // Keeps only the first card; a null or empty list leaves mBankBean null, and getBankInfo
        // then returns an empty string.
        mBankBean = bean.getData() != null && !bean.getData().isEmpty() ? bean.getData().get(0) : null;
    }

    @Override
    public void startApplePay(RegisterRechargeBean.DataBean bean) {
        // Saved before the payment control opens because onActivityResult needs it for the success
        // page.
        mOrderNumber = bean.getOrderid();
        // tn 为每次交易的唯一标识，由服务端下发
        UPPayAssistEx.startPay(RechargeActivity.this, null, null, bean.getTn(), "00");

    }
}
