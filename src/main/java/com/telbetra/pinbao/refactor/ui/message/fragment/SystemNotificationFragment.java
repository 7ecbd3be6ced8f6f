/*
 * Shows the system notification list inside a refreshable fragment and keeps an unread counter
 * that it pushes up to the hosting NewMessageActivity. A list presenter fills the adapter through
 * setRefreshData and setLoadmoreData, and a second presenter reports the unread total through
 * queryUnreadNum2View. An event-bus message that carries a notification id marks that row as
 * viewed. Marking a row viewed lowers the local count and republishes it. Both presenters are
 * queried together on first load and on each pull-to-refresh.
 */
package com.telbetra.pinbao.refactor.ui.message.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.DividerItemDecoration;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.telbetra.library.base.entity.event_bus.MessageEvent;
import com.telbetra.library.base.fragment.BaseRefreshFragment;
import com.telbetra.library.utils.ResourcesUtil;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.adapter.SystemNotificationAdapter;
import com.telbetra.pinbao.refactor.network.entity.gson.message.SystemNotificationBean;
import com.telbetra.pinbao.refactor.ui.message.NewMessageActivity;
import com.telbetra.pinbao.refactor.ui.message.mvp.ISystemNotification;
import com.telbetra.pinbao.refactor.ui.message.mvp.IUnreadNum;
import com.telbetra.pinbao.refactor.ui.message.mvp.SystemNotificationPresenter;
import com.telbetra.pinbao.refactor.ui.message.mvp.UnreadNumPresenter;
import com.telbetra.pinbao.refactor.util.PixelUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SystemNotificationFragment extends BaseRefreshFragment<ISystemNotification.IPresenter>
        implements ISystemNotification.IView, IUnreadNum.IView {

    /**
     * Owns the notification rows; updateUnreadStatus and getPosition read and change its list in
     * place.
     */
    private SystemNotificationAdapter adapter = null;
    /**
     * Separate from mPresenter, which handles only the list; this one handles only the unread
     * total.
     */
    private IUnreadNum.IPresenter mUnreadPresenter = null;
    /**
     * Last server total, lowered locally by one for each row marked viewed until the next query
     * replaces it.
     */
    private int unreadNum = 0;

    @Override
    protected void initPresenter() {
        // Created before the base setup runs, so it already exists when lazyLoad or onRefresh use
        // it.
        mUnreadPresenter = new UnreadNumPresenter(this);
        super.initPresenter();
    }

    @Override
    protected ISystemNotification.IPresenter createPresenter() {
        return new SystemNotificationPresenter(this);
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();

        // The vertical divider takes its gap height from the drawable's intrinsic height, so the
        // white drawable sized to screen width by dp10 gives a 10dp white band between rows.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        Drawable drawable = new GradientDrawable();
        ((GradientDrawable)drawable).setColor(Color.WHITE);
        ((GradientDrawable)drawable).setSize(PixelUtil.getScreenWidth(getContext()), ResourcesUtil.getDimensionPixelOffsetRes(R.dimen.dp10));
        itemDecoration.setDrawable(drawable);
        mRecyclerView.addItemDecoration(itemDecoration);
    }

    @Override
    public void initValue() {
        super.initValue();

        adapter = new SystemNotificationAdapter(getContext());
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void lazyLoad() {
        // Passing true takes the presenter's first-load path and shows the full loading state
        // rather than the pull indicator.
        mPresenter.refresh(true);
        mUnreadPresenter.queryUnreadNum();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        // Only this tag is handled; a message without a bundle is ignored.
        if (TextUtils.equals(event.getTAG(), "update_unread_status")) {
            Bundle bundle = event.getBundle();
            if (bundle != null) {
                String id = bundle.getString("key_id");
                updateUnreadStatus(id);
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The base class refreshes the list; the unread total is queried again here so the badge
        // matches the fresh data.
        super.onRefresh(refreshLayout);

        mUnreadPresenter.queryUnreadNum();
    }

    @Override
    public void setRefreshData(List<SystemNotificationBean> list) {
        // Replaces every row with the first page.
        adapter.setDataList(list);
    }

    @Override
    public void setLoadmoreData(List<SystemNotificationBean> list) {
        // Appends a later page after the current rows.
        adapter.addAll(list);
    }

    @Override
    public void queryUnreadNum2View(int unreadNum) {
        this.unreadNum = unreadNum;
        updateUnreadNum();
    }

    /**
     * Each row is counted only once: its view state is set to 1 before the decrement, so a repeat
     * event for the same id finds state 1 and does nothing. An id that is not in the list gives -1
     * from getPosition and fails the bounds check.
     */
    public void updateUnreadStatus(String id) {
        int index = getPosition(id);
        if (index >= 0 && index < adapter.getDataList().size()) {
            SystemNotificationBean bean = adapter.getDataList().get(index);
            if (bean.getViewState() != 1) {
                bean.setViewState(1);
                adapter.notifyItemChanged(index);
                unreadNum--;
                updateUnreadNum();
            }
        }
    }

    /**
     * Linear scan that returns the index of the first row whose id equals the given id, or -1. For
     * example, with rows "a", "b", "c" and id "b" the result is 1.
     */
    public int getPosition(String id) {
        int size = adapter.getDataList().size();
        for (int index = 0; index < size; index++) {
            if (TextUtils.equals(adapter.getDataList().get(index).getId(), id)) {
                return index;
            }
        }
        return -1;
    }

    private void updateUnreadNum() {
        // Only a NewMessageActivity host receives the count; under any other host the count
        // changes only in this fragment.
        if (getActivity() instanceof NewMessageActivity) {
            ((NewMessageActivity)getActivity()).updateUnreadNum(unreadNum);
        }
    }

    @Override
    public int bindLayoutId() {
        return R.layout.fragment_system_notification;
    }

    @Override
    public boolean isExistEventBus() {
        // The @Subscribe handler above only gets events while this fragment is registered on the
        // event bus.
        return true;
    }

    @Override
    protected boolean isExistHead() {
        return false;
    }
}
