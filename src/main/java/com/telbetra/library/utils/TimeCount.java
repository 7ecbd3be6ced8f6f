/*
 * A count-down timer that disables a button while it ticks, labels it with the seconds left, and
 * re-enables it with a retry label when it finishes.
 */
package com.telbetra.library.utils;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Button;

/**
 * 验证码倒计时按钮
 */
public class TimeCount extends CountDownTimer {

    Button rbGetCode;

    String text;

    public TimeCount(long millisInFuture, long countDownInterval, Button rbGetCode) {
        super(millisInFuture, countDownInterval);
        this.rbGetCode = rbGetCode;
    }

    @Override
    public void onFinish() {
        rbGetCode.setText("重新获取");
        rbGetCode.setEnabled(true);
        rbGetCode.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        rbGetCode.setClickable(false);
        rbGetCode.setEnabled(false);//设置不能点击
        if(!TextUtils.isEmpty(getText())){
            // Integer division rounds down, so 59800 ms left shows as 59. A label set through
            // setText before start() replaces the default "sent" label.
            rbGetCode.setText(getText()+"("+millisUntilFinished / 1000 + ")");//设置倒计时时间
        }else {
            rbGetCode.setText("已发送("+millisUntilFinished / 1000 + ")");//设置倒计时时间
        }

    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
