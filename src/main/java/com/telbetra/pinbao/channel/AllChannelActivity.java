/*
 * Lists the child channels of one parent channel in a two-column grid. The parent TradeBean
 * arrives as an intent extra, AllChannelPresenter asks the server for its children, and the result
 * fills AllChannelAdapter. Follow and unfollow clicks go through a second presenter,
 * AlterSubscribeChannelPresenter. Each change triggers a fresh query, so the follow state shown
 * comes from the server.
 */
package com.telbetra.pinbao.channel;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.library.base.commonevents.OnCommonCallBackListener;
import com.telbetra.library.base.dialog.CommonDialogHelper;
import com.telbetra.library.pojo.TradeBean;
import com.telbetra.pinbao.channel.adapter.AllChannelAdapter;
import com.telbetra.pinbao.channel.detail.AlterSubscribeChannelPresenter;
import com.telbetra.pinbao.channel.detail.IAlterSubscribeChannel;

import java.util.List;

/**
 * 所属频道内的全部频道
 */
public class AllChannelActivity extends BaseMvpActivity<IAllChannel.IPresenter> implements IAllChannel.IView, IAlterSubscribeChannel.IView {

    /**
     * Opens this screen for the given parent channel; the extra key must match the one
     * getTradeBean reads.
     */
    public static void start(Activity activity, TradeBean tradeBean) {
        Intent intent = new Intent(activity, AllChannelActivity.class);
        intent.putExtra("key_trade_bean", tradeBean);
        activity.startActivity(intent);
    }

    private RecyclerView recycler_view = null;
    private AllChannelAdapter adapter = null;

    /**
     * Second presenter, used only for follow and unfollow; its result returns through
     * alterAttentionChannel2View.
     */
    private IAlterSubscribeChannel.IPresenter mAlterSubPresenter = null;

    @Override
    protected IAllChannel.IPresenter createPresenter() {
        return new AllChannelPresenter(this);
    }

    @Override
    protected void initPresenter() {
        mAlterSubPresenter = new AlterSubscribeChannelPresenter(this);
        super.initPresenter();
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_all_channel;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    public void initViews() {
        super.initViews();
        recycler_view = findViewById(R.id.recycler_view);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        //布局最终为2列
        recycler_view.setLayoutManager(new GridLayoutManager(this, 2));
    }

    @Override
    public void initValue() {
        super.initValue();
        if (getTradeBean() != null)
            setHeadTitle("全部频道（" + getTradeBean().getName() + "）");

        adapter = new AllChannelAdapter(this);
        adapter.setTradeHead(false);
        //点击事件：查看更多、关注
        adapter.setOnAdapterItemClickListener(new OnCommonCallBackListener() {
            @Override
            public <T> void onCallBack(int position, T t) {
                // The adapter reports an action code as position, not a row index: 1 opens this
                // list again for the same parent, 2 toggles following of the clicked channel, and
                // 3 opens its detail.
                if (position == 1) {
                    //进入全部频道（行业）
                    AllChannelActivity.start(AllChannelActivity.this, getTradeBean());
                } else if (position == 2) {
                    TradeBean tradeBean = (TradeBean) t;
                    // Unfollowing asks for confirmation first, because the dialog warns that it
                    // also leaves the channel's group chat. The server action code is "2" to
                    // unfollow and "1" to follow.
                    if (tradeBean.isAttention()) {
                        //取消关注的频道
                        CommonDialogHelper.showDialog(AllChannelActivity.this, "确定不再订阅此频道吗?",
                                "将同时退出相应频道群聊", "确定", () -> {
                                    //取消关注此频道
                                    mAlterSubPresenter.alterAttentionChannel("2", tradeBean.getId());
                                }, "取消", null);
                    } else {
                        //关注此频道
                        mAlterSubPresenter.alterAttentionChannel("1", tradeBean.getId());
                    }

                } else if (position == 3) {
                    //频道详情
                    TradeBean tradeBean = (TradeBean) t;
                    // Passes the parent channel id first and the clicked child's id second.
                    ChannelMainActivity.start(AllChannelActivity.this, getTradeBean().getId(), tradeBean.getId());
                }
            }
        });
        recycler_view.setAdapter(adapter);

        //请求网络数据
        mPresenter.queryChannelList();
    }

    @Override
    public TradeBean getTradeBean() {
        // Read from the intent on every call. A null result leaves the title unset and makes the
        // presenter skip its request.
        if (getIntent() != null)
            return (TradeBean) getIntent().getSerializableExtra("key_trade_bean");
        else
            return null;
    }

    /****************************************数据回调*******************************************/

    @Override
    public void queryChannelList2View(List<TradeBean> dataList) {
        if (adapter != null)
            adapter.setDataList(dataList);
    }

    /**
     * Reloads the whole list rather than patching one item, so the isAttention flag used for the
     * next toggle reflects the server.
     */
    @Override
    public void alterAttentionChannel2View(String data) {
        //刷新
        mPresenter.queryChannelList();
    }
}
