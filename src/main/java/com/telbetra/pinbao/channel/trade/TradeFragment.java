/*
 * Shows a two-column grid of trades passed in through the fragment arguments. Each cell loads the
 * trade's icon and opens that trade's main screen when tapped. When the more flag is set, the
 * adapter reports one extra cell past the end of the list, and tapping it opens trade management
 * instead. The arguments are written by getInstance and read again in initValue and on every
 * isMore call, so a fragment built without them shows no grid and no extra cell.
 */
package com.telbetra.pinbao.channel.trade;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbetra.library.base.adapter.CommonRVAdapter;
import com.telbetra.library.base.adapter.holder.ViewHolder;
import com.telbetra.library.base.fragment.BaseFragment;
import com.telbetra.library.pojo.TradeBean;
import com.telbetra.library.utils.ImageLoaderProxy;
import com.telbetra.library.utils.ResourcesUtil;
import com.telbetra.library.widget.drag.DividerGridItemDecoration;
import com.telbetra.pinbao.channel.R;
import com.telbetra.pinbao.channel.trade.manage.TradeManageActivity;

import java.util.ArrayList;
import java.util.List;

public class TradeFragment extends BaseFragment {


    private RecyclerView recycler_view;


    /**
     * Factory that stores the list and the flag in the argument bundle. Use it instead of the
     * constructor, because initValue and isMore read only these arguments. The flag goes in as a
     * boxed Boolean via putSerializable and comes back out through getBoolean.
     */
    public static TradeFragment getInstance(ArrayList<TradeBean> tradeBeanList, boolean isMore) {
        TradeFragment fragment = new TradeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_list", tradeBeanList);
        bundle.putSerializable("key_is_more", isMore);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int bindLayoutId() {
        return R.layout.fragment_trade;
    }

    @Override
    public void initViews() {
        super.initViews();
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        recycler_view.setNestedScrollingEnabled(false);
        recycler_view.addItemDecoration(new DividerGridItemDecoration(ResourcesUtil.getDimensionPixelOffsetRes(R.dimen.dp8), Color.TRANSPARENT));
        recycler_view.setLayoutManager(new GridLayoutManager(getContext(), 2));
    }

    @Override
    public void initValue() {
        super.initValue();
        recycler_view.setBackgroundColor(Color.WHITE);
        if (getArguments() != null) {
            // The cast is unchecked, and a missing key gives a null list that goes straight to the
            // adapter.
            List<TradeBean> tradeBeanList = (List<TradeBean>) getArguments().getSerializable("key_list");
            recycler_view.setAdapter(initAdapter(tradeBeanList));
        }
    }

    public boolean isMore() {
        if (getArguments() != null) {
            return getArguments().getBoolean("key_is_more");
        }
        return false;
    }

    private CommonRVAdapter<TradeBean> initAdapter(List<TradeBean> tradeBeanList) {
        return new CommonRVAdapter<TradeBean>(getContext(), tradeBeanList) {

            // one extra cell at the end opens trade management
            @Override
            public int getItemCount() {
                // Example: three trades with the more flag give four cells, at positions 0 to 3,
                // and position 3 is the extra one.
                return isMore() ? super.getItemCount() + 1 : super.getItemCount();
            }

            @Override
            protected int getBodyLayoutResource(TradeBean bean, int position) {

                // Both branches return the same layout, so the extra cell reuses the trade cell's
                // cl_container and iv_trade_img views.
                if (isMore() && position == getItemCount() - 1)
                    return R.layout.adapter_trade;

                return R.layout.adapter_trade;
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                // The extra position has no entry in the list, so it is bound here with a fixed
                // icon rather than going through bindBodyData.
                if (isMore() && position == getItemCount() - 1) {
                    ConstraintLayout cl_container = (ConstraintLayout) holder.getView(R.id.cl_container);
                    ImageView iv_trade_img = (ImageView) holder.getView(R.id.iv_trade_img);
                    iv_trade_img.setImageResource(R.drawable.ic_industry_all);
                    holder.itemView.setOnClickListener(v -> {
                        startActivity(new Intent(getActivity(), TradeManageActivity.class));
                    });
                } else {
                    super.onBindViewHolder(holder, position);
                }

            }

            @Override
            protected void bindBodyData(ViewHolder holder, TradeBean bean, int position) {
                ConstraintLayout cl_container = (ConstraintLayout) holder.getView(R.id.cl_container);
                ImageView iv_trade_img = (ImageView) holder.getView(R.id.iv_trade_img);
                ImageLoaderProxy.getInstance().displayImage(bean.getIcon(), iv_trade_img, R.drawable.ic_industry_default);
                // The listener captures this cell's bean, so a tap opens the trade the cell was
                // last bound to.
                holder.itemView.setOnClickListener(v -> TradeMainActivity.start(getActivity(), bean));
            }
        };
    }
}
