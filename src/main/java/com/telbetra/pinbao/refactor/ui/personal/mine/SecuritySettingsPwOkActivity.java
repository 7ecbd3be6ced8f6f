/*
 * Shows a confirmation screen whose single button closes it; the pay-password activity finishes
 * itself after starting this one.
 */
package com.telbetra.pinbao.refactor.ui.personal.mine;

import android.view.View;
import android.widget.Button;

import com.telbetra.library.base.activity.BaseHeadActivity;
import com.telbetra.pinbao.R;

public class SecuritySettingsPwOkActivity extends BaseHeadActivity implements View.OnClickListener {

    private Button btBackMain;

    @Override
    public void initViews() {
        super.initViews();
        btBackMain = (Button) findViewById(R.id.bt_backmain);
        btBackMain.setOnClickListener(this);
    }

    @Override
    public void initValue() {
        super.initValue();
    }

    @Override
    public void onClick(View v) {

        // Only bt_backmain is registered with this listener, so any other id falls through with no
        // action.
        switch (v.getId()){
            case R.id.bt_backmain:
                finish();
                break;

        }
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_security_settings_passwordok;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }
}
