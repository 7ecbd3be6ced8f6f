/*
 * First step of changing the bound phone: it proves ownership of the stored number with an SMS
 * code. The get-code and resend buttons send a code to the stored mobile and start a 60-second
 * countdown. "Next" sends the typed code for verification. When verification succeeds, an
 * AddOrUpMobilePresenter call is made with the stored id and number. That call's success, or the
 * message "解绑成功", leads to the new-number step. If the SMS send fails with the message "手机号码不存在",
 * the user is sent straight to that step.
 */
package com.telbetra.pinbao.refactor.ui.personal.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.library.utils.helper.ToastHelper;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.ui.personal.mine.bindphone.phonecode.PhoneCode;
import com.telbetra.pinbao.refactor.ui.personal.mvp.AddOrUpMobilePresenter;
import com.telbetra.pinbao.refactor.ui.personal.mvp.AddOrUpMobileinfo;
import com.telbetra.pinbao.refactor.ui.personal.mvp.SendSmsInfo;
import com.telbetra.pinbao.refactor.ui.personal.mvp.SendSmsPresenter;

public class SecuritySettingsBindPActivity extends BaseMvpActivity<SendSmsInfo.IPresenter> implements SendSmsInfo.IView, View.OnClickListener,AddOrUpMobileinfo.IView{

    private Button bt_back, bt_okover, bt_offgetcode, bt_getcode;
    private TextView tv_logHead, tv_mobile, tv_log, tv_yzm;
    private PhoneCode pc_1;
    /**
     * Seconds left before another code can be requested; 0 means a request is allowed.
     */
    int ThreadTime;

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
        tv_yzm = findViewById(R.id.tv_yzmyw);
        bt_okover = findViewById(R.id.bt_okover);

        bt_okover.setText("下一步");
        tv_logHead.setText("验证手机号码");
        bt_back.setOnClickListener(this);
        bt_okover.setOnClickListener(this);
        bt_offgetcode.setOnClickListener(this);
        bt_getcode.setOnClickListener(this);

        // Shows the stored number with its middle digits masked.
        phonesuccse(CommonUsePojo.getInstance().getMobile());
        pc_1.getPhoneCode();
        // Posts one initial message. With ThreadTime at 0, this only sets the enabled resend
        // label.
        new Thread(new MyThread()).start();
    }

    @Override
    public int bindLayoutId() {
        return R.layout.settingsbindphonelayout;
    }

    @Override
    public void initValue() {
        super.initValue();
    }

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

    @Override
    public void SendsmsIView(String msg, String code) {
        ToastHelper.show(msg);
        // On failure, an exact match on the missing-number text skips to step 2. Any other failure
        // resets ThreadTime to 0, so the next tick shows the enabled label and stops the
        // countdown, letting the user retry at once.
        if (!code.equals("1")) {
            if(msg.equals("手机号码不存在")){
                startActivity(new Intent(this, SecuritySettingsBindP2Activity.class));
                finish();
            }else{
                ThreadTime = 0;
            }
        }
    }

    @Override
    public void verificationSendCodeIView(String code, String msg) {
        if (code.equals("1")) {
            AddOrUpMobilePresenter mPresenter = new AddOrUpMobilePresenter(this);
            // Uses a new presenter whose result comes back to addOrUpMobileIView, passing the
            // stored id and the stored mobile.
            mPresenter.addOrUpMobile(CommonUsePojo.getInstance().getTjid(), CommonUsePojo.getInstance().getMobile());
            ToastHelper.show(msg);
        } else {
            tv_yzm.setVisibility(View.VISIBLE);
            ToastHelper.show(msg);
        }
    }

    @Override
    public void addOrUpMobileIView(String msg, String code) {
        // Either the success code or the exact unbind-success text advances to entering a new
        // number.
        if (code.equals("1") || msg.equals("解绑成功")) {
            startActivity(new Intent(SecuritySettingsBindPActivity.this, SecuritySettingsBindP2Activity.class));
            ToastHelper.show(msg);
            finish();
        } else if (msg.equals("绑定成功")) {
            AddOrUpMobilePresenter mPresenter = new AddOrUpMobilePresenter(this);
            mPresenter.addOrUpMobile(CommonUsePojo.getInstance().getTjid(), CommonUsePojo.getInstance().getMobile());
        }
        ToastHelper.show(msg);
    }

    // 点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.bt_getcode:
                bt_getcode.setVisibility(View.GONE);
                pc_1.setVisibility(View.VISIBLE);
                bt_offgetcode.setVisibility(View.VISIBLE);
                tv_log.setText("验证码已发送至号码");
                // Only starts a countdown and sends a code when none is running, so repeated taps
                // within 60 seconds send nothing.
                if (ThreadTime == 0) {
                    ThreadTime = 60;
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                    mPresenter.sendsms("8", CommonUsePojo.getInstance().getMobile(), "29");
                }
                break;
            case R.id.bt_offgetcode:
                if (ThreadTime == 0) {
                    ThreadTime = 60;
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                    mPresenter.sendsms("8", CommonUsePojo.getInstance().getMobile(), "29");
                }
                break;
            case R.id.bt_okover:
                // Verifies the typed code against the stored mobile.
                mPresenter.verificationSendCode("8", CommonUsePojo.getInstance().getMobile(), pc_1.getPhoneCode());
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
        return false;
    }

    @Override
    protected void onDestroy() {
        // Clears pending countdown messages so the handler stops touching views after destroy.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected SendSmsInfo.IPresenter createPresenter() {
        return new SendSmsPresenter(this);
    }
}
