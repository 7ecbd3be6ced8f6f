/*
 * Screen for applying to be moderator of one channel, identified by a channel id passed in the
 * launching intent. On setup it asks the presenter for the current application status and shows it
 * as three step labels. The apply button, shown only when the status is neither 0 nor 1, sends an
 * application. The presenter answers through queryModeratorStatus2View and applyModerator2View. A
 * successful application shows a toast and closes the screen.
 */
package com.telbetra.pinbao.channel.apply;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.library.utils.DrawableUtil;
import com.telbetra.library.utils.ResourcesUtil;
import com.telbetra.library.utils.helper.ToastHelper;
import com.telbetra.pinbao.channel.R;

public class AdminApplyActivity extends BaseMvpActivity<IAdminApply.IPresenter> implements IAdminApply.IView {

    private TextView tv_txt1;
    private TextView tv_txt2;
    private TextView tv_txt3;
    private TextView tv_status;
    private TextView tv_is_success;
    private TextView tv_apply;
    private ConstraintLayout cl_flow_path;

    /**
     * Callers must use this launcher, or put the channel id under the same extra key, because
     * getChannelId reads only that key.
     */
    public static void start(Activity context, String channelId) {
        Intent intent = new Intent(context, AdminApplyActivity.class);
        intent.putExtra("key_channel_id", channelId);
        context.startActivity(intent);
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    protected IAdminApply.IPresenter createPresenter() {
        return new AdminApplyPresenter(this);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_admin_apply;
    }

    @Override
    public void initViews() {
        super.initViews();
        tv_txt1 = findViewById(R.id.tv_txt1);
        tv_txt2 = findViewById(R.id.tv_txt2);
        tv_txt3 = findViewById(R.id.tv_txt3);

        tv_status = findViewById(R.id.tv_status);
        tv_is_success = findViewById(R.id.tv_is_success);
        tv_apply = findViewById(R.id.tv_apply);
        cl_flow_path = findViewById(R.id.cl_flow_path);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        // Relies on initViews having already found tv_apply. The channel id is read again on every
        // tap.
        tv_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.applyModerator(getChannelId());
            }
        });
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("申请版主");

        tv_apply.setBackground(DrawableUtil.getDrawable(ResourcesUtil.getDimenRes(R.dimen.dp44), ResourcesUtil.getColorRes(R.color.app_theme_color)));
        cl_flow_path.setBackground(DrawableUtil.getDrawable(ResourcesUtil.getDimenRes(R.dimen.dp10), Color.WHITE));

        // The status query runs each time initValue runs, and the step labels are redrawn when the
        // reply arrives through queryModeratorStatus2View.
        mPresenter.queryModeratorStatus(getChannelId());
    }

    public String getChannelId() {
        // With an intent but no such extra, getStringExtra returns null, so the result can be null
        // as well as empty.
        return getIntent() != null ? getIntent().getStringExtra("key_channel_id") : "";
    }

    @Override
    public void applyModerator2View() {
        ToastHelper.show("已提交申请");
        finish();
    }

    @Override
    public void queryModeratorStatus2View(int status) {
        // Status 1 fills all three step labels with the theme color and hides the apply button.
        if (status == 1) {
            tv_txt1.setBackground(DrawableUtil.getDrawable(ResourcesUtil.getDimenRes(R.dimen.dp20), ResourcesUtil.getColorRes(R.color.app_theme_color)));
            tv_txt1.setTextColor(Color.WHITE);
            tv_txt2.setBackground(DrawableUtil.getDrawable(ResourcesUtil.getDimenRes(R.dimen.dp20), ResourcesUtil.getColorRes(R.color.app_theme_color)));
            tv_txt2.setTextColor(Color.WHITE);
            tv_txt3.setBackground(DrawableUtil.getDrawable(ResourcesUtil.getDimenRes(R.dimen.dp20), ResourcesUtil.getColorRes(R.color.app_theme_color)));
            tv_txt3.setTextColor(Color.WHITE);
            tv_apply.setVisibility(View.GONE);
        } else if (status == 0) {
            tv_txt1.setBackground(DrawableUtil.getDrawable(ResourcesUtil.getDimenRes(R.dimen.dp20), ResourcesUtil.getColorRes(R.color.app_theme_color)));
            tv_txt1.setTextColor(Color.WHITE);
            tv_txt2.setBackground(DrawableUtil.getDrawable(ResourcesUtil.getDimenRes(R.dimen.dp20), ResourcesUtil.getColorRes(R.color.app_theme_color)));
            tv_txt2.setTextColor(Color.WHITE);
            tv_txt3.setBackground(DrawableUtil.getDrawable(ResourcesUtil.getDimenRes(R.dimen.dp20), Color.TRANSPARENT, ResourcesUtil.getDimensionPixelOffsetRes(R.dimen.dp1), ResourcesUtil.getColorRes(R.color.app_theme_color)));
            tv_apply.setVisibility(View.GONE);
        } else {
            // Any other value, including the -1 the presenter sends for a missing status, outlines
            // all three steps and offers the apply button.
            tv_apply.setVisibility(View.VISIBLE);
            tv_txt1.setBackground(DrawableUtil.getDrawable(ResourcesUtil.getDimenRes(R.dimen.dp20), Color.TRANSPARENT, ResourcesUtil.getDimensionPixelOffsetRes(R.dimen.dp1), ResourcesUtil.getColorRes(R.color.app_theme_color)));
            tv_txt2.setBackground(DrawableUtil.getDrawable(ResourcesUtil.getDimenRes(R.dimen.dp20), Color.TRANSPARENT, ResourcesUtil.getDimensionPixelOffsetRes(R.dimen.dp1), ResourcesUtil.getColorRes(R.color.app_theme_color)));
            tv_txt3.setBackground(DrawableUtil.getDrawable(ResourcesUtil.getDimenRes(R.dimen.dp20), Color.TRANSPARENT, ResourcesUtil.getDimensionPixelOffsetRes(R.dimen.dp1), ResourcesUtil.getColorRes(R.color.app_theme_color)));
        }
    }
}
