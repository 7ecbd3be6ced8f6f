/*
 * Screen that lists the user's article browsing records, reached through the
 * /pinbao/history/record route. Setup builds the RecyclerView and adapter, wires item taps to open
 * an article's detail, then starts the first refresh through the presenter. The presenter calls
 * back with setRefreshData or setLoadmoreData. mList is shared by the adapter and the click
 * handler, so a list position indexes straight into it.
 */
package com.telbetra.pinbao.refactor.ui.main.mine.records;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.telbetra.library.base.activity.BaseRefreshActivity;
import com.telbetra.library.utils.LogUtils;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.adapter.HistoryRecordAdapter;
import com.telbetra.pinbao.channel.detail.ArticleDetailActivity;
import com.telbetra.pinbao.channel.response.ArticleBean;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/pinbao/history/record")
public class HistoryRecordActivity
        extends BaseRefreshActivity<IHistoryRecord.IPresenter>
        implements IHistoryRecord.IView {

    private HistoryRecordAdapter mAdapter;

    /**
     * Backing list owned here and handed to the adapter; a refresh replaces its contents and a
     * load-more appends to it.
     */
    private List<ArticleBean> mList = new ArrayList<>();

    @Override
    public int bindLayoutId() {
        return R.layout.activity_history_record;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    protected IHistoryRecord.IPresenter createPresenter() {
        return new HistoryRecordPresenter(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        mAdapter = new HistoryRecordAdapter(R.layout.adapter_dynamic, mList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        // Relies on initViews having created mAdapter first. The tapped position indexes mList,
        // and this class's name is passed to the detail screen.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            LogUtils.e("position= " + position);
            ArticleDetailActivity.start(this, mList.get(position),
                    HistoryRecordActivity.class.getName());
        });
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("浏览记录");
        // isFirst set to true makes the presenter show the full-screen loading rather than the
        // pull-to-refresh spinner.
        mPresenter.refresh(true);
    }

    @Override
    public void setRefreshData(List<ArticleBean> dataBeans) {
        LogUtils.e("dataBeans= " + dataBeans);
        mList.clear();
        mList.addAll(dataBeans);
        mAdapter.setList(mList);
    }

    @Override
    public void setLoadmoreData(List<ArticleBean> dataBeans) {
        LogUtils.e("dataBeans= " + dataBeans);
        mList.addAll(dataBeans);
        mAdapter.setList(mList);
    }
}
