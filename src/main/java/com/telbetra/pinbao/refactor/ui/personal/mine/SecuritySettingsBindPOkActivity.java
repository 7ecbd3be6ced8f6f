/*
 * Success screen shown after a phone number is bound. It displays the number passed in the
 * "key_mobile" extra with its middle digits masked, and its button closes the screen.
 */
package com.telbetra.pinbao.refactor.ui.personal.mine;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telbetra.library.base.activity.BaseHeadActivity;
import com.telbetra.pinbao.R;

public class SecuritySettingsBindPOkActivity extends BaseHeadActivity implements View.OnClickListener{

	private Button btBackMain;
	private TextView tvNewMobile;

	/**
	 * Launch helper that puts the number under the same key that getMobile reads.
	 */
	public static void start(Activity activity, String mobile) {
		Intent intent = new Intent(activity, SecuritySettingsBindPOkActivity.class);
		intent.putExtra("key_mobile", mobile);
		activity.startActivity(intent);
	}


	@Override
	public int bindLayoutId() {
		return R.layout.activity_security_settings_bindphoneok;
	}

	@Override
	public void initViews() {
		super.initViews();
		tvNewMobile = findViewById(R.id.tv_newmobile);
		phonesuccse(getMobile());

		btBackMain = findViewById(R.id.bt_backmain);
		btBackMain.setOnClickListener(this);
	}

	/**
	 * Returns null when the intent lacks the extra. phonesuccse then leaves tv_newmobile with its
	 * layout text.
	 */
	private String getMobile() {
		if (getIntent() != null) {
			return getIntent().getStringExtra("key_mobile");
		}
		return "";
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
		case R.id.bt_backmain:
			finish();

		break;
		}
	}

	/**
	 * Masks indices 3 to 8 inclusive, for example 13812345678 becomes 138******78. Numbers of 6
	 * characters or fewer are not shown.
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
			tvNewMobile.setText(sb.toString());
		}
	}
}
