/*
 * Shows one system notification and lets the user step to the previous or next notice. initViews
 * injects the routed id and wires the two links, and initValue then asks the presenter for that
 * notice. querySystemNoticeDetail2View stores the result and posts an "update_unread_status" event
 * carrying its id. It then fills in the title, the HTML content, the source and time, and the
 * previous and next links. Tapping a link queries that neighbour's id, so the same callback
 * redraws this page in place.
 */
package com.telbetra.pinbao.refactor.ui.message;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.library.base.entity.event_bus.MessageEvent;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.network.entity.gson.message.SystemNotificationBean;
import com.telbetra.pinbao.refactor.ui.message.mvp.ISystemNotificationDetail;
import com.telbetra.pinbao.refactor.ui.message.mvp.SystemNotificationDetailPresenter;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/pinbao/system/notification/detail")
public class SystemNotificationDetailActivity extends BaseMvpActivity<ISystemNotificationDetail.IPresenter> implements ISystemNotificationDetail.IView  , View.OnClickListener {
    /**
     * Filled from the "id" extra when the activity is injected in initViews.
     */
    @Autowired
    String id = "";

    /**
     * The notice currently shown; onClick reads the previous and next ids from it.
     */
    private SystemNotificationBean bean;

    @Override
    protected ISystemNotificationDetail.IPresenter createPresenter() {
        return new SystemNotificationDetailPresenter(this);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_system_notification_detail;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    public void initViews() {
        super.initViews();

        // Injection has to run here, because initValue passes id to the presenter.
        ARouter.getInstance().inject(this);

        findViewById(R.id.tv_up).setOnClickListener(this);
        findViewById(R.id.tv_down).setOnClickListener(this);
    }

    @Override
    public void initValue() {
        super.initValue();

        // 基本信息
        setHeadTitle("系统通知");

        mPresenter.querySystemNoticeDetail(id);
    }

    //---------------------------------------------------------------------------
    // View2View
    //---------------------------------------------------------------------------
    @Override
    public void querySystemNoticeDetail2View(SystemNotificationBean bean) {
        // A null result leaves both the current content and bean unchanged.
        if (bean == null) {
            return ;
        }

        this.bean = bean;

        // The event is posted for every notice that loads, including ones reached through the
        // previous and next links, and carries that notice's id under "key_id".
        Bundle bundle = new Bundle();
        bundle.putString("key_id", bean.getId());
        EventBus.getDefault().post(MessageEvent.newInstance("update_unread_status", bundle));

        TextView tv_title            = findViewById(R.id.tv_title);
        TextView tv_content          = findViewById(R.id.tv_content);
        TextView tv_release_end_time = findViewById(R.id.tv_release_end_time);
        TextView tv_up               = findViewById(R.id.tv_up);
        TextView tv_down             = findViewById(R.id.tv_down);

        tv_title.setText(bean.getTitle());
        // The contents are parsed as HTML, so markup shows as styled text instead of raw tags.
        tv_content.setText(Html.fromHtml(bean.getContents()));
        // The source and the publish time appear on separate lines of one view.
        tv_release_end_time.setText(bean.getPublicSources() + "\n" + bean.getPublicTimeStr());

        // A null or empty previous id hides the link, and the next link below follows the same
        // rule.
        if (!TextUtils.isEmpty(bean.getPreviousId())) {
            tv_up.setText("上一篇：" + bean.getPreviousTitle());
            tv_up.setVisibility(View.VISIBLE);
        } else {
            tv_up.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(bean.getNextId())) {
            tv_down.setText("下一篇：" + bean.getNextTitle());
            tv_down.setVisibility(View.VISIBLE);
        } else {
            tv_down.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the two link views have this listener, so the switch needs no default case.
        switch (v.getId()) {
            case R.id.tv_up:
                mPresenter.querySystemNoticeDetail(bean.getPreviousId());
                break;
            case R.id.tv_down:
                mPresenter.querySystemNoticeDetail(bean.getNextId());
                break;
        }
    }

}
