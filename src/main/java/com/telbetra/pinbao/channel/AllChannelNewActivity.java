/*
 * Two-pane screen of all channels: the left list shows channel categories, and the selected one
 * decides which fragment fills fl_container. Row 0 shows MySubscribedFragment, which the header's
 * right button can switch into a sort mode and then save. Every other row shows
 * ChannelSortFragment with that button hidden. The presenter loads the categories and saves the
 * new order, while EventBus carries the subscribed count in and a refresh notice out.
 */
package com.telbetra.pinbao.channel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.library.base.adapter.CommonRVAdapter;
import com.telbetra.library.base.adapter.holder.ViewHolder;
import com.telbetra.library.base.commonevents.OnCommonCallBackListener;
import com.telbetra.library.base.entity.event_bus.MessageEvent;
import com.telbetra.library.pojo.TradeBean;
import com.telbetra.library.utils.DrawableUtil;
import com.telbetra.library.utils.ResourcesUtil;
import com.telbetra.library.utils.helper.ToastHelper;
import com.telbetra.pinbao.arouterlib.ChannelRouterPath;
import com.telbetra.pinbao.channel.sort.ChannelSortFragment;
import com.telbetra.pinbao.channel.subscribed.MySubscribedFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 全部频道新版
 */
@Route(path = ChannelRouterPath.ACTIVITY_ALL_CHANNEL_NEW)
public class AllChannelNewActivity extends BaseMvpActivity<IAllChannelNew.IPresenter> implements IAllChannelNew.IView, OnCommonCallBackListener {

    private RecyclerView recycler_view = null;
    private LinearLayout ll_head_search = null;
    private TextView tv_search = null;
    private AllChannelAndMySubscribedAdapter adapter = null;

    private MySubscribedFragment subscribedFragment = null;
    private ChannelSortFragment sortFragment = null;

    /**
     * True while the subscribed list is in sort mode; onRightClick reads it to choose between
     * entering sort mode and saving. It changes only through setRightText, together with the
     * button label.
     */
    private boolean isEdit = false;//是否为编辑状态

    @Override
    public int bindLayoutId() {
        return R.layout.activity_all_channel_new;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    protected IAllChannelNew.IPresenter createPresenter() {
        return new AllChannelNewPresenter(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        recycler_view = findViewById(R.id.recycler_view);
        ll_head_search = findViewById(R.id.ll_head_search);
        tv_search = findViewById(R.id.tv_search);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        recycler_view.setLayoutManager(new LinearLayoutManager(this));

        ll_head_search.setOnClickListener(v -> ARouter.getInstance().build(ChannelRouterPath.ACTIVITY_CHANNEL_SEARCH).navigation());
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("全部频道");

        tv_search.setBackground(DrawableUtil.getDrawable(ResourcesUtil.getDimenRes(R.dimen.dp24), Color.parseColor("#f2f2f2")));

        adapter = new AllChannelAndMySubscribedAdapter(this);
        adapter.setOnCallBackListener(this);
        recycler_view.setAdapter(adapter);

        //请求网络数据
        mPresenter.queryChannelType();
    }

    @Override
    public boolean isExistEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        // Only the subscribed-count event is handled. Its bundle carries the new total under
        // "totalNum", which becomes the count shown in row 0.
        if (TextUtils.equals(event.getTAG(), "update_my_subscribed_channel_number")) {
            int totalNum = event.getBundle().getInt("totalNum");
            if (adapter != null)
                adapter.updateMySubscribed(totalNum);
        }
    }

    @Override
    public void onRightClick(View v) {
        // In sort mode this saves the order the fragment reports; otherwise it enters sort mode
        // and relabels the button "保存". Sort mode ends only after the save succeeds, in
        // updateChannelListSort2View.
        if (isEdit)
            mPresenter.updateChannelListSort(subscribedFragment.getSortId());
        else {
            setRightText(true);
            if (subscribedFragment != null)
                subscribedFragment.setEdit(true);
        }
    }

    @Override
    public <T> void onCallBack(int position, T t) {
        TradeBean entity = (TradeBean) t;
        // Row 0 is the subscribed list, so choosing it resets sort mode and the label to "排序". Any
        // other row hides the right button, since the sort action only works on the subscribed
        // list. A new fragment is made on each switch, and subscribedFragment keeps pointing at
        // the last subscribed one.
        if (position == 0) {
            setRightText(false);
            subscribedFragment = MySubscribedFragment.newInstance(entity.getId());
            cutFragment(subscribedFragment);
        } else {
            getHeadLayout().setIsShowRight(false);
            sortFragment = ChannelSortFragment.newInstance(entity.getId());
            cutFragment(sortFragment);
        }
    }

    /**
     * 替换容器中显示的Fragment
     */
    private void cutFragment(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.replace(R.id.fl_container, fragment);
        // commitAllowingStateLoss does not throw if the switch happens after the activity's state
        // was saved. The cost is that this switch can be lost if the activity is later restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**********************************************数据回调**********************************************/

    @Override
    public void queryChannelType2View(List<TradeBean> list) {
        // Selects the first category without a tap. The adapter's currentPosition already starts
        // at 0, so its highlight matches the fragment shown.
        adapter.setDataList(list);
        if (list != null && !list.isEmpty()) {
            onCallBack(0, list.get(0));
        }
    }

    @Override
    public void updateChannelListSort2View() {
        // Sort mode ends only once the server accepts the order; the posted event asks listeners
        // to reload the subscribed list.
        setRightText(false);
        if (subscribedFragment != null)
            subscribedFragment.setEdit(false);
        ToastHelper.show("保存成功！");
        //更新我关注的列表
        EventBus.getDefault().post(MessageEvent.newInstance("update_my_subscribed_channel"));
    }

    /***************************************************************************************/

    private void setRightText(boolean isEdit) {
        this.isEdit = isEdit;
        getHeadLayout().setRightText(this.isEdit ? "保存" : "排序");
    }

    /**********************************************适配器**********************************************/

    public static class AllChannelAndMySubscribedAdapter extends CommonRVAdapter<TradeBean> {

        private OnCommonCallBackListener listener = null;

        public AllChannelAndMySubscribedAdapter(Context context) {
            super(context);
        }

        public void setOnCallBackListener(OnCommonCallBackListener listener) {
            this.listener = listener;
        }

        /**
         * Index of the highlighted row; it starts at 0 and changes only when a different row is
         * tapped.
         */
        public int currentPosition = 0;

        @Override
        protected int getBodyLayoutResource(TradeBean entity, int position) {
            return R.layout.adapter_all_channel_and_my_subscribed;
        }

        @Override
        protected void bindBodyData(ViewHolder holder, TradeBean entity, int position) {

            LinearLayout ll_item = (LinearLayout) holder.getView(R.id.ll_item);
            TextView tv_name = (TextView) holder.getView(R.id.tv_name);
            TextView tv_num = (TextView) holder.getView(R.id.tv_num);

            tv_name.setText(entity.getName());
            tv_num.setText(String.valueOf(entity.getChildrenNum()));

            // Rows next to the selection get their own layer-list backgrounds. With
            // currentPosition 2, row 2 is white, row 1 uses the down drawable, row 3 the up
            // drawable, and rows 0 and 4 stay grey.
            if (currentPosition == position) {
                //选中：当前item背景颜色为白色
                ll_item.setBackground(new ColorDrawable(Color.WHITE));
            } else if (currentPosition - 1 == position) {
                //选中的上一个item有角为半角
                ll_item.setBackground(ResourcesUtil.getDrawableRes(R.drawable.layer_list_down_semiangle));
            } else if (currentPosition + 1 == position) {
                //选中的下一个item有角为半角
                ll_item.setBackground(ResourcesUtil.getDrawableRes(R.drawable.layer_list_up_semiangle));
            } else {
                ll_item.setBackground(new ColorDrawable(Color.parseColor("#F2F2F2")));
            }

            int color = ResourcesUtil.getColorRes(currentPosition == position ?
                    R.color.app_theme_color : R.color.text_main_color);
            tv_name.setTextColor(color);
            tv_num.setTextColor(color);

            // A tap on the selected row does nothing. Otherwise the listener runs before
            // notifyDataSetChanged. The full rebind is needed because the old and new selections
            // and their neighbours all change background and text colour.
            holder.itemView.setOnClickListener(v -> {
                if (currentPosition != position) {
                    currentPosition = position;
                    if (listener != null) listener.onCallBack(position, entity);
                    notifyDataSetChanged();
                }
            });
        }

        public void updateMySubscribed(int num) {
            // Row 0 holds the subscribed entry, so its childrenNum is overwritten and only that
            // row is rebound; an empty or null list is left alone.
            if (mDataList == null || mDataList.isEmpty()) return;
            mDataList.get(0).setChildrenNum(num);
            notifyItemChanged(0);
        }
    }
}
