/*
 * Lists a team's announcements and lets a leader create, edit or delete them. The presenter loads
 * data for getChatId and hands it back through setRefreshData, which replaces mList, or
 * setLoadmoreData, which appends to it; the adapter and both click handlers index into that same
 * list. When isLeader is set, a header action opens the create screen and each row gets a right
 * swipe menu with edit and delete. A row tap opens the detail screen. A successful delete or a
 * create_announcement_success event reloads through refresh(true).
 */
package com.telbetra.pinbao.refactor.ui.message.team.announcement;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.telbetra.library.base.activity.BaseRefreshActivity;
import com.telbetra.library.base.entity.event_bus.MessageEvent;
import com.telbetra.library.utils.LogUtils;
import com.telbetra.library.utils.ResourcesUtil;
import com.telbetra.library.utils.helper.ToastHelper;
import com.telbetra.library.widget.dialog.CustomDialog;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.adapter.AnnouncementListAdapter;
import com.telbetra.pinbao.refactor.network.entity.gson.message.AnnouncementListBean;
import com.telbetra.pinbao.refactor.ui.message.mvp.AnnouncementListPresenter;
import com.telbetra.pinbao.refactor.ui.message.mvp.IAnnouncementList;
import com.telbetra.pinbao.refactor.util.PixelUtil;
import com.telbetra.pinbao.refactor.widget.swipe_recycler_view.OnItemMenuClickListener;
import com.telbetra.pinbao.refactor.widget.swipe_recycler_view.SwipeMenuCreator;
import com.telbetra.pinbao.refactor.widget.swipe_recycler_view.SwipeMenuItem;
import com.telbetra.pinbao.refactor.widget.swipe_recycler_view.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/pinbao/message/announcement/list")
public class AnnouncementListActivity extends BaseRefreshActivity<IAnnouncementList.IPresenter> implements IAnnouncementList.IView {

    /**
     * These four fields are filled by ARouter.inject in initViews and stay package-private so the
     * injector can set them.
     */
    String chatId;

    String titleName;

    String head;

    /**
     * Read in initViews and initValue after injection, so it reflects the launch extra and decides
     * whether the swipe menu and the create action exist.
     */
    boolean isLeader;

    private AnnouncementListAdapter adapter = null;
    /**
     * One list shared with the adapter and the click handlers; positions reported by the recycler
     * view are used directly as indexes into it.
     */
    private List<AnnouncementListBean> mList = new ArrayList<>();

    /**
     * 定义菜单创建器，创建之后设置给RecyclerView
     */
    private SwipeMenuCreator swipeMenuCreator = (leftMenu, rightMenu, viewType) -> {
        // Both buttons take the dp70 dimension as width and fill the row height.
        int width = getResources().getDimensionPixelSize(R.dimen.dp70);

        SwipeMenuItem modifyItem = new SwipeMenuItem(this)
                .setBackgroundColor(Color.parseColor("#666666"))
                .setText("编辑")
                .setTextColor(Color.WHITE)
                .setWidth(width)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        SwipeMenuItem delItem = new SwipeMenuItem(this)
                .setBackground(R.drawable.selector_red)
                .setText("删除")
                .setTextColor(Color.WHITE)
                .setWidth(width)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        //添加右侧的，如果不添加，则右侧不会出现菜单
        rightMenu.addMenuItem(modifyItem);
        // Adding edit first and delete second gives them menu positions 0 and 1, the values
        // mMenuItemClickListener maps to edit and delete.
        rightMenu.addMenuItem(delItem);
    };
    private CustomDialog mDialog;

    /**
     * Item的侧滑菜单点击事件
     */
    private OnItemMenuClickListener mMenuItemClickListener = (menuBridge, adapterPosition) -> {
        menuBridge.closeMenu();

        int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
        int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。

        // -1 为右侧菜单
        if (direction == -1) {
            LogUtils.d("TAG", "菜单在RecyclerView的Item中的Position==>" + menuPosition);

            // adapterPosition is used directly as an index into mList, the list the adapter was
            // built with.
            AnnouncementListBean data = mList.get(adapterPosition);

            if (menuPosition == 0) { // 修改。
                edit(data);
            } else if (menuPosition == 1) {
                delete(data);
            }
        }
    };

    /**
     * 删除公告
     *
     * @param data
     */
    private void delete(AnnouncementListBean data) {
        // The dialog is kept in a field so onDestroy can dismiss it if it is still showing.
        // Confirming closes it and asks the presenter to delete by id; success returns through
        // teamNoticeDel2View.
        mDialog = new CustomDialog.Builder(this)
                .setMessage("是否删除该公告?")
                .setNegativeButton(R.string.str_confirm, R.color.colorAccent, (dialog, which) -> {
                    mDialog.dismiss();
                    mPresenter.teamNoticeDel(data.getId());
                })
                .setPositiveButton(R.string.str_cancel, R.color.colorAccent, null)
                .create();

        mDialog.show();
    }

    /**
     * 编辑公告
     */
    private void edit(AnnouncementListBean data) {
        // Opens the shared editor with this announcement's id and content, while onRightClick
        // passes empty ones; CreateAnnouncementActivity forwards the id as given to
        // createTeamNotice.
        ARouter.getInstance().build("/pinbao/message/create/announcement")
                .withString("chatId", chatId) //聊天室主键
                .withString("titleName", titleName) //标题
                .withString("head", head) //头像
                .withString("content", data.getContent()) //公告内容
                .withString("id", data.getId())//公告主键
                .navigation();
    }

    @Override
    protected IAnnouncementList.IPresenter createPresenter() {
        return new AnnouncementListPresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismissing a dialog that is still showing on destroy keeps its window from leaking past
        // the activity.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onRightClick(View v) {
        // Empty content and id open the editor blank for a new announcement.
        ARouter.getInstance().build("/pinbao/message/create/announcement")
                .withString("chatId", chatId) //聊天室主键
                .withString("titleName", titleName) //标题
                .withString("head", head) //头像
                .withString("content", "") //公告内容
                .withString("id", "")//公告主键
                .navigation();
    }

    @Override
    public void initViews() {
        super.initViews();
        // inject has to come first, because isLeader, checked a few lines below, and chatId both
        // come from the launch extras.
        ARouter.getInstance().inject(this);

        SwipeRecyclerView recyclerView = (SwipeRecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setBackgroundColor(Color.parseColor("#f4f4f4"));
        // Rows are separated by a 10dp strip in the same #f4f4f4 as the background, sized to the
        // screen width.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor("#f4f4f4"));
        drawable.setSize(PixelUtil.getScreenWidth(this), ResourcesUtil.getDimensionPixelOffsetRes(R.dimen.dp10));
        itemDecoration.setDrawable(drawable);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        if (isLeader) {
            recyclerView.setSwipeMenuCreator(swipeMenuCreator);
            recyclerView.setOnItemMenuClickListener(mMenuItemClickListener);
        }

        // The adapter is built around mList, and later updates pass that same list again through
        // setList.
        adapter = new AnnouncementListAdapter(R.layout.adapter_announcement_list, mList);

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initEvents() {
        super.initEvents();

        // A tap passes only the text to the detail route; position indexes mList, as it does in
        // the swipe menu.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            AnnouncementListBean data = mList.get(position);
            ARouter.getInstance().build("/pinbao/message/announcement/detail")
                    .withString("content", data.getContent())
                    .navigation();
        });
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("公告列表");

        if (isLeader) {
            getHeadLayout().setRightText("创建");
        }

        mPresenter.refresh(true);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_announcement_list;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    public boolean isExistEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent messageEvent) {
        if (TextUtils.equals(messageEvent.getTAG(), "create_announcement_success")) {
            //刷新列表
            mPresenter.refresh(true);
        }
    }

    @Override
    public void setRefreshData(List<AnnouncementListBean> data) {
        // Clearing first means a null or empty result leaves an empty list instead of the old
        // rows.
        mList.clear();

        if (data != null && !data.isEmpty()) {
            mList.addAll(data);
        }

        adapter.setList(mList);
    }

    @Override
    public void setLoadmoreData(List<AnnouncementListBean> data) {
        // A null or empty page leaves the list and the adapter untouched.
        if (data != null && !data.isEmpty()) {
            mList.addAll(data);

            adapter.setList(mList);
        }
    }

    @Override
    public String getChatId() {
        return chatId;
    }

    @Override
    public void teamNoticeDel2View() {
        // Reloads the whole list instead of removing the row locally.
        LogUtils.e("teamNoticeDel2View");
        //删除成功
        ToastHelper.show("公告删除成功!");
        //刷新列表
        mPresenter.refresh(true);
    }
}
