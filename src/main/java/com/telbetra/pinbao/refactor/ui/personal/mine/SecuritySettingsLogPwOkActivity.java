/*
 * Confirmation screen shown after the login password changes; its only button closes it.
 */
package com.telbetra.pinbao.refactor.ui.personal.mine;

import android.view.View;
import android.widget.Button;

import com.telbetra.library.base.activity.BaseHeadActivity;
import com.telbetra.pinbao.R;

public class SecuritySettingsLogPwOkActivity extends BaseHeadActivity implements View.OnClickListener{

	private Button btBackMain;

	@Override
	public int bindLayoutId() {
		return R.layout.activity_security_settings_logpasswordok;
	}

	@Override
	public void initViews() {
		super.initViews();
		btBackMain = findViewById(R.id.bt_backmain);
		btBackMain.setOnClickListener(this);
	}

	@Override
	public void initValue() {
		super.initValue();
	}

	@Override
	protected boolean isExistHead() {
		return true;
	}

	// 点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Finishing returns to whatever screen is below this one in the back stack.
		case R.id.bt_backmain:
			finish();
			break;
		}
	}
}
