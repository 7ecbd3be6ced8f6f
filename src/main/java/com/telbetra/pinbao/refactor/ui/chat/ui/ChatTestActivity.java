/*
 * Debug screen with one action: loading whatever URL is typed into the in-app web page screen.
 */
package com.telbetra.pinbao.refactor.ui.chat.ui;

import android.widget.EditText;

import com.telbetra.library.base.activity.BaseActivity;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.ui.web.CommonH5Activity;

/**
 * btn1 opens CommonH5Activity with the et_url text at the time of the tap.
 */
public class ChatTestActivity extends BaseActivity {
    @Override
    public int bindLayoutId() {
        return R.layout.activity_chat_test;
    }

    @Override
    public void initViews() {
        super.initViews();
        EditText et_url = findViewById(R.id.et_url);
        findViewById(R.id.btn1).setOnClickListener(v -> {
            // The text is passed to CommonH5Activity.start unchanged, even when it is empty or
            // malformed.
            CommonH5Activity.start(ChatTestActivity.this, et_url.getText().toString());
        });
    }


}
