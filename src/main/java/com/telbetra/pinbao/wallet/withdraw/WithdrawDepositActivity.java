/*
 * Withdrawal screen. On start it requests the account balance and the bound cards, and preselects
 * the first card; an empty card list closes the screen. Next checks the card, an amount between 10
 * and 50000, and the available balance, then opens a password dialog. The entered password goes to
 * the presenter for verification, and verifyOldPassword2View then passes a WithdrawDepositBean to
 * VerificationCodeActivity. A MessageEvent tagged with VerificationCodeActivity finishes this
 * screen, and companyWithdrawDeposit2View posts such an event itself.
 */
package com.telbetra.pinbao.wallet.withdraw;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.library.base.entity.event_bus.MessageEvent;
import com.telbetra.library.utils.FastUtil;
import com.telbetra.pinbao.wallet.R;
import com.telbetra.pinbao.wallet.dialog.InputPasswordDialog;
import com.telbetra.pinbao.wallet.response.AccountBalanceBean;
import com.telbetra.pinbao.wallet.response.BindCardBean;
import com.telbetra.pinbao.wallet.response.ValidateOldPassBean;
import com.telbetra.pinbao.wallet.response.WithdrawDepositBean;
import com.telbetra.pinbao.wallet.response.WithdrawDepositResultBean;
import com.telbetra.pinbao.wallet.util.DataUtil;
import com.telbetra.pinbao.wallet.util.InputDecimalsFilter;
import com.telbetra.pinbao.wallet.verification.VerificationCodeActivity;
import com.telbetra.pinbao.wallet.widget.BankCardPopupWindow;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 提现
 */
public class WithdrawDepositActivity extends BaseMvpActivity<IWithdrawDeposit.IPresenter>
        implements IWithdrawDeposit.IView, View.OnClickListener, InputPasswordDialog.OnDialogListener {

    /**
     * Created on the first Next that passes validation and reused afterwards; released and cleared
     * in onDestroy.
     */
    private InputPasswordDialog mPasswordDialog = null;

    @Override
    protected IWithdrawDeposit.IPresenter createPresenter() {
        return new WithdrawDepositPresenter(this);
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    protected void onDestroy() {
        if (mPasswordDialog != null) {
            mPasswordDialog.release();
            mPasswordDialog = null;
        }

        if (mAccountBalanceBean != null) {
            mAccountBalanceBean = null;
        }
        super.onDestroy();
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_withdraw_deposit;
    }

    private TextView mTvHint = null;
    private TextView mTvBankName = null;
    private TextView mTvBalance = null;
    private EditText mEtMoney = null;
    private Button btnNext = null;

    @Override
    public void initViews() {
        super.initViews();
        mTvHint = findViewById(R.id.tv_hint);
        mTvBankName = findViewById(R.id.tv_bank_name);
        mTvBalance = findViewById(R.id.tv_balance);
        mEtMoney = findViewById(R.id.et_money);
        btnNext = findViewById(R.id.btn_next);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        findViewById(R.id.cl_select_btn).setOnClickListener(this);
        btnNext.setOnClickListener(this);
        // The filter caps typed input at 50000.0 and supplies the over-limit hint text.
        mEtMoney.setFilters(new InputFilter[]{new InputDecimalsFilter().setMAX_VALUE(50000.0).setHintMessage("提现金额不得超过" + 50000.0 + "元")});
        mEtMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty input disables Next and restores the default note shown under the field.
                if (TextUtils.isEmpty(s.toString())) {
                    mTvHint.setText("注：当日充值或到账的零钱需24小时后可提现");
                    btnNext.setEnabled(false);
                } else {
                    // Next is enabled only for 10 ≤ value ≤ 50000, e.g. "9.5" stays disabled and
                    // "10" enables it.
                    if (Double.parseDouble(s.toString()) < 10 || Double.parseDouble(s.toString()) > 50000) {
                        btnNext.setEnabled(false);
                    } else {
                        btnNext.setEnabled(true);
                    }
                    mTvHint.setText("提现金额不得少于10元");
                }
            }
        });
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("提现");

        // Both requests run asynchronously; their results arrive in accountBalance2view and
        // queryBindDataList2View in no fixed order.
        mPresenter.queryAccountBalance();
        mPresenter.queryBindDataList("2");
    }

    @Override
    public boolean isExistEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        // Also fires after this activity's own post in companyWithdrawDeposit2View, closing the
        // screen.
        if (FastUtil.isItTAG(event, VerificationCodeActivity.class)) {
            this.finish();
        }
    }

    private BindCardBean mBindCardBean = null;

    private void setWithdrawDepositBankCardView(BindCardBean bean) {
        // A null bean is ignored, so the previous selection and label stay in place.
        if (bean != null) {
            mBindCardBean = bean;
            // The label is the bank name followed, in parentheses, by DataUtil.getStringLastFour
            // of the account number with 4.
            String temp = mBindCardBean.getBankname() + "(" + DataUtil.getStringLastFour(mBindCardBean.getAccountno(), 4) + ")";
            mTvBankName.setText(temp);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cl_select_btn) {
            selectBankCard();
        } else if (id == R.id.btn_next) {
            // The checks run in order and only the first failure shows a toast; the dialog opens
            // only when all of them pass, so mBindCardBean is non-null whenever verification can
            // start.
            if (mBindCardBean == null) {
                showToast("请选择提现银行卡");
            } else if (TextUtils.isEmpty(getMoney())) {
                showToast("请输入提现金额");
            } else if (Double.parseDouble(getMoney()) < 10) {
                showToast("提现金额不得少于" + DataUtil.handleDouble1(10.0) + "元");
            } else if (Double.parseDouble(getMoney()) > 50000) {
                showToast("提现金额不得大于" + DataUtil.handleDouble1(50000.0) + "元");
            } else if (mAccountBalanceBean == null || Double.parseDouble(getMoney()) > DataUtil.formatDouble(mAccountBalanceBean.getBalance())) {
                showToast("输入金额超过可提现余额");
            } else {
                if (mPasswordDialog == null) {
                    mPasswordDialog = new InputPasswordDialog().setType("提现金额：").setOnDialogListener(this);
                }
                mPasswordDialog.setMoney(getMoney()).show(getSupportFragmentManager(), WithdrawDepositActivity.class.getName());
                // Opens the keyboard for the password view after a short delay.
                showKeyBoard();
            }
        }
    }

    private List<BindCardBean> mList = null;

    private void selectBankCard() {
        // Tapping does nothing until a non-empty card list has loaded.
        if (mList != null && !mList.isEmpty()) {
            // The current selection is passed in so the popup knows which card is chosen.
            BankCardPopupWindow popupWindow = new BankCardPopupWindow(this, mList, mBindCardBean);
            new XPopup.Builder(this).isDestroyOnDismiss(true).asCustom(popupWindow).show();
            // Picking a card closes the popup and applies the card at that position from mList.
            popupWindow.setOnClickListener((BankCardPopupWindow.OnClickListener) position -> {
                popupWindow.dismiss();
                BindCardBean bean = mList.get(position);
                setWithdrawDepositBankCardView(bean);
            });
        }
    }

    @Override
    public String getMoney() {
        // The trimmed text after DataUtil.handleDouble1; this same value is used for validation,
        // for the dialog and for the amount sent on.
        return DataUtil.handleDouble1(mEtMoney.getText().toString().trim());
    }

    private AccountBalanceBean.DataBean mAccountBalanceBean = null;

    @Override
    public void accountBalance2view(AccountBalanceBean.DataBean bean) {
        mAccountBalanceBean = bean;

        // With no balance, "¥0.00" is shown and onClick still rejects withdrawal because
        // mAccountBalanceBean is null.
        String temp = mAccountBalanceBean != null ? mAccountBalanceBean.getBalance() : "0.00";
        temp = "¥" + temp;
        mTvBalance.setText(temp);
    }

    @Override
    public void verifyOldPassword2View(ValidateOldPassBean.DataBean bean) {
        // The identify value from the verification result, or an empty string when no data is
        // returned.
        String temp = bean != null ? bean.getIdentify() : "";
        String type = "1";
        if (TextUtils.equals("1", type)) {
            // Bundles phone, identify, amount, card number and card label for
            // VerificationCodeActivity.
            WithdrawDepositBean w_bean = new WithdrawDepositBean();
            w_bean.setPhone(mBindCardBean.getMobile());
            w_bean.setIdentify(temp);
            w_bean.setAmt(getMoney());
            w_bean.setBankCardNo(mBindCardBean.getAccountno());
            w_bean.setBankInfo(mBindCardBean.getBankname() + "(" + DataUtil.getStringLastFour(mBindCardBean.getAccountno(), 4) + ")");
            VerificationCodeActivity.start(this, w_bean);
        } else if (TextUtils.equals("2", type)) {
            mPresenter.companyWithdrawDeposit(temp, getMoney());
        }
    }

    @Override
    public void companyWithdrawDeposit2View(WithdrawDepositResultBean bean) {
        // Posts the same tag that onEventMainThread listens for, so other screens subscribed to it
        // can close as well.
        EventBus.getDefault().post(MessageEvent.newInstance(VerificationCodeActivity.class.getName()));
        if (bean != null) {
            bean.getAmt();
        }
        if (bean != null) {
            bean.getFee();
        }
        finish();
    }

    @Override
    public void queryBindDataList2View(List<BindCardBean> list) {
        // With no bound card there is nothing to withdraw to, so the screen closes.
        if (list != null && !list.isEmpty()) {
            mList = list;
            BindCardBean bean = list.get(0);
            setWithdrawDepositBankCardView(bean);
        } else {
            this.finish();
        }
    }

    public void showKeyBoard() {
        // Waits 300 ms so the dialog's password view exists after show() before the keyboard is
        // requested; the result is handled on the main thread.
        Observable.timer(300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLife())
                .subscribe(aLong -> {
                    // If the dialog or its input view is still missing after the delay, no
                    // keyboard is shown.
                    if (mPasswordDialog != null && mPasswordDialog.getPasswordInputView() != null) {
                        InputMethodManager imm = (InputMethodManager) mPasswordDialog.getPasswordInputView().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.showSoftInput(mPasswordDialog.getPasswordInputView(), InputMethodManager.SHOW_FORCED);
                        }
                    }
                });
    }

    @Override
    public void onInputPasswordFinish(String password) {
        // Dismisses only while the dialog is showing, then sends the password for verification;
        // the flow continues in verifyOldPassword2View.
        if (mPasswordDialog != null && mPasswordDialog.getDialog() != null && mPasswordDialog.getDialog().isShowing()) {
            mPasswordDialog.dismiss();
        }
        //验证原密码
        mPresenter.verifyOldPassword(password);
    }

}
