/*
 * Shows the layout_authen_ing layout and nothing else; all other behaviour comes from
 * BaseActivity.
 */
package com.telbetra.pinbao.refactor.ui.info_authen;

import com.telbetra.library.base.activity.BaseActivity;
import com.telbetra.pinbao.R;

/**
 * <p>
 * description：认证中
 * <p></>
 */
public class AuthenIngActivity extends BaseActivity {

    @Override
    public int bindLayoutId() {
        return R.layout.layout_authen_ing;
    }
}
