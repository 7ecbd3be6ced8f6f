/*
 * Shows one column's article list inside a refreshable fragment and keeps its counters in step
 * with the detail screen. newInstance packs the industry id, channel id and column bean into the
 * arguments, and the getters read them back so the presenter can build each request. The presenter
 * pushes each page back through setRefreshData or setLoadmoreData. The first load starts from
 * lazyLoad, using the adapter that initValue has already attached. Opening an article passes a tag
 * built from this class name plus the column id, and only events carrying that same tag are
 * applied, so fragments for other columns ignore them.
 */
package com.telbetra.pinbao.channel.forum;

import android.os.Bundle;
import android.text.TextUtils;

import com.telbetra.library.base.commonevents.OnCommonCallBackListener;
import com.telbetra.library.base.entity.event_bus.MessageEvent;
import com.telbetra.library.base.fragment.BaseRefreshFragment;
import com.telbetra.library.pojo.TradeBean;
import com.telbetra.pinbao.channel.R;
import com.telbetra.pinbao.channel.adapter.ArticleListAdapter;
import com.telbetra.pinbao.channel.detail.ArticleDetailActivity;
import com.telbetra.pinbao.channel.response.ArticleBean;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForumFragment extends BaseRefreshFragment<IForum.IPresenter> implements IForum.IView {

    /**
     * Stays null until initValue runs; the data setters and the event handler check it, so any
     * result that arrives before the adapter exists is dropped.
     */
    private ArticleListAdapter adapter = null;

    /**
     * 实例化fragment
     * @param industryId 行业ID
     * @param channelId 频道ID
     * @param bean 次级分类  column
     */
    public static ForumFragment newInstance(String industryId, String channelId, TradeBean bean) {
        ForumFragment fragment = new ForumFragment();
        Bundle bundle = new Bundle();
        // The ids are stored with putSerializable but read back with getString, which works
        // because the stored value is still a String in the bundle.
        bundle.putSerializable("key_industry_id", industryId);
        bundle.putSerializable("key_channel_id", channelId);
        bundle.putSerializable("key_column_bean", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean isExistHead() {
        return false;
    }

    @Override
    public boolean isExistEventBus() {
        return true;
    }

    @Override
    protected IForum.IPresenter createPresenter() {
        return new ForumPresenter(this);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.layout_multiple_status_refresh;
    }

    @Override
    public void initValue() {
        super.initValue();
        adapter = new ArticleListAdapter(getContext());
        adapter.setOnAdapterItemClickListener(new OnCommonCallBackListener() {
            @Override
            public <T> void onCallBack(int position, T t) {
                ArticleBean bean = (ArticleBean) t;
                // This tag must match the one onEventMainThread compares against; changing the
                // class name or the column id on only one side stops the counter updates from
                // reaching this list.
                ArticleDetailActivity.start(getActivity(), bean, ForumFragment.class.getName() + getColumnId());
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void lazyLoad() {
        mPresenter.refresh(true);
    }

    /**
     * 同步详情页返回的浏览数、点赞数、评论数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        // For example, with column id "7" only events tagged with the class name followed by "7"
        // pass; with no column bean, the expected tag is the class name alone.
        if (TextUtils.equals(event.getTAG(), ForumFragment.class.getName() + getColumnId())) {
            Bundle bundle = event.getBundle();
            String id = bundle.getString("key_id");
            String checkNum = bundle.getString("key_check_num");
            String likeNum = bundle.getString("key_like_num");
            String commentNum = bundle.getString("key_comment_num");
            if (adapter != null) {
                // The adapter locates the item by id and overwrites its view, like and comment
                // counts with the strings sent back by the detail page.
                adapter.updateItemData(id, checkNum, likeNum, commentNum);
            }
        }
    }

    @Override
    public TradeBean getColumnBean() {
        if (getArguments() != null) {
            return (TradeBean) getArguments().getSerializable("key_column_bean");
        }
        return null;
    }

    @Override
    public String getBusinessId() {
        if (getArguments() != null) {
            return getArguments().getString("key_industry_id");
        }
        return "";
    }

    @Override
    public String getChannelId() {
        if (getArguments() != null) {
            return getArguments().getString("key_channel_id");
        }
        return "";
    }

    @Override
    public String getColumnId() {
        // getColumnBean reads the arguments again on each call; if there is no bean, an empty id
        // is returned.
        if (getColumnBean() != null) {
            return getColumnBean().getId();
        }
        return "";
    }

    @Override
    public void setRefreshData(List<ArticleBean> articleBeans) {
        if (adapter != null) {
            adapter.setDataList(articleBeans);
        }
    }

    @Override
    public void setLoadmoreData(List<ArticleBean> articleBeans) {
        if (adapter != null) {
            adapter.addAll(articleBeans);
        }
    }

}
