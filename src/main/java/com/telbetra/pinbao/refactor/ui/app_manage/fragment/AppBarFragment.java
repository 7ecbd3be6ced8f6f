/*
 * Shows a grid of app tiles, four per row, built from a list of AppBean passed in the fragment
 * arguments. When the "key_is_more" flag is set, one extra trailing tile labelled "全部" ("All")
 * opens AppManageActivity. initViews finds the RecyclerView, initEvents sets its layout, and
 * initValue attaches the adapter. initEvents and initValue both use recycler_view, so they depend
 * on initViews having run first. Tapping a real app tile only shows a "coming soon" toast.
 */
package com.telbetra.pinbao.refactor.ui.app_manage.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbetra.library.base.adapter.CommonRVAdapter;
import com.telbetra.library.base.adapter.holder.ViewHolder;
import com.telbetra.library.base.fragment.BaseFragment;
import com.telbetra.library.utils.ImageLoaderProxy;
import com.telbetra.library.utils.ResourcesUtil;
import com.telbetra.library.utils.helper.ToastHelper;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.network.entity.gson.app_manage.AppBean;
import com.telbetra.pinbao.refactor.ui.app_manage.AppManageActivity;

import java.util.ArrayList;
import java.util.List;

public class AppBarFragment extends BaseFragment {
    private RecyclerView recycler_view = null;

    /**
     * Puts the list and the flag into the arguments bundle rather than into fields, so initValue
     * and isMore read them back from getArguments(). The list must be an ArrayList because it is
     * stored through putSerializable.
     */
    public static AppBarFragment getInstance(ArrayList<AppBean> list, boolean isMore){
        AppBarFragment fragment = new AppBarFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_list", list);
        bundle.putSerializable("key_is_more", isMore);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int bindLayoutId() {
        return R.layout.fragment_app_bar;
    }

    @Override
    public void initViews() {
        super.initViews();
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        // Turns off the grid's own nested scrolling so that an enclosing scrolling parent handles
        // the scroll.
        recycler_view.setNestedScrollingEnabled(false);
        // Fixes the grid at four columns. For example, six apps plus the "All" tile make seven
        // items, filling one row of four and a second row of three.
        recycler_view.setLayoutManager(new GridLayoutManager(getContext(), 4));
    }

    @Override
    public void initValue() {
        super.initValue();
        recycler_view.setBackgroundColor(Color.WHITE);
        // 初始化加载数据
        if(getArguments() != null){
            List<AppBean> list = (List<AppBean>) getArguments().getSerializable("key_list");
            recycler_view.setAdapter(initAdapter(list));
        }
    }

    /**
     * Reads the flag from the arguments on every call and returns false when there are no
     * arguments. The adapter calls it for each count and each bind.
     */
    public boolean isMore() {
        if(getArguments() != null){
            return getArguments().getBoolean("key_is_more");
        }
        return false;
    }

    private CommonRVAdapter<AppBean> initAdapter(List<AppBean> list){
        return new CommonRVAdapter<AppBean>(getContext(), list) {
            @Override
            public int getItemCount() {
                // Reserves one slot after the data items for the "All" tile. For example, five
                // apps with isMore give six items.
                if(isMore()){
                    return super.getItemCount() + 1;
                }else{
                    return super.getItemCount();
                }
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                // With isMore, getItemCount()-1 equals the data size, so this slot never indexes
                // into the list. For five apps it is position 5, and positions 0 to 4 go to the
                // default binding.
                if(isMore() && position == getItemCount()-1){ // 最后一项为“全部”入口
                    ConstraintLayout cl_app = (ConstraintLayout) holder.getView(R.id.cl_app);
                    ImageView iv_app_img = (ImageView) holder.getView(R.id.iv_app_img);
                    TextView tv_app_title = (TextView) holder.getView(R.id.tv_app_title);
                    ImageView iv_delete = (ImageView) holder.getView(R.id.iv_delete);

                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) iv_app_img.getLayoutParams();
                    // Gives the icon the same fixed dp50 width and height that bindBodyData uses,
                    // so the extra tile matches the app tiles.
                    layoutParams.width = ResourcesUtil.getDimensionPixelOffsetRes(R.dimen.dp50);
                    layoutParams.height = ResourcesUtil.getDimensionPixelOffsetRes(R.dimen.dp50);
                    iv_app_img.setLayoutParams(layoutParams);
                    tv_app_title.setText("全部");
                    holder.itemView.setOnClickListener(v -> {
                        startActivity(new Intent(getActivity(), AppManageActivity.class));
                    });
                }else{ // 其他默认事件
                    super.onBindViewHolder(holder, position);
                }
            }

            @Override
            protected void bindBodyData(ViewHolder holder, AppBean data, int position) {
                ConstraintLayout cl_app = (ConstraintLayout) holder.getView(R.id.cl_app);
                ImageView iv_app_img = (ImageView) holder.getView(R.id.iv_app_img);
                TextView tv_app_title = (TextView) holder.getView(R.id.tv_app_title);
                ImageView iv_delete = (ImageView) holder.getView(R.id.iv_delete);

                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) iv_app_img.getLayoutParams();
                layoutParams.width = ResourcesUtil.getDimensionPixelOffsetRes(R.dimen.dp50);
                layoutParams.height = ResourcesUtil.getDimensionPixelOffsetRes(R.dimen.dp50);
                iv_app_img.setLayoutParams(layoutParams);
                ImageLoaderProxy.getInstance().displayImage(data.getLogo(), iv_app_img, R.drawable.ic_app_default);
                tv_app_title.setText(data.getName());
                holder.itemView.setOnClickListener(v -> {
                    ToastHelper.show("敬请期待");
                });
            }

            @Override
            protected int getBodyLayoutResource(AppBean data, int position) {
                // Every data item uses the adapter_app layout, whatever the bean or position.
                return R.layout.adapter_app;
            }
        };
    }
}
