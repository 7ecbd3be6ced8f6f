/*
 * Shows the activity_authen_pass layout and nothing else; all other behaviour comes from
 * BaseActivity.
 */
package com.telbetra.pinbao.refactor.ui.info_authen;

import com.telbetra.library.base.activity.BaseActivity;
import com.telbetra.pinbao.R;

/**
 * <p>
 * description：认证通过
 * <p></>
 */
public class AuthenSucActivity extends BaseActivity {

    @Override
    public int bindLayoutId() {
        return R.layout.activity_authen_pass;
    }
}
