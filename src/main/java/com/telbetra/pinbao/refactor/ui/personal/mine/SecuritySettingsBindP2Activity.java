/*
 * Second step of binding a phone: the user enters a new mobile number, requests an SMS code for
 * it, and submits the code. Numbover tracks the stage. The first "next" tap checks the number and
 * switches the layout to code entry. The second tap sends the code to the Send2Sms presenter. If
 * verification succeeds, a separate AddOrUpMobilePresenter binds the number, and its success opens
 * the bind-success screen. ThreadTime is the resend countdown shared by onClick and the handler.
 */
package com.telbetra.pinbao.refactor.ui.personal.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.library.utils.LogUtils;
import com.telbetra.library.utils.helper.ToastHelper;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.ui.personal.mine.bindphone.phonecode.PhoneCode;
import com.telbetra.pinbao.refactor.ui.personal.mvp.AddOrUpMobilePresenter;
import com.telbetra.pinbao.refactor.ui.personal.mvp.AddOrUpMobileinfo;
import com.telbetra.pinbao.refactor.ui.personal.mvp.Send2SmsInfo;
import com.telbetra.pinbao.refactor.ui.personal.mvp.Send2SmsPresenter;

public class SecuritySettingsBindP2Activity extends BaseMvpActivity<Send2SmsInfo.IPresenter> implements Send2SmsInfo.IView, View.OnClickListener, AddOrUpMobileinfo.IView{
    private LinearLayout Lay_phone, Lay_address;
    private Button bt_back, bt_okover, bt_offgetcode, bt_getcode;
    private TextView tv_logHead, tv_mobile, tv_log;
    private ImageView iv_bg1, iv_bg2;
    private EditText et_mobile;
    private PhoneCode pc_1;
    /**
     * Seconds left before a resend is allowed. It starts at the int default of 0, which means
     * resend is enabled.
     */
    int ThreadTime;
    /**
     * 1 while the user is entering the number, 2 once it has passed the length check and the
     * screen shows code entry.
     */
    int Numbover = 1;

    @Override
    protected Send2SmsInfo.IPresenter createPresenter() {
        return new Send2SmsPresenter(this);
    }

    @Override
    public void Send2smsIView(String msg, String code) {
        ToastHelper.show(msg);
        // On any failure code, a fresh copy of this activity replaces the current one, which
        // resets Numbover to 1 and the countdown to 0.
        if(!code.equals("1")){
            startActivity(new Intent(this, SecuritySettingsBindP2Activity.class));
            finish();
        }
    }

    @Override
    public void verificationSendCodeIView(String code, String msg) {
        LogUtils.e("logforsms", code + "");
        if (code.equals("1")) {
            // This local shadows the inherited Send2Sms mPresenter. Passing this as the view
            // routes its result to addOrUpMobileIView.
            AddOrUpMobilePresenter mPresenter = new AddOrUpMobilePresenter(this);
            // Binds whatever is currently typed in et_mobile under the stored user id.
            mPresenter.addOrUpMobile(CommonUsePojo.getInstance().getTjid(), et_mobile.getText().toString());
            ToastHelper.show(msg);
        } else {
            ToastHelper.show(msg);
        }
    }

    @Override
    public void addOrUpMobileIView(String msg, String code) {
        if (code.equals("1")) {
            startActivity(new Intent(this, SecuritySettingsBindPOkActivity.class));
            finish();
            ToastHelper.show(msg);
        } else {
            ToastHelper.show(msg);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        pc_1 = findViewById(R.id.pc_1);
        tv_log = findViewById(R.id.tv_log);
        tv_mobile = findViewById(R.id.tv_mobile);
        bt_getcode = findViewById(R.id.bt_getcode);
        bt_offgetcode = findViewById(R.id.bt_offgetcode);
        tv_logHead = findViewById(R.id.tv_log_head);
        bt_back = findViewById(R.id.bt_back);
        bt_okover = findViewById(R.id.bt_okover);
        Lay_address = findViewById(R.id.lay_address);
        Lay_phone = findViewById(R.id.lay_phone);
        iv_bg1 = findViewById(R.id.iv_bg_1);
        iv_bg2 = findViewById(R.id.iv_bg_2);
        et_mobile = findViewById(R.id.et_mobile);

        bt_okover.setText("下一步");
        tv_logHead.setText("绑定新手机号码");
        tv_mobile.setVisibility(View.GONE);
        bt_back.setOnClickListener(this);
        bt_okover.setOnClickListener(this);
        bt_offgetcode.setOnClickListener(this);
        bt_getcode.setOnClickListener(this);

        // Fills the hidden tv_mobile with the stored number. visibile() later shows it after
        // phonesuccse has overwritten it with the new number.
        phonesuccse(CommonUsePojo.getInstance().getMobile());
        pc_1.getPhoneCode();

        // MyThread posts a single message. Because ThreadTime is still 0, the handler only sets
        // the enabled "resend" label and does not reschedule.
        new Thread(new MyThread()).start();

        // Code-entry widgets stay hidden until stage 2 calls visibile().
        tv_log.setVisibility(View.GONE);
        tv_mobile.setVisibility(View.GONE);
        bt_getcode.setVisibility(View.GONE);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.settingsbindphone2layout;
    }

    @Override
    public void initValue() {
        super.initValue();
    }

    /**
     * Each message either shows the enabled label when ThreadTime is 0, or shows the remaining
     * seconds, decrements the counter and posts the next tick. Starting from 60, it shows 60 down
     * to 1 over about a minute and then the plain label.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (ThreadTime == 0) {
                bt_offgetcode.setText("重新发送");
                bt_offgetcode.setTextColor(Color.parseColor("#FF9D03"));
            } else {
                bt_offgetcode.setText("重新发送(" + ThreadTime + "S)");
                bt_offgetcode.setTextColor(Color.parseColor("#999999"));
                ThreadTime--;
                // keep the countdown ticking once per second until it reaches zero
                sendEmptyMessageDelayed(1, 1000L);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Masks characters at indices 3 through 8 inclusive, so 13812345678 becomes 138******78 and a
     * 7-character string becomes abc**** (first three kept). Null, empty or strings of 6
     * characters or fewer leave tv_mobile unchanged.
     */
    private void phonesuccse(String phone) {
        if (!TextUtils.isEmpty(phone) && phone.length() > 6) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < phone.length(); i++) {
                char c = phone.charAt(i);
                if (i >= 3 && i <= 8) {
                    sb.append('*');
                } else {
                    sb.append(c);
                }
            }
            tv_mobile.setText(sb.toString());
        }
    }

    // 点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.bt_getcode:
                // Sends the code to the typed number without starting the countdown, so the resend
                // button is usable immediately.
                bt_getcode.setVisibility(View.GONE);
                pc_1.setVisibility(View.VISIBLE);
                bt_offgetcode.setVisibility(View.VISIBLE);
                tv_log.setText("验证码已发送至号码");
                mPresenter.send2sms("8", et_mobile.getText().toString(), "29");
                break;
            case R.id.bt_offgetcode:
                // Resend is only honoured once the countdown is over. Setting 60 and posting a
                // message starts the self-rescheduling handler loop.
                if (ThreadTime == 0) {
                    ThreadTime = 60;
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                    mPresenter.send2sms("8", et_mobile.getText().toString(), "29");
                }
                break;
            case R.id.bt_okover:
                if (Numbover == 1) {
                    // Only the character count is checked, not whether the characters are digits.
                    if (et_mobile.getText().length() == 11) {
                        visibile();
                        phonesuccse(et_mobile.getText().toString());
                        Numbover = 2;
                    }else{
                        ToastHelper.show("手机格式不正确");
                    }
                } else {
                    // Stage 2: verifies the code entered in pc_1 against the typed number.
                    mPresenter.verificationSendCode("8", et_mobile.getText().toString(), pc_1.getPhoneCode());
                }
                break;
        }
    }

    public class MyThread implements Runnable {// 多线程
        public void run() {
            try {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Dropping queued messages stops the countdown loop so it no longer updates views after
        // the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Switches the layout from number entry to code entry by showing the masked number and the
     * get-code button and hiding the entry rows.
     */
    private void visibile() {
        tv_mobile.setVisibility(View.VISIBLE);
        bt_getcode.setVisibility(View.VISIBLE);
        tv_log.setVisibility(View.VISIBLE);
        Lay_address.setVisibility(View.GONE);
        Lay_phone.setVisibility(View.GONE);
        iv_bg1.setVisibility(View.GONE);
        iv_bg2.setVisibility(View.GONE);
    }
}
