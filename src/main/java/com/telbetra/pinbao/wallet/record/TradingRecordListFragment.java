/*
 * Shows one filtered list of trading records with pull-to-refresh and load-more, driven by
 * TradingRecordListPresenter. The tab title given to newInstance decides the symbol sent with
 * every query. lazyLoad starts the first refresh, and the presenter pushes results back through
 * setRefreshData and setLoadmoreData. The first refreshed list creates the adapter, later calls
 * reuse it, and tapping a row opens TradingRecordDetailActivity for that record.
 */
package com.telbetra.pinbao.wallet.record;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telbetra.library.base.adapter.CommonRVAdapter;
import com.telbetra.library.base.adapter.holder.ViewHolder;
import com.telbetra.library.base.fragment.BaseRefreshFragment;
import com.telbetra.pinbao.wallet.R;
import com.telbetra.pinbao.wallet.response.TradingRecordBean;
import com.telbetra.pinbao.wallet.util.DateUtils;

import java.util.List;

public class TradingRecordListFragment extends BaseRefreshFragment<ITradingRecordList.IPresenter>
        implements ITradingRecordList.IView {

    private static final String KEY_TAB_TITLE = "key_tab_title";

    private CommonRVAdapter<TradingRecordBean.DataBean> mAdapter = null;

    public static TradingRecordListFragment newInstance(String tabTitle) {
        TradingRecordListFragment fragment = new TradingRecordListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TAB_TITLE, tabTitle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected ITradingRecordList.IPresenter createPresenter() {
        return new TradingRecordListPresenter(this);
    }

    @Override
    protected void lazyLoad() {
        // Passing true marks this as the first load, so the presenter shows the full loading view
        // instead of finishing a pull-to-refresh.
        mPresenter.refresh(true);
    }

    @Override
    public void onDestroy() {
        // Releases the adapter before base teardown; clearing the field means any later refresh
        // would build a fresh one.
        if (mAdapter != null) {
            mAdapter.release();
            mAdapter = null;
        }
        super.onDestroy();
    }

    @Override
    public int bindLayoutId() {
        return R.layout.layout_multiple_status_refresh;
    }

    @Override
    protected boolean isExistHead() {
        return false;
    }

    @Override
    public String getSymbol() {
        // Maps the tab title to a filter: all gives "3", expense gives "1", income gives "2". A
        // missing or unknown title yields an empty string. Income's "2" matches the symbol value
        // that list rows treat as income.
        if (getArguments() != null) {
            String title = getArguments().getString(KEY_TAB_TITLE);
            if (TextUtils.equals(title, "全部")) {
                return "3";
            } else if (TextUtils.equals(title, "支出")) {
                return "1";
            } else if (TextUtils.equals(title, "收入")) {
                return "2";
            }
        }
        return "";
    }

    @Override
    public void setRefreshData(List<TradingRecordBean.DataBean> list) {
        // Nothing is shown if the list view isn't bound yet. The first refresh builds the adapter
        // around the list, and later refreshes replace its data.
        if (mRecyclerView != null) {
            if (mAdapter == null) {
                mAdapter = initAdapter(list);
                mRecyclerView.setAdapter(mAdapter);
            } else {
                mAdapter.setDataList(list);
            }
        }

    }

    @Override
    public void setLoadmoreData(List<TradingRecordBean.DataBean> list) {
        // A load-more page that arrives before any refresh has built the adapter is dropped.
        if (mAdapter != null) {
            mAdapter.addAll(list);
        }
    }


    private CommonRVAdapter<TradingRecordBean.DataBean> initAdapter(List<TradingRecordBean.DataBean> list) {
        return new CommonRVAdapter<TradingRecordBean.DataBean>(getContext(), list) {
            @Override
            protected int getBodyLayoutResource(TradingRecordBean.DataBean bean, int position) {
                return R.layout.adapter_trading_record_list;
            }

            @Override
            protected void bindBodyData(ViewHolder holder, TradingRecordBean.DataBean bean, int position) {
                ImageView imageType = (ImageView) holder.getView(R.id.image_type);
                TextView tvMoney = (TextView) holder.getView(R.id.tv_record_money);
                holder.setText(R.id.tv_record_type, bean.getTradename());
                // Symbol 2 gets the income icon and theme colour; every other value gets the
                // expense icon and grey.
                if (bean.getSymbol() == 2) {
                    imageType.setImageResource(R.drawable.icon_income);
                    tvMoney.setTextColor(ContextCompat.getColor(getContext(), R.color.app_theme_color));
                } else {
                    imageType.setImageResource(R.drawable.icon_expenditure);
                    tvMoney.setTextColor(ContextCompat.getColor(getContext(), R.color.text_gray_color));
                }
                // Unlike the detail screen, no sign is added here; the icon and colour show the
                // direction.
                tvMoney.setText(bean.getAmountstr());
                holder.setText(R.id.tv_record_time, DateUtils.longToDate2(bean.getTradetime()));

                // The listener is set again on every bind, so a recycled row opens the record it
                // currently shows.
                holder.itemView.setOnClickListener(v -> {
                    TradingRecordDetailActivity.start(TradingRecordListFragment.this.getActivity(), bean);
                });

            }
        };
    }

}
