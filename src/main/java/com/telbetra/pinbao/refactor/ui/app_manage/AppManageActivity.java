/*
 * Shows the user's added apps on an app-management screen, either as a collapsed strip of icons or
 * as a grid with an overflow grid past twelve entries. It also lets the user switch to a manage
 * panel to reorder, remove and add apps. The apps and the grouped catalog come from the
 * presenter's queryAllApp into queryAllApp2View. The manage panel edits a DragAdapter together
 * with an "addable" list, which is the catalog minus the current selection. Saving sends the
 * dragged order through updateMyApp, and only the updateMyApp2View callback copies that order back
 * into myList and redraws.
 */
package com.telbetra.pinbao.refactor.ui.app_manage;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.library.base.entity.event_bus.MessageEvent;
import com.telbetra.library.utils.DrawableUtil;
import com.telbetra.library.utils.ImageLoaderProxy;
import com.telbetra.library.utils.LogUtils;
import com.telbetra.library.utils.helper.ToastHelper;
import com.telbetra.library.widget.drag.DividerGridItemDecoration;
import com.telbetra.library.widget.drag.DragRecyclerView;
import com.telbetra.library.widget.drag.HoldTouchHelper;
import com.telbetra.library.widget.drag.OnItemChangeListener;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.network.entity.gson.app_manage.AppAllDataBean;
import com.telbetra.pinbao.refactor.network.entity.gson.app_manage.AppBean;
import com.telbetra.pinbao.refactor.ui.app_manage.adapter.AppAdapter;
import com.telbetra.pinbao.refactor.ui.app_manage.adapter.DragAdapter;
import com.telbetra.pinbao.refactor.ui.app_manage.adapter.GroupAdapter;
import com.telbetra.pinbao.refactor.ui.app_manage.adapter.GroupAddAdapter;
import com.telbetra.pinbao.refactor.ui.app_manage.mvp.AppManagePresenter;
import com.telbetra.pinbao.refactor.ui.app_manage.mvp.IAppManage;
import com.telbetra.pinbao.refactor.ui.web.CommonH5Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class AppManageActivity extends BaseMvpActivity<IAppManage.IPresenter> implements IAppManage.IView, AppAdapter.OnAdapterClickListener {
    /**
     * Collapsed strip cap: with five or more apps the last of the five slots becomes a "more"
     * icon, so at most four logos appear.
     */
    private final int littleSize = 5;//缩小布局最多显示的图标数
    /**
     * Selections above this count show a hint, and the entries from index 12 onward are also
     * listed in rv_hide_app.
     */
    private final int maxSize = 12;//首页展示的应用数上限

    private ConstraintLayout cl_app, cl_hint2, cl_hint1;
    private ImageView iv_app_img;
    private TextView tv_app_title, tv_hint2, tv_finish, tv_left, tv_search;//tv_finish:完成
    private View v_line5;//v_line5 里的横线
    private LinearLayout ll_contraction;//已添加的应用
    private RecyclerView rv_show_app, rv_hide_app;//展示的应用
    private DragRecyclerView rv_drag;
    private RecyclerView rv_all_app, rv_add_app;//全部应用

    private AppAdapter appShowAdapter = null;
    private AppAdapter appHideAdapter = null;
    private GroupAdapter groupAdapter = null;
    private DragAdapter dragAdapter = null;
    private GroupAddAdapter groupAddAdapter = null;
    //已添加的应用
    private List<AppBean> myList = null;
    //全部应用的分组
    private List<AppAllDataBean.GroupAppBean> groupList = null;

    @Override
    public int bindLayoutId() {
        return R.layout.activity_app_manage;
    }

    //不添加头部布局
    @Override
    protected boolean isExistHead() {
        return false;
    }

    @Override
    protected IAppManage.IPresenter createPresenter() {
        return new AppManagePresenter(this);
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
        cl_app = findViewById(R.id.cl_app);
        iv_app_img = findViewById(R.id.iv_app_img);
        tv_app_title = findViewById(R.id.tv_app_title);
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
        tv_search.setOnClickListener(v -> ARouter.getInstance().build("/pinbao/search").navigation());
        tv_left.setOnClickListener(v -> finish());
        // The add tile opens the manage panel, and the cancel button closes it without saving, so
        // drag edits stay only in dragAdapter.
        cl_app.setOnClickListener(view -> unfoldManageApp(true));
        findViewById(R.id.tv_cancel).setOnClickListener(v -> unfoldManageApp(false));
        // Only the ids are sent here; local state changes later in updateMyApp2View, after the
        // presenter reports success.
        tv_finish.setOnClickListener(view -> {
            if (dragAdapter != null) {
                mPresenter.updateMyApp(dragAdapter.getIds());
            }
        });
        // Tapping the collapsed strip swaps it for the full grid.
        ll_contraction.setOnClickListener(view -> isShowShrinkLayout(false));
    }

    @Override
    public void initValue() {
        super.initValue();
        tv_search.setBackground(DrawableUtil.getDrawable(getResources().getDimension(R.dimen.dp30), Color.parseColor("#f2f2f2")));
        //画出缩小布局下面的那条横线
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v_line5.getLayoutParams();
        // A 1-pixel height turns this view into a thin divider line.
        layoutParams.height = 1;
        v_line5.setLayoutParams(layoutParams);
        // The add tile is styled before the query, so it already looks right when initAddedData
        // makes it visible.
        initAdd();
        //查询所有的应用
        mPresenter.queryAllApp();
    }

    private void initAdd() {
        tv_hint2.setText("排序前12的应用展示在首页");
        iv_app_img.setImageResource(R.drawable.ic_app_add1);
        tv_app_title.setText("添加");
        cl_app.setBackground(DrawableUtil.getDashedDrawable(this));
    }

    //查询到所有的应用(包括已添加的和所有的--没有已添加的)，返回之后设置到adapter中
    @Override
    public void queryAllApp2View(AppAllDataBean data) {
        //所有的已添加的应用
        myList = data.getMyapp();
        //所有的应用
        groupList = data.getApp();
        initAddedData(myList);
        initRvAllApp(groupList);
    }

    @Override
    public void updateMyApp2View() {
        //通知刷新已添加的应用
        EventBus.getDefault().post(MessageEvent.newInstance("update_my_app"));

        if (dragAdapter != null) {
            // The drag adapter's current order (after drags, removals and additions) replaces
            // myList's contents. The home grid, strip and overflow are then rebuilt from it.
            myList.clear();
            myList.addAll(dragAdapter.getDataList());
            initAddedData(myList);
        }
        unfoldManageApp(false);
    }

    //管理布局下 可拖动排序的已添加应用
    private void initRvDrag(List<AppBean> list) {
        // The first call sets up a 4-column grid, the listeners and the adapter; later calls only
        // swap the data, so listeners are not registered twice.
        if (dragAdapter == null) {
            rv_drag.addItemDecoration(new DividerGridItemDecoration());
            rv_drag.setHasFixedSize(false);
            rv_drag.setLayoutManager(new GridLayoutManager(this, 4));
            rv_drag.setNestedScrollingEnabled(false);
            dragAdapter = new DragAdapter(this, list);
            //当点击减号时，处理事件
            dragAdapter.setOnDeleteAppListener(result -> {
                // result is the list left after a removal, so the hint disappears once the count
                // drops back to 12 or fewer.
                cl_hint2.setVisibility(result.size() > maxSize ? View.VISIBLE : View.GONE);
                //所有应用 放到rv_add_app上
                List<AppAllDataBean.GroupAppBean> gList = groupListRemoveMy(groupList, result);
                initRvAddApp(gList);
            });
            rv_drag.setDragAdapter(dragAdapter);
            //长按可以移动位置
            rv_drag.bindEvent(new HoldTouchHelper.OnItemTouchEvent() {
                @Override
                public void onLongPress(RecyclerView recyclerView, RecyclerView.ViewHolder vh, int position) {
                    // The adapter must implement OnItemChangeListener (requireNonNull throws if
                    // none is set); a drag starts only when the adapter accepts that position.
                    OnItemChangeListener change = (OnItemChangeListener) Objects.requireNonNull(recyclerView.getAdapter());
                    if (change.onItemDrag(position)) {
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

    //所有的应用 可以添加
    private void initRvAddApp(List<AppAllDataBean.GroupAppBean> list) {
        if (groupAddAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            layoutManager.setAutoMeasureEnabled(true);
            rv_add_app.setNestedScrollingEnabled(false);
            rv_add_app.setLayoutManager(layoutManager);
            groupAddAdapter = new GroupAddAdapter(this, list);
            //点击所有应用中的加号以后，处理事件
            groupAddAdapter.setOnAddAppListener(bean -> {
                if (dragAdapter != null) {
                    // Nothing is refreshed unless addBean reports that the item was taken.
                    if (dragAdapter.addBean(bean)) {
                        dragAdapter.notifyDataSetChanged();
                        cl_hint2.setVisibility(dragAdapter.getDataList().size() > maxSize ? View.VISIBLE : View.GONE);
                        //所有应用 放到rv_add_app上
                        List<AppAllDataBean.GroupAppBean> gList = groupListRemoveMy(groupList, dragAdapter.getDataList());
                        // This nested call finds groupAddAdapter already created, so it only swaps
                        // the data and does not build a new adapter.
                        initRvAddApp(gList);
                    }
                }
            });
            rv_add_app.setAdapter(groupAddAdapter);
        } else {
            groupAddAdapter.setDataList(list);
        }
    }

    //全部应用 按分组展示
    private void initRvAllApp(List<AppAllDataBean.GroupAppBean> list) {
        if (groupAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            layoutManager.setAutoMeasureEnabled(true);
            rv_all_app.setNestedScrollingEnabled(false);
            rv_all_app.setLayoutManager(layoutManager);
            groupAdapter = new GroupAdapter(this, list);
            groupAdapter.setOnGroupClickListener(new GroupAdapter.OnGroupClickListener() {
                @Override
                public void onLongClick(AppBean appBean) {
                    // A long press on any catalog app opens the manage panel.
                    unfoldManageApp(true);
                }

                @Override
                public void onClick(AppBean data) {
                    LogUtils.e("hhh", "bean= " + data);
                    if (!TextUtils.isEmpty(data.getLink())) {
                        if (data.getLink().startsWith("http://") || data.getLink().startsWith("https://")) {
                            CommonH5Activity.start(AppManageActivity.this, data.getLink());
                        } else {
                            ToastHelper.show("敬请期待");
                        }
                    } else {
                        ToastHelper.show("敬请期待");
                    }
                }
            });
            rv_all_app.setAdapter(groupAdapter);
        } else {
            groupAdapter.setDataList(list);
        }
    }

    //初始化已经添加的应用
    private void initAddedData(List<AppBean> list) {
        if (list != null && !list.isEmpty()) {
            initRvShowApp(list);
            initLlContraction(list);
            // The strip is forced visible only when neither view is showing. A refresh therefore
            // keeps whichever of strip or grid the user had open, and the first load defaults to
            // the strip.
            if (ll_contraction.getVisibility() != View.VISIBLE && rv_show_app.getVisibility() != View.VISIBLE) {
                ll_contraction.setVisibility(View.VISIBLE);
            }

            // For example, with 15 apps the add tile is hidden, the hint is shown, and subList(12,
            // 15) puts the last 3 apps in the overflow grid; with 12 or fewer the add tile stays.
            if (list.size() <= maxSize) {
                cl_app.setVisibility(View.VISIBLE);
                cl_hint1.setVisibility(View.GONE);
                rv_hide_app.setVisibility(View.GONE);
            } else {
                cl_app.setVisibility(View.GONE);
                cl_hint1.setVisibility(View.VISIBLE);
                rv_hide_app.setVisibility(View.VISIBLE);
                List<AppBean> hideList = list.subList(maxSize, list.size());
                initRvHideApp(hideList);
            }
        } else {
            // With a null or empty list, only the add tile remains visible.
            cl_app.setVisibility(View.VISIBLE);
            ll_contraction.setVisibility(View.GONE);
            rv_show_app.setVisibility(View.GONE);
            cl_hint1.setVisibility(View.GONE);
            rv_hide_app.setVisibility(View.GONE);
        }
    }

    //展开或关闭 应用管理情况
    private void unfoldManageApp(boolean isUnfold) {
        // The two panels are mutually exclusive: opening the manage panel hides the normal view,
        // and closing it does the reverse.
        findViewById(R.id.ll_my_app).setVisibility(isUnfold ? View.GONE : View.VISIBLE);
        findViewById(R.id.ll_manage_app).setVisibility(isUnfold ? View.VISIBLE : View.GONE);
        if (isUnfold) {
            // myList and groupList may still be null here (no apps yet, or the query has not returned).
            if (myList == null) {
                myList = new ArrayList<>();
            }
            // The drag grid and the addable list are rebuilt from myList each time the panel
            // opens, which throws away any unsaved edits.
            cl_hint2.setVisibility(myList.size() > maxSize ? View.VISIBLE : View.GONE);
            initRvDrag(myList);
            //所有应用 放到rv_add_app上
            List<AppAllDataBean.GroupAppBean> gList = groupList == null ? new ArrayList<>() : groupListRemoveMy(groupList, myList);
            initRvAddApp(gList);
        }
    }

    //缩小的布局
    private void initLlContraction(List<AppBean> list) {
        // Old icons are cleared first, so repeated calls do not stack duplicates.
        ll_contraction.removeAllViews();
        if (list != null && !list.isEmpty()) {
            int size = Math.min(list.size(), littleSize);
            for (int i = 0; i < size; i++) {
                // For example, 7 apps give size 5: indices 0 to 3 get logos and index 4 gets the
                // more icon. Exactly 5 apps also end in the more icon, while 3 apps give three
                // logos and no more icon.
                if (size == littleSize && i == size - 1) {
                    ll_contraction.addView(createImageView(null, i));
                } else {
                    ll_contraction.addView(createImageView(list.get(i), i));
                }
            }
        }
    }

    private ImageView createImageView(AppBean bean, int index) {
        int width = getResources().getDimensionPixelOffset(R.dimen.dp20);
        int margin = getResources().getDimensionPixelOffset(R.dimen.dp2);
        ImageView imageView = new ImageView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
        // Only icons after the first get a start margin, so the strip starts flush.
        if (index != 0) {
            layoutParams.setMarginStart(margin);
        }
        imageView.setLayoutParams(layoutParams);
        if (bean != null) {
            // A null bean means the "more" slot; otherwise the logo loads with ic_app_default as
            // the placeholder.
            ImageLoaderProxy.getInstance().displayImage(bean.getLogo(), imageView, R.drawable.ic_app_default);
        } else {
            imageView.setImageResource(R.drawable.ic_more);
        }
        return imageView;
    }

    private void initRvShowApp(List<AppBean> list) {
        if (appShowAdapter == null) {
            rv_show_app.setLayoutManager(new GridLayoutManager(this, 4));
            rv_show_app.setNestedScrollingEnabled(false);
            appShowAdapter = new AppAdapter(this, list, true);
            appShowAdapter.setOnAdapterClickListener(this);
            rv_show_app.setAdapter(appShowAdapter);
        } else {
            appShowAdapter.setDataList(list);
        }
    }

    private void initRvHideApp(List<AppBean> list) {
        if (appHideAdapter == null) {
            rv_hide_app.setLayoutManager(new GridLayoutManager(this, 4));
            rv_hide_app.setNestedScrollingEnabled(false);
            appHideAdapter = new AppAdapter(this, list, false);
            appHideAdapter.setOnAdapterClickListener(this);
            rv_hide_app.setAdapter(appHideAdapter);
        } else {
            appHideAdapter.setDataList(list);
        }
    }

    //-----------------------点击事件-----------------------------
    @Override
    public void onClickApp(AppBean bean) {
        LogUtils.e("hhh", "bean= " + bean);
        // Uses the same link rule as the catalog click handler: http/https opens the web page, and
        // anything else shows a toast.
        if (!TextUtils.isEmpty(bean.getLink())) {
            if (bean.getLink().startsWith("http://") || bean.getLink().startsWith("https://")) {
                CommonH5Activity.start(this, bean.getLink());
            } else {
                ToastHelper.show("敬请期待");
            }
        } else {
            ToastHelper.show("敬请期待");
        }
    }

    //点击缩小的
    @Override
    public void onShrinkApp() {
        isShowShrinkLayout(true);
    }

    //点击添加应用的
    @Override
    public void onAddApp() {
        unfoldManageApp(true);
    }

    private void isShowShrinkLayout(boolean isShow) {
        // true shows the collapsed strip and hides the grid, and false does the opposite.
        rv_show_app.setVisibility(isShow ? View.GONE : View.VISIBLE);
        ll_contraction.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    //从分组中去掉已添加的应用，去掉后为空的分组不保留
    private static List<AppAllDataBean.GroupAppBean> groupListRemoveMy(List<AppAllDataBean.GroupAppBean> list, List<AppBean> myList) {
        // Builds new groups and copies the children, so the catalog list is left unchanged. For
        // example, a group with A, B and C where B is already added yields a group with copies of
        // A and C. If all three are added, the group is dropped.
        List<AppAllDataBean.GroupAppBean> groupList = new ArrayList<>();
        for (AppAllDataBean.GroupAppBean item : list) {
            AppAllDataBean.GroupAppBean bean = new AppAllDataBean.GroupAppBean();
            bean.setId(item.getId());
            bean.setCategoryName(item.getCategoryName());
            List<AppBean> childrenList = new ArrayList<>();
            for (AppBean childrenBean : item.getChildren()) {
                if (!isExist(childrenBean.getId(), myList)) {
                    childrenList.add(AppBean.copyAppBean(childrenBean));
                }
            }
            if (!childrenList.isEmpty()) {
                bean.setChildren(childrenList);
                groupList.add(bean);
            }
        }
        return groupList;
    }

    private static boolean isExist(String id, List<AppBean> myList) {
        // Linear search by id, run once per catalog child; with an empty myList it always returns
        // false.
        for (AppBean bean : myList) {
            if (id.equals(bean.getId())) {
                return true;
            }
        }
        return false;
    }
}
