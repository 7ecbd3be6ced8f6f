/*
 * Shows a hint dialog on a white container rounded by dp6, with an OK button that only closes it
 * and no window animation.
 */
package com.telbetra.pinbao.wallet.dialog;

import android.graphics.Color;

import com.telbetra.library.base.dialog.BaseDialogFragment;
import com.telbetra.library.utils.DrawableUtil;
import com.telbetra.library.utils.ResourcesUtil;
import com.telbetra.pinbao.wallet.R;

/**
 * Desc: 无法收到验证码提示
 */
public class NoSmsHintDialog extends BaseDialogFragment {

    @Override
    public int bindLayoutId() {
        return R.layout.dialog_no_sms_hint;
    }

    @Override
    public void initViews() {
        // 白色背景
        findViewById(R.id.ll_container).setBackground(
                DrawableUtil.getDrawable(ResourcesUtil.getDimenRes(R.dimen.dp6), Color.WHITE));

        // Click wiring sits in initViews, so initEvents is left empty.
        findViewById(R.id.tv_ok).setOnClickListener(view -> {
            dismiss();
        });
    }

    @Override
    public void initEvents() {}

    @Override
    public void initValue() {}

    @Override
    protected int getAnimations() {
        // 无动画
        return 0;
    }
}
