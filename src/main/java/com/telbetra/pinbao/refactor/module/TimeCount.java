/*
 * Counts down on a TextView. During each tick the view is disabled and labelled with the custom
 * text, or with the default "重新获取", followed by the remaining seconds. On finish it shows the
 * default label and is re-enabled. release() cancels the timer and drops its references.
 */
package com.telbetra.pinbao.refactor.module;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.TextView;

import com.telbetra.library.base.IRelease;

public class TimeCount extends CountDownTimer implements IRelease {

    private TextView textView;
    private String text;


    public TimeCount(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onFinish() {
        textView.setText("重新获取");
        textView.setClickable(true);
        textView.setEnabled(true);
    }

    @Override
    public void onTick(long l) {
        textView.setClickable(false);
        textView.setEnabled(false);
        if (!TextUtils.isEmpty(getText())) {
            // Integer division truncates the remaining milliseconds, so 59,500 ms shows as "(59)".
            String tipStr = getText() + "(" + l / 1000 + ")";
            textView.setText(tipStr);
        } else {
            String tipStr = "重新获取" + "(" + l / 1000 + ")";
            textView.setText(tipStr);
        }
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public void release() {
        // The timer is cancelled before textView is cleared, so no later onTick or onFinish
        // callback reaches a null view.
        cancel();
        if (textView != null)
            textView = null;
        if (text != null)
            text = null;
    }
}
