/*
 * Screen where the user types a six-character payment password to remove a bank card. The card
 * number comes in through the launching intent. The unbind button appears only while exactly six
 * characters are entered, and pressing it hands off to the presenter. The presenter reads the
 * password and card number back through this view's getters. When the unbind succeeds, the screen
 * posts an EventBus event, shows a toast and closes itself.
 */
package com.telbetra.pinbao.wallet.bankcard;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.Button;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.library.base.entity.event_bus.MessageEvent;
import com.telbetra.library.utils.helper.TextChangedHelper;
import com.telbetra.library.utils.helper.ToastHelper;
import com.telbetra.pinbao.wallet.R;
import com.telbetra.pinbao.wallet.widget.PasswordInputView;

import org.greenrobot.eventbus.EventBus;

public class UnbindBankCardActivity extends BaseMvpActivity<IUnbindBankCard.IPresenter> implements IUnbindBankCard.IView, View.OnClickListener {

    private PasswordInputView mPasswordInputView;
    private Button mBtnUnbind;

    /**
     * The card number is stored under key_card_num, and getAccountno reads it back under the same
     * key, so the two must stay in step.
     */
    public static void start(Activity context, String accountno) {
        Intent intent = new Intent(context, UnbindBankCardActivity.class);
        intent.putExtra("key_card_num", accountno);
        context.startActivity(intent);
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    protected IUnbindBankCard.IPresenter createPresenter() {
        return new UnbindBankCardPresenter(this);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_unbind_bank_card;
    }

    @Override
    public void initViews() {
        super.initViews();
        mPasswordInputView = (PasswordInputView) findViewById(R.id.password_input_view);
        mBtnUnbind = (Button) findViewById(R.id.btn_unbind);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        mBtnUnbind.setOnClickListener(this);
        mPasswordInputView.addTextChangedListener(new TextChangedHelper() {
            @Override
            public void afterTextChanged(Editable s) {
                // The length is checked before trimming, so the button shows at exactly six
                // characters and disappears again as soon as one is deleted or added.
                mBtnUnbind.setVisibility(s.length() == 6 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("验证支付密码").setRightText("忘记支付密码");
    }

    @Override
    public void onRightClick(View v) {
        // The forgot-password link opens the SMS verification route through ARouter, passing the
        // type value unchanged.
        ARouter.getInstance().build("/pinbao/sms/verification")
                .withString("type", "1001")
                .navigation();
    }

    @Override
    public String getPassword() {
        // The text is trimmed before it reaches the model, which hashes it.
        return mPasswordInputView.getText().toString().trim();
    }

    @Override
    public String getAccountno() {
        // Returns an empty string only when there is no intent; an intent without the extra still
        // yields null.
        return getIntent() != null ? getIntent().getStringExtra("key_card_num") : "";
    }

    @Override
    public void unBindBank2View() {
        // The event carries this class's name, so subscribers can tell which screen finished the
        // unbind.
        EventBus.getDefault().post(MessageEvent.newInstance(UnbindBankCardActivity.class.getName()));
        ToastHelper.show("解绑成功!");
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_unbind) {
            mPresenter.unBindBank();
        }
    }
}
