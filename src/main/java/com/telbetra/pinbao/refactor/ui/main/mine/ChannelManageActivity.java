/*
 * Lists trade channels and lets the user subscribe to or unsubscribe from each one. Two presenters
 * work together: the one from createPresenter loads the list into ChannelManageAdapter, and
 * mAlterSubPresenter changes a subscription. After a change, alterAttentionChannel2View reloads
 * the list so the adapter shows the new state. Unsubscribing asks for confirmation first.
 */
package com.telbetra.pinbao.refactor.ui.main.mine;

import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.library.base.commonevents.OnCommonCallBackListener;
import com.telbetra.library.base.dialog.CommonDialogHelper;
import com.telbetra.library.pojo.TradeBean;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.adapter.ChannelManageAdapter;
import com.telbetra.pinbao.channel.detail.AlterSubscribeChannelPresenter;
import com.telbetra.pinbao.channel.detail.IAlterSubscribeChannel;
import com.telbetra.pinbao.refactor.ui.main.mine.mvp.ChannelManagePresenter;
import com.telbetra.pinbao.refactor.ui.main.mine.mvp.IChannelManage;

import java.util.List;

@Route(path = "/pinbao/channel/manage")
public class ChannelManageActivity extends BaseMvpActivity<IChannelManage.IPresenter> implements IChannelManage.IView, IAlterSubscribeChannel.IView {

    private RecyclerView recycler_view;
    /**
     * Second presenter for subscription changes; created in initPresenter, then released and
     * cleared in onDestroy.
     */
    private IAlterSubscribeChannel.IPresenter mAlterSubPresenter = null;
    private ChannelManageAdapter adapter;

    @Override
    protected IChannelManage.IPresenter createPresenter() {
        return new ChannelManagePresenter(this);
    }

    @Override
    protected void initPresenter() {
        // Built before super.initPresenter runs, with this activity as its view.
        mAlterSubPresenter = new AlterSubscribeChannelPresenter(this);
        super.initPresenter();
    }

    @Override
    public void initViews() {
        super.initViews();
        recycler_view = findViewById(R.id.recycler_view);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        // recycler_view must already have been found by initViews.
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_view.setBackgroundColor(Color.WHITE);
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("频道管理");

        adapter = new ChannelManageAdapter(this);
        adapter.setOnSubscribeListener(new OnCommonCallBackListener() {
            @Override
            public <T> void onCallBack(int position, T data) {
                // The callback data is cast to TradeBean, and isAttention picks the action: a
                // subscribed channel sends "2" only after the dialog is confirmed, an unsubscribed
                // one sends "1" at once.
                TradeBean bean = (TradeBean) data;
                if (bean.isAttention()) {
                    // The cancel button gets a null action, so choosing it changes nothing.
                    CommonDialogHelper.showDialog(ChannelManageActivity.this, "确定不再订阅此频道吗?", "将同时退出相应频道群聊", "确定", () -> {
                        mAlterSubPresenter.alterAttentionChannel("2", bean.getId());
                    }, "取消", null);

                } else {
                    mAlterSubPresenter.alterAttentionChannel("1", bean.getId());
                }
            }
        });

        recycler_view.setAdapter(adapter);
        // The adapter is attached before the first query so queryChannelList2View has an adapter
        // to fill.
        mPresenter.queryChannelList();
    }

    @Override
    protected void onDestroy() {
        // The adapter and the second presenter are released before super.onDestroy and set to null
        // so nothing uses them afterwards.
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
        if (mAlterSubPresenter != null) {
            mAlterSubPresenter.release();
            mAlterSubPresenter = null;
        }
        super.onDestroy();
    }

    @Override
    public void onReload() {
        mPresenter.queryChannelList();
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_channel_manage;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    public void queryChannelList2View(List<TradeBean> list) {
        adapter.setDataList(list);
    }

    @Override
    public void alterAttentionChannel2View(String event) {
        // The event string is ignored; any change reported back triggers a full reload of the
        // list.
        mPresenter.queryChannelList();
    }

}
