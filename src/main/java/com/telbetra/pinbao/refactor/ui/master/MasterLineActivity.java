/*
 * Lists channels fetched by the presenter; tapping a channel asks the presenter for a page URL,
 * which is then opened in CommonH5Activity. queryMyAllChannelList2View writes into mAdapter, which
 * initViews creates, so the adapter has to exist before the channel request returns.
 */
package com.telbetra.pinbao.refactor.ui.master;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.library.base.adapter.CommonRVAdapter;
import com.telbetra.library.base.adapter.holder.ViewHolder;
import com.telbetra.library.pojo.TradeBean;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.ui.master.mvp.IMasterLine;
import com.telbetra.pinbao.refactor.ui.master.mvp.MasterLinePresenter;
import com.telbetra.pinbao.refactor.ui.web.CommonH5Activity;

import java.util.ArrayList;

/**
 * 会员计划（师徒线）：列出我关注的频道，点选后取该频道的师徒页地址并以 H5 打开
 */
@Route(path = "/pinbao/master/line")
public class MasterLineActivity extends BaseMvpActivity<IMasterLine.IPresenter> implements IMasterLine.IView {
    /**
     * Created in initViews and filled by queryMyAllChannelList2View; null until initViews runs.
     */
    private CommonRVAdapter<TradeBean> mAdapter;

    @Override
    protected IMasterLine.IPresenter createPresenter() {
        return new MasterLinePresenter(this);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_master_line;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    public void initViews() {
        super.initViews();
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Every row uses one body layout, and the click listener is set on each bind, so a
        // recycled row always acts on the item it currently shows.
        mAdapter = new CommonRVAdapter<TradeBean>(this) {
            @Override
            protected int getBodyLayoutResource(TradeBean item, int position) {
                return R.layout.adapter_master_line;
            }

            @Override
            protected void bindBodyData(ViewHolder holder, TradeBean data, int position) {
                holder.setText(R.id.tv_channel_name, data.getName());
                // 频道 id 作 chennelId，当前用户 tjid 作 id
                holder.itemView.setOnClickListener(v ->
                        mPresenter.queryMasterStaticUrl(data.getId(), CommonUsePojo.getInstance().getTjid()));
            }
        };
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("会员计划");
        // The channel list is requested each time initValue runs, and the result arrives through
        // queryMyAllChannelList2View.
        mPresenter.queryMyAllChannelList();
    }

    @Override
    public void queryMyAllChannelList2View(ArrayList<TradeBean> channels) {
        // The received list replaces the adapter's data through setDataList.
        mAdapter.setDataList(channels);
    }

    @Override
    public void queryMasterStaticUrl2View(String url) {
        // The URL from the presenter is passed to CommonH5Activity.start exactly as received.
        CommonH5Activity.start(this, url);
    }
}
