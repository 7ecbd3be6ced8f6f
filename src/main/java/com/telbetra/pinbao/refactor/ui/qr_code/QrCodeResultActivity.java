/*
 * Shows a plain message under a title; start() puts the text into the intent under key_message,
 * and initValue reads it back through getMsg.
 */
package com.telbetra.pinbao.refactor.ui.qr_code;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.telbetra.library.base.activity.BaseHeadActivity;
import com.telbetra.pinbao.R;

public class QrCodeResultActivity extends BaseHeadActivity {
    public static void start(Activity activity, String message) {
        Intent intent = new Intent(activity, QrCodeResultActivity.class);
        intent.putExtra("key_message", message);
        activity.startActivity(intent);
    }


    @Override
    public int bindLayoutId() {
        return R.layout.activity_qr_code_result;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("提示");
        ((TextView)findViewById(R.id.tv_result)).setText(getMsg());
    }

    private String getMsg(){
        // A missing extra yields an empty string, so the screen shows blank text.
        if (getIntent().hasExtra("key_message")){
            return getIntent().getStringExtra("key_message");
        }
        return "";
    }
}
