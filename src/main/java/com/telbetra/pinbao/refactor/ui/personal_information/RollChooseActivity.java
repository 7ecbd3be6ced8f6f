/*
 * Lets the user pick which kind of authentication to start. Each of the two buttons opens its own
 * screen: the company one opens company authentication and the person one opens ID-card
 * authentication. Either way this chooser then finishes, so pressing back from the chosen screen
 * does not return to it.
 */
package com.telbetra.pinbao.refactor.ui.personal_information;

import android.content.Intent;
import android.view.View;

import com.telbetra.library.base.activity.BaseHeadActivity;
import com.telbetra.pinbao.R;

public class RollChooseActivity extends BaseHeadActivity implements View.OnClickListener {

    @Override
    public int bindLayoutId() {
        return R.layout.activity_roll_authen;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    public void initViews() {
        super.initViews();
        findViewById(R.id.bt_authen_company).setOnClickListener(this);
        findViewById(R.id.bt_authen_person).setOnClickListener(this);
        setHeadTitle("角色选择");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_authen_company:
                startActivity(new Intent(RollChooseActivity.this, CompanyAuthenActivity.class));
                // Removes the chooser from the back stack once a role is picked; the person branch
                // below does the same.
                finish();
                break;
            case R.id.bt_authen_person:
                startActivity(new Intent(RollChooseActivity.this, IdCardAuthenticationActivity.class));
                finish();
                break;
        }
    }
}
