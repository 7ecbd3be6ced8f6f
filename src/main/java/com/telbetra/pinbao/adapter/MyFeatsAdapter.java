/*
 * Fills rows with a channel name and its summed value, and makes each row open the feats detail
 * route for that channel through ARouter.
 */
package com.telbetra.pinbao.adapter;

import android.content.Context;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telbetra.library.base.adapter.CommonRVAdapter;
import com.telbetra.library.base.adapter.holder.ViewHolder;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.network.entity.gson.main.MyFeatsBean;

import java.util.List;

public class MyFeatsAdapter extends CommonRVAdapter<MyFeatsBean> {

    public MyFeatsAdapter(Context context) {
        super(context);
    }

    public MyFeatsAdapter(Context context, List<MyFeatsBean> resultList) {
        super(context, resultList);
    }

    @Override
    protected int getBodyLayoutResource(MyFeatsBean data, int position) {
        // The layout ignores data and position, so every row uses the same view.
        return R.layout.adapter_my_feats;
    }

    @Override
    protected void bindBodyData(ViewHolder holder, final MyFeatsBean mData, final int position) {
        TextView tvType = (TextView) holder.getView(R.id.tv_type);
        TextView tvValue = (TextView) holder.getView(R.id.tv_value);

        tvType.setText(mData.getChannelname());
        tvValue.setText(mData.getSumValue());

        holder.itemView.setOnClickListener(v -> {
            // Passes only the row's channel id, under the key channelId, to the detail screen.
            ARouter.getInstance().build("/pinbao/my/feats/detail")
                    .withString("channelId", mData.getChanelid())
                    .navigation();
        });
    }


}
