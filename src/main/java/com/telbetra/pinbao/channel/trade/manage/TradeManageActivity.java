/*
 * Shows the user's chosen trades and every trade grouped by category, and offers a manage mode to
 * reorder, add and remove chosen trades. initValue asks the presenter for all trades, and
 * queryAllTrade2View stores the result in myList and groupList before filling the chosen-trade
 * views and the grouped list. unfoldManageApp(true) swaps the normal panel for the manage panel,
 * which has a draggable grid of myList and a candidate list of groupList minus the chosen trades.
 * Finish sends the drag adapter's ids to the presenter, and on success updateMyTrade2View copies
 * the new order into myList, redraws and leaves manage mode. Manage mode stays blocked until the
 * first query has set myList.
 */
package com.telbetra.pinbao.channel.trade.manage;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.library.base.entity.event_bus.MessageEvent;
import com.telbetra.library.pojo.TradeBean;
import com.telbetra.library.utils.DrawableUtil;
import com.telbetra.library.utils.ImageLoaderProxy;
import com.telbetra.library.utils.ResourcesUtil;
import com.telbetra.library.widget.drag.DividerGridItemDecoration;
import com.telbetra.library.widget.drag.DragRecyclerView;
import com.telbetra.library.widget.drag.HoldTouchHelper;
import com.telbetra.library.widget.drag.OnItemChangeListener;
import com.telbetra.pinbao.channel.R;
import com.telbetra.pinbao.channel.adapter.TradeAdapter;
import com.telbetra.pinbao.channel.adapter.TradeDragAdapter;
import com.telbetra.pinbao.channel.adapter.TradeGroupAdapter;
import com.telbetra.pinbao.channel.adapter.TradeGroupAddAdapter;
import com.telbetra.pinbao.channel.response.AllTradeBean;
import com.telbetra.pinbao.channel.trade.ITradeManage;
import com.telbetra.pinbao.channel.trade.TradeMainActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * description 行业管理Activity
 */
public class TradeManageActivity extends BaseMvpActivity<ITradeManage.IPresenter>
        implements ITradeManage.IView, TradeAdapter.OnAdapterClickListener {

    /**
     * 已使用且缩放时 最多显示数量（减去一个按钮）
     */
    public static final int littleSize = 5;
    /**
     * 最多显示数量
     */
    public static final int maxSize = 7;

    private TextView tv_left;
    private TextView tv_search;

    private LinearLayout ll_contraction;
    private RecyclerView rv_show_app;
    private RecyclerView rv_hide_app;

    private ConstraintLayout cl_container;
    private ImageView iv_trade_img;
    private TextView tv_trade_title;
    private TextView tv_trade_remark;

    private ConstraintLayout cl_hint1;

    private TradeAdapter appShowAdapter = null;
    private TradeAdapter appHideAdapter = null;

    private TradeGroupAdapter groupAdapter = null;
    private RecyclerView rv_all_app;

    private DragRecyclerView rv_drag;
    private RecyclerView rv_add_app;
    private TextView tv_finish;
    private View v_line5;
    private TextView tv_hint2;
    private ConstraintLayout cl_hint2;

    private TradeDragAdapter dragAdapter = null;
    private TradeGroupAddAdapter groupAddAdapter = null;

    /**
     * The user's chosen trades in display order; null until the first query returns, which blocks
     * manage mode, and later refilled in place after a successful save.
     */
    private List<TradeBean> myList = null;
    /**
     * All trades grouped by category as returned by the server, used to build the manage-mode
     * candidate list.
     */
    private List<AllTradeBean.GroupTradeBean> groupList = null;

    @Override
    protected boolean isExistHead() {
        return false;
    }

    @Override
    protected ITradeManage.IPresenter createPresenter() {
        return new TradeManagePresenter(this);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_trade_manage;
    }

    @Override
    public void initViews() {
        super.initViews();
        tv_left = findViewById(R.id.tv_left);
        tv_search = findViewById(R.id.tv_search);
        ll_contraction = findViewById(R.id.ll_contraction);
        rv_show_app = findViewById(R.id.rv_show_app);
        rv_hide_app = findViewById(R.id.rv_hide_app);

        rv_all_app = findViewById(R.id.rv_all_app);

        cl_container = findViewById(R.id.cl_container);
        iv_trade_img = findViewById(R.id.iv_trade_img);
        tv_trade_title = findViewById(R.id.tv_trade_title);
        tv_trade_remark = findViewById(R.id.tv_trade_remark);

        cl_hint1 = findViewById(R.id.cl_hint1);

        tv_finish = findViewById(R.id.tv_finish);
        v_line5 = findViewById(R.id.v_line5);

        tv_hint2 = findViewById(R.id.tv_hint2);
        cl_hint2 = findViewById(R.id.cl_hint2);
        rv_drag = findViewById(R.id.rv_drag);
        rv_add_app = findViewById(R.id.rv_add_app);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        tv_left.setOnClickListener(v -> finish());
        // Tapping the add tile enters manage mode.
        cl_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unfoldManageApp(true);
            }
        });
        // Cancel leaves manage mode without sending anything, so drag or add changes are not
        // written back to myList.
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unfoldManageApp(false);
            }
        });
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drag adapter only exists once manage mode has been opened, so finish does
                // nothing before that.
                if (dragAdapter != null)
                    mPresenter.updateMyTrade(dragAdapter.getIds());
            }
        });
        // Tapping the contracted icon row expands it back to the full grid.
        ll_contraction.setOnClickListener(v -> isShowShrinkLayout(false));
    }

    @Override
    public void initValue() {
        super.initValue();
        tv_search.setBackground(DrawableUtil.getDrawable(getResources().getDimension(R.dimen.dp30),
                Color.parseColor("#f2f2f2")));

        LinearLayout.LayoutParams marginParam = (LinearLayout.LayoutParams) v_line5.getLayoutParams();
        // LayoutParams height is in pixels, so the divider is one pixel thick on every screen
        // density.
        marginParam.height = 1;
        v_line5.setLayoutParams(marginParam);
        tv_finish.setBackground(DrawableUtil.getDrawable(ResourcesUtil.getDimenRes(R.dimen.dp30),
                ResourcesUtil.getColorRes(R.color.app_theme_color)));

        // The add tile is set up before the query, so it is already in place when the empty-list
        // branch of initAddedData shows it.
        initAdd();
        mPresenter.queryAllTrade();
    }

    /**
     * 初始化添加
     */
    private void initAdd() {
        tv_hint2.setText("排序前7的应用展示在首页");
        iv_trade_img.setImageResource(R.drawable.ic_add1);
        tv_trade_title.setText("添加");
        tv_trade_title.setTextColor(ResourcesUtil.getColorRes(R.color.app_theme_color));
        tv_trade_remark.setVisibility(View.GONE);
        cl_container.setBackground(DrawableUtil.getDashedDrawable(this));
    }

    @Override
    public void queryAllTrade2View(AllTradeBean data) {
        // A null chosen list becomes an empty list so the null guard in unfoldManageApp passes and
        // later size checks work.
        myList = data.getMyIndustry();
        if (myList == null)
            myList = new ArrayList<>();
        groupList = data.getIndustry();

        initAddedData(myList);
        initRvAllApp(groupList);
    }

    @Override
    public void updateMyTrade2View() {
        // 通知已添加的应用已更新
        EventBus.getDefault().post(MessageEvent.newInstance("update_my_trade"));

        if (dragAdapter != null) {
            // tempList is myList itself, so clearing and refilling it updates the stored selection
            // in place to the order the drag grid holds.
            List<TradeBean> tempList = myList;
            tempList.clear();
            tempList.addAll(dragAdapter.getDataList());
            initAddedData(tempList);
        }
        // Returns to the normal panel after a successful save.
        unfoldManageApp(false);
    }

    private void initRvDrag(@NonNull List<TradeBean> list) {
        // The first call sets up a two-column grid with 8dp dividers, and later calls only replace
        // the adapter data.
        if (dragAdapter == null) {
            rv_drag.addItemDecoration(new DividerGridItemDecoration(ResourcesUtil.getDimensionPixelOffsetRes(R.dimen.dp8), 0));
            rv_drag.setHasFixedSize(false);
            rv_drag.setLayoutManager(new GridLayoutManager(this, 2));
            rv_drag.setNestedScrollingEnabled(false);
            dragAdapter = new TradeDragAdapter(this, list);
            dragAdapter.setOnDeleteAppListener(data1 -> {
                // After a delete, the hint shows while more than 7 trades remain, and the
                // candidate list is rebuilt so the deleted trade can be picked again.
                cl_hint2.setVisibility(data1.size() > maxSize ? View.VISIBLE : View.GONE);
                initRvAddApp(groupListRemoveMy(groupList, data1));
            });

            rv_drag.setDragAdapter(dragAdapter);
            rv_drag.bindEvent(new HoldTouchHelper.OnItemTouchEvent() {
                @Override
                public void onLongPress(RecyclerView recyclerView, RecyclerView.ViewHolder vh, int position) {
                    OnItemChangeListener adapter = (OnItemChangeListener) recyclerView.getAdapter();
                    // Dragging starts only when the adapter allows dragging of the pressed
                    // position.
                    if (adapter.onItemDrag(position)) {
                        ((DragRecyclerView) recyclerView).startDrag(position);
                    }
                }

                @Override
                public void onItemClick(RecyclerView recyclerView, RecyclerView.ViewHolder vh, int position) {

                }
            });
        } else {
            dragAdapter.setDataList(list);
        }
    }

    private void initRvAddApp(@NonNull List<AllTradeBean.GroupTradeBean> list) {
        // The first call sets up a vertical list, and later calls (including the rebuild inside
        // the add listener) only swap the data.
        if (groupAddAdapter == null) {
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(RecyclerView.VERTICAL);
            manager.setAutoMeasureEnabled(true);
            rv_add_app.setNestedScrollingEnabled(false);
            rv_add_app.setLayoutManager(manager);
            groupAddAdapter = new TradeGroupAddAdapter(this, list);
            groupAddAdapter.setOnAddAppListener(data -> {
                if (dragAdapter != null) {
                    // The list is refreshed only when addBean reports success, and the candidate
                    // list is then rebuilt without the newly added trade.
                    boolean flag = dragAdapter.addBean(data);
                    if (flag) {
                        dragAdapter.notifyDataSetChanged();
                        cl_hint2.setVisibility(dragAdapter.getDataList().size() > maxSize ? View.VISIBLE : View.GONE);
                        initRvAddApp(groupListRemoveMy(groupList, dragAdapter.getDataList()));
                    }
                }
            });
            rv_add_app.setAdapter(groupAddAdapter);
        } else {
            groupAddAdapter.setDataList(list);
        }
    }

    private void initRvAllApp(@NonNull List<AllTradeBean.GroupTradeBean> list) {
        if (groupAdapter == null) {
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(RecyclerView.VERTICAL);
            manager.setAutoMeasureEnabled(true);
            rv_all_app.setNestedScrollingEnabled(false);
            rv_all_app.setLayoutManager(manager);
            groupAdapter = new TradeGroupAdapter(this, list);
            // A long press on any trade in the grouped list opens manage mode, and a tap opens
            // that trade's main page.
            groupAdapter.setOnGroupClickListener(new TradeGroupAdapter.OnGroupClickListener() {
                @Override
                public void onLongClick(TradeBean data) {
                    unfoldManageApp(true);
                }

                @Override
                public void onClick(TradeBean data) {
                    startTradeMainActivity(data);
                }
            });
            rv_all_app.setAdapter(groupAdapter);
        } else {
            groupAdapter.setDataList(list);
        }
    }

    /**
     * For a list of 10, the full list goes to the show grid, the icon row is rebuilt, the hide
     * grid gets items 7 to 9, the add tile is hidden and hint 1 is shown. A list of 7 or fewer
     * keeps the add tile and hides hint 1 and the hide grid. An empty list shows only the add
     * tile.
     */
    private void initAddedData(List<TradeBean> list) {
        if (list != null && !list.isEmpty()) {
            initRvShowApp(list);
            initLlContraction(list);

            // When neither the icon row nor the full grid is visible, as after an empty list hid
            // both, the icon row is shown by default.
            if (ll_contraction.getVisibility() != View.VISIBLE && rv_show_app.getVisibility() != View.VISIBLE)
                ll_contraction.setVisibility(View.VISIBLE);
            if (list.size() <= maxSize) {
                cl_container.setVisibility(View.VISIBLE);

                cl_hint1.setVisibility(View.GONE);
                rv_hide_app.setVisibility(View.GONE);
            } else {
                cl_container.setVisibility(View.GONE);

                cl_hint1.setVisibility(View.VISIBLE);
                rv_hide_app.setVisibility(View.VISIBLE);
                initRvHideApp(list.subList(maxSize, list.size()));
            }
        } else {
            cl_container.setVisibility(View.VISIBLE);
            ll_contraction.setVisibility(View.GONE);
            rv_show_app.setVisibility(View.GONE);

            cl_hint1.setVisibility(View.GONE);
            rv_hide_app.setVisibility(View.GONE);
        }
    }

    /**
     * Builds new groups holding copies of the children whose id is not in mytrade, and leaves the
     * source groups unchanged. For a group with A, B and C where B is chosen, the result holds
     * copies of A and C, and a group whose children are all chosen is dropped.
     */
    private static List<AllTradeBean.GroupTradeBean> groupListRemoveMy(@NonNull List<AllTradeBean.GroupTradeBean> groups,
                                                                       @NonNull List<TradeBean> mytrade) {
        List<AllTradeBean.GroupTradeBean> list = new ArrayList<>();
        for (AllTradeBean.GroupTradeBean group : groups) {
            AllTradeBean.GroupTradeBean data = new AllTradeBean.GroupTradeBean();
            data.setId(group.getId());
            data.setCategoryName(group.getCategoryName());

            List<TradeBean> children = new ArrayList<>();
            for (TradeBean child : group.getChildren()) {
                if (!isExist(child.getId(), mytrade))
                    children.add(TradeBean.copyTradeBean(child));
            }
            if (!children.isEmpty()) {
                data.setChildren(children);
                list.add(data);
            }
        }
        return list;
    }

    private void unfoldManageApp(boolean isManage) {
        // Entering manage mode before data has loaded does nothing, while leaving is always
        // allowed.
        if (isManage && myList == null)
            return;
        findViewById(R.id.ll_my_app).setVisibility(isManage ? View.GONE : View.VISIBLE);
        findViewById(R.id.ll_manage_app).setVisibility(isManage ? View.VISIBLE : View.GONE);

        if (isManage) {
            // Hint 2 shows while more than 7 trades are chosen, so the user knows not all of them
            // appear on the home page.
            cl_hint2.setVisibility(myList.size() > maxSize ? View.VISIBLE : View.GONE);
            initRvDrag(myList);
            initRvAddApp(groupListRemoveMy(groupList, myList));
        }
    }

    /**
     * 初始化缩小的数据
     */
    private void initLlContraction(List<TradeBean> list) {
        // Old icons are removed first so repeated calls do not stack them.
        ll_contraction.removeAllViews();
        if (list != null && !list.isEmpty()) {
            // Shows at most 5 slots, and when all 5 are used the last becomes a "more" icon. For 8
            // trades that gives trades 0 to 3 plus "more", and for 3 trades it gives three icons
            // and no "more".
            int size = Math.min(list.size(), littleSize);
            for (int i = 0; i < size; i++) {
                if (size == littleSize && i == size - 1)
                    ll_contraction.addView(createImageView(null, i));
                else
                    ll_contraction.addView(createImageView(list.get(i), i));
            }
        }
    }

    /**
     * 创建ImageView
     */
    private ImageView createImageView(TradeBean data, int position) {
        // Each icon is a 20dp square, and every icon after the first gets a 2dp start margin.
        int width = getResources().getDimensionPixelOffset(R.dimen.dp20);
        int marginStart = getResources().getDimensionPixelOffset(R.dimen.dp2);
        ImageView img = new ImageView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
        if (position != 0) {
            params.setMarginStart(marginStart);
        }
        img.setLayoutParams(params);
        // A null bean marks the "more" slot, while a real bean loads its small icon with the
        // default head image as a placeholder.
        if (data != null) {
            ImageLoaderProxy.getInstance().displayImage(data.getSmallIcon(), img, R.drawable.ic_head_default);
        } else {
            img.setImageResource(R.drawable.ic_more);
        }
        return img;
    }

    /**
     * The first call sets up a two-column grid with dividers and routes clicks to this activity,
     * and later calls only replace the data.
     */
    private void initRvShowApp(List<TradeBean> list) {
        if (appShowAdapter == null) {
            rv_show_app.addItemDecoration(new DividerGridItemDecoration(ResourcesUtil.getDimensionPixelOffsetRes(R.dimen.dp8), 0));
            rv_show_app.setLayoutManager(new GridLayoutManager(this, 2));
            rv_show_app.setNestedScrollingEnabled(false);
            appShowAdapter = new TradeAdapter(this, list, true);
            appShowAdapter.setOnAdapterClickListener(this);
            rv_show_app.setAdapter(appShowAdapter);
        } else {
            appShowAdapter.setDataList(list);
        }
    }

    /**
     * Receives only the trades after the first 7, and is set up once and then refreshed in the
     * same way as the show grid.
     */
    private void initRvHideApp(List<TradeBean> list) {
        if (appHideAdapter == null) {
            rv_hide_app.addItemDecoration(new DividerGridItemDecoration(ResourcesUtil.getDimensionPixelOffsetRes(R.dimen.dp8), 0));
            rv_hide_app.setLayoutManager(new GridLayoutManager(this, 2));
            rv_hide_app.setNestedScrollingEnabled(false);

            appHideAdapter = new TradeAdapter(this, list, false);
            appHideAdapter.setOnAdapterClickListener(this);
            rv_hide_app.setAdapter(appHideAdapter);
        } else {
            appHideAdapter.setDataList(list);
        }
    }

    /**
     * 点击应用
     */
    @Override
    public void onClickApp(TradeBean data) {
        startTradeMainActivity(data);
    }

    /**
     * 打开行业主页
     */
    private void startTradeMainActivity(TradeBean data) {
        TradeMainActivity.start(this, data);
    }

    /**
     * 点击缩小应用按钮
     */
    @Override
    public void onShrinkApp() {
        isShowShrinkLayout(true);
    }

    /**
     * 点击添加应用按钮
     */
    @Override
    public void onAddApp() {
        unfoldManageApp(true);
    }

    /**
     * Shows exactly one of the full grid and the contracted icon row.
     */
    private void isShowShrinkLayout(boolean isShrink) {
        rv_show_app.setVisibility(isShrink ? View.GONE : View.VISIBLE);
        ll_contraction.setVisibility(isShrink ? View.VISIBLE : View.GONE);
    }

    /**
     * Linear search by id, and id must be non-null because equals is called on it.
     */
    private static boolean isExist(String id, @NonNull List<TradeBean> list) {
        for (TradeBean item : list) {
            if (id.equals(item.getId()))
                return true;
        }
        return false;
    }
}
