/*
 * Shows one line per feats record with its time, name and value in three text views; rows get no
 * click handling, so the list is display only.
 */
package com.telbetra.pinbao.adapter;

import android.content.Context;
import android.widget.TextView;

import com.telbetra.library.base.adapter.CommonRVAdapter;
import com.telbetra.library.base.adapter.holder.ViewHolder;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.network.entity.gson.main.MyFeatsDetailBean;

import java.util.List;

public class MyFeatsDetailAdapter extends CommonRVAdapter<MyFeatsDetailBean> {

    public MyFeatsDetailAdapter(Context context) {
        super(context);
    }

    public MyFeatsDetailAdapter(Context context, List<MyFeatsDetailBean> resultList) {
        super(context, resultList);
    }

    @Override
    protected int getBodyLayoutResource(MyFeatsDetailBean data, int position) {
        // Every record uses this single layout, whatever its data or position.
        return R.layout.adapter_my_feats_detail;
    }

    @Override
    protected void bindBodyData(ViewHolder holder, final MyFeatsDetailBean mData, final int position) {
        TextView tvTime = (TextView) holder.getView(R.id.tv_time);
        TextView tvType = (TextView) holder.getView(R.id.tv_type);
        TextView tvValue = (TextView) holder.getView(R.id.tv_value);

        // Each bind overwrites all three fields, so a recycled row keeps nothing from its previous
        // record.
        tvTime.setText(mData.getTimeStr());
        tvType.setText(mData.getFeatsname());
        tvValue.setText(mData.getFeatsvalue());
    }


}
