/*
 * Shows the full text of one announcement, reached through the detail route with a content extra.
 * initViews calls ARouter.inject to copy that extra into content, and initValue sets the header
 * title and puts content into tv_content. inject must therefore run before initValue reads the
 * field.
 */
package com.telbetra.pinbao.refactor.ui.message.team.announcement;

import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.ui.message.mvp.AnnouncementDetailPresenter;
import com.telbetra.pinbao.refactor.ui.message.mvp.IAnnouncementDetail;

@Route(path = "/pinbao/message/announcement/detail")
public class AnnouncementDetailActivity extends BaseMvpActivity<IAnnouncementDetail.IPresenter> implements IAnnouncementDetail.IView {

    /**
     * Package-private so the injector in this package can assign it; injection overwrites the
     * empty default, with null when the extra is missing.
     */
    String content = "";

    @Override
    protected IAnnouncementDetail.IPresenter createPresenter() {
        return new AnnouncementDetailPresenter(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("公告详情");

        TextView tv_content = (TextView) findViewById(R.id.tv_content);
        tv_content.setText(content);
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_announcement_detail;
    }
}
