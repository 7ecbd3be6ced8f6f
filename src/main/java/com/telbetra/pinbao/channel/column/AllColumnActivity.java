/*
 * Shows the list of columns handed over by the caller and returns the position of the tapped row
 * as the activity result. initViews reads the serialized TradeBean list from the "list" extra and
 * binds it to a vertical RecyclerView through AllColumnAdapter. initEvents then attaches the click
 * handler, so it needs mAdapter to have been set by initViews first.
 */
package com.telbetra.pinbao.channel.column;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telbetra.library.base.activity.BaseHeadActivity;
import com.telbetra.library.pojo.TradeBean;
import com.telbetra.library.utils.LogUtils;
import com.telbetra.pinbao.channel.R;
import com.telbetra.pinbao.channel.adapter.AllColumnAdapter;

import java.util.List;

public class AllColumnActivity extends BaseHeadActivity {


    /**
     * Assigned in initViews and read by initEvents, so it stays null until initViews has run.
     */
    private AllColumnAdapter mAdapter;

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_all_column;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initViews() {
        super.initViews();
        ARouter.getInstance().inject(this);

        RecyclerView rvColumn = findViewById(R.id.recycler_view);
        Bundle bundle = getIntent().getExtras();
        // This is an unchecked cast, so the caller must store a serializable List of TradeBean
        // under "list". When that key is absent the list is null, and it is still passed to the
        // adapter.
        List<TradeBean> columnList = (List<TradeBean>) bundle.getSerializable("list");
        if (columnList != null) {
            LogUtils.e("hhh", "list.size(): " + columnList.size());
            for (TradeBean tradeBean : columnList) {
                LogUtils.e("hhh", "tradeBean: " + tradeBean.getName());
            }
        }
        mAdapter = new AllColumnAdapter(R.layout.adapter_column, columnList);
        rvColumn.setLayoutManager(new LinearLayoutManager(this));
        rvColumn.setAdapter(mAdapter);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent data = new Intent();
            // The position is the row index in the passed list, so the caller can look the column
            // up in its own copy of that list.
            data.putExtra("position", position);
            setResult(RESULT_OK, data);
            finish();
        });
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("全部栏目");
    }
}
