/*
 * Shows the home screen: a header with search and scan buttons above a four-column grid of app
 * tiles that the presenter fills. Pull-to-refresh, lazyLoad and EventBus messages all ask the
 * presenter for the apps. The presenter answers through queryAllApp2View, which caps the list at
 * twelve and copies it into mList, the same list the adapter was built on. The adapter adds one
 * "全部应用" tile after the data that opens AppManageActivity, while data tiles open http or https
 * links in CommonH5Activity. initViews must run before initValue and initEvents, which use the
 * views it finds.
 */
package com.telbetra.pinbao.refactor.ui.main.home;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.telbetra.library.base.adapter.CommonRVAdapter;
import com.telbetra.library.base.adapter.holder.ViewHolder;
import com.telbetra.library.base.entity.event_bus.MessageEvent;
import com.telbetra.library.base.fragment.BaseMvpFragment;
import com.telbetra.library.utils.DrawableUtil;
import com.telbetra.library.utils.ImageLoaderProxy;
import com.telbetra.library.utils.LogUtils;
import com.telbetra.library.utils.ResourcesUtil;
import com.telbetra.library.utils.ViewUtil;
import com.telbetra.library.utils.helper.ToastHelper;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.network.entity.gson.app_manage.AppBean;
import com.telbetra.pinbao.refactor.ui.app_manage.AppManageActivity;
import com.telbetra.pinbao.refactor.ui.main.mvp.HomePagePresenter;
import com.telbetra.pinbao.refactor.ui.main.mvp.IHomePage;
import com.telbetra.pinbao.refactor.ui.qr_code.ScanActivity;
import com.telbetra.pinbao.refactor.ui.web.CommonH5Activity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePageFragment extends BaseMvpFragment<IHomePage.IPresenter> implements IHomePage.IView, View.OnClickListener, OnRefreshListener {

    private RefreshLayout mRefreshLayout;

    private View tvSearch;
    private View ivScan;
    private ConstraintLayout mLayoutSearchLabel;

    /**
     * Backing list shared with the adapter; it is cleared and refilled in place rather than
     * replaced, so the adapter keeps pointing at the same object.
     */
    private List<AppBean> mList = new ArrayList<>();
    private CommonRVAdapter<AppBean> adapter;

    @Override
    protected IHomePage.IPresenter createPresenter() {
        return new HomePagePresenter(this);
    }

    @Override
    public void initValue() {
        super.initValue();
        ConstraintLayout cl_head = findViewById(R.id.cl_head);
        cl_head.setBackground(ResourcesUtil.getDrawableRes(R.drawable.ic_home_head));

        mLayoutSearchLabel.setBackground(DrawableUtil.getDrawable(getResources().getDimension(R.dimen.dp44), Color.parseColor("#ffffff")));
        // The null check covers a layout without refresh_layout; autoRefresh starts the first
        // pull-to-refresh, and load-more is turned off because the grid is never paged.
        if (mRefreshLayout != null) {
            mRefreshLayout.autoRefresh();
            mRefreshLayout.setEnableLoadmore(false);
        }
    }

    @Override
    protected int setMultipleStatusContainerHeight() {
        //底部导航高度
        int navigation_height = ResourcesUtil.getDimensionPixelOffsetRes(R.dimen.design_bottom_navigation_height);
        // Usable height is the screen minus status bar, action bar and bottom navigation, e.g.
        // 1920 - 60 - 144 - 168 = 1548 px.
        return ViewUtil.getScreenRelatedInformation().heightPixels - ViewUtil.getStatusBarHeight() - ViewUtil.getActionBarSizeHeight() - navigation_height;
    }

    @Override
    protected void lazyLoad() {
        mPresenter.queryAllApp();
    }

    @Override
    public void initViews() {
        super.initViews();
        tvSearch = findViewById(R.id.tv_search);//搜索
        ivScan = findViewById(R.id.iv_scan);//扫一扫
        mLayoutSearchLabel = findViewById(R.id.layout_search_label);

        mRefreshLayout = findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // Nested scrolling is off so the grid does not take part in nested scrolling with the
        // surrounding layout.
        recyclerView.setNestedScrollingEnabled(false);

        // Four columns: twelve apps plus the trailing tile make 13 cells, three full rows and one
        // cell of a fourth.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // Built only once, so a recreated view reuses the existing adapter and the contents of
        // mList.
        if (adapter == null) {
            adapter = initAdapter(mList);
        }
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        tvSearch.setOnClickListener(this);
        ivScan.setOnClickListener(this);

        mRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Wraps the given list; body rows are bound by bindBodyData, and the extra last position is
     * handled separately in onBindViewHolder.
     */
    private CommonRVAdapter<AppBean> initAdapter(List<AppBean> list) {
        return new CommonRVAdapter<AppBean>(getContext(), list) {
            @Override
            protected void bindBodyData(ViewHolder holder, AppBean bean, int position) {
                ConstraintLayout clApp = holder.getView(R.id.cl_app);
                ImageView iv_app_img = holder.getView(R.id.iv_app_img);
                TextView tv_app_title = holder.getView(R.id.tv_app_title);
                ImageView iv_delete = holder.getView(R.id.iv_delete);

                // The icon is forced to dp50 on every bind, matching the trailing tile, since
                // recycled views can come from either branch.
                ConstraintLayout.LayoutParams params1 = (ConstraintLayout.LayoutParams) iv_app_img.getLayoutParams();
                params1.width = ResourcesUtil.getDimensionPixelOffsetRes(R.dimen.dp50);
                params1.height = ResourcesUtil.getDimensionPixelOffsetRes(R.dimen.dp50);
                iv_app_img.setLayoutParams(params1);


                ImageLoaderProxy.getInstance().displayImage(bean.getLogo(), iv_app_img, R.drawable.ic_app_default);
                tv_app_title.setText(bean.getName());

                holder.itemView.setOnClickListener(v -> {
                    LogUtils.e("hhh", "bean= " + bean);
                    if (!TextUtils.isEmpty(bean.getLink())) {
                        if (bean.getLink().startsWith("http://") || bean.getLink().startsWith("https://")) {
                            CommonH5Activity.start(getActivity(), bean.getLink());
                        } else {
                            ToastHelper.show("敬请期待");
                        }
                    } else {
                        ToastHelper.show("敬请期待");
                    }
                });
            }

            @Override
            protected int getBodyLayoutResource(AppBean customData, int position) {
                return R.layout.adapter_home_app;
            }


            //末尾追加“全部应用”入口
            @Override
            public int getItemCount() {

                // One more than the data count; with an empty list this is 1 and only the "全部应用"
                // tile shows.
                return super.getItemCount() + 1;
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                // The last index has no bean in the list, so it is bound here and super is skipped
                // for it.
                if (position == getItemCount() - 1) {
                    ConstraintLayout clApp = holder.getView(R.id.cl_app);
                    ImageView iv_app_img = holder.getView(R.id.iv_app_img);
                    TextView tv_app_title = holder.getView(R.id.tv_app_title);
                    ImageView iv_delete = holder.getView(R.id.iv_delete);


                    ConstraintLayout.LayoutParams params1 = (ConstraintLayout.LayoutParams) iv_app_img.getLayoutParams();
                    params1.width = ResourcesUtil.getDimensionPixelOffsetRes(R.dimen.dp50);
                    params1.height = ResourcesUtil.getDimensionPixelOffsetRes(R.dimen.dp50);
                    iv_app_img.setLayoutParams(params1);

                    iv_app_img.setImageResource(R.drawable.ic_home_more);
                    tv_app_title.setText("全部应用");

                    // Each bind sets its own click listener, replacing whatever listener a
                    // recycled data tile carried.
                    holder.itemView.setOnClickListener(v -> {
                        startActivity(new Intent(getActivity(), AppManageActivity.class));
                    });//底部更多页面
                } else {
                    super.onBindViewHolder(holder, position);
                }
            }
        };
    }


    /**
     * Delivered on the main thread per ThreadMode.MAIN; both the my-apps update and the
     * login-account update reload the grid, and any other tag is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if (TextUtils.equals(event.getTAG(), "update_my_app")) {
            mPresenter.queryAllApp();
        } else if (TextUtils.equals(event.getTAG(), "update_login_account")) {
            mPresenter.queryAllApp();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_scan) {
            startActivity(new Intent(getContext(), ScanActivity.class));
        } else if (id == R.id.tv_search) {
            ARouter.getInstance().build("/pinbao/search").navigation();
        } else if (id == R.id.tv_all_app) {//全部应用
            startActivity(new Intent(getActivity(), AppManageActivity.class));
        }
    }

    @Override
    public int bindLayoutId() {
        return R.layout.fragment_home_page;
    }

    @Override
    public boolean isExistEventBus() {
        return true;
    }

    @Override
    protected boolean isExistHead() {
        return false;
    }

    @Override
    public void queryAllApp2View(List<AppBean> list) {
        // The spinner is stopped first so it ends even when the list is null or empty.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }
        // Caps the grid at twelve apps: a list of 20 keeps indices 0 to 11. subList is only a
        // view, but addAll below copies its elements into mList.
        if (list != null && list.size() > 12) {
            list = list.subList(0, 12);
        }
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        adapter.setDataList(mList);

        // When there is no data, an explicit notifyDataSetChanged redraws the grid down to just
        // the trailing tile.
        if (mList == null || mList.isEmpty()) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void finishRefresh() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh runs the same query as lazyLoad and the EventBus handler.
        if (mPresenter != null) {
            mPresenter.queryAllApp();
        }
    }

}
