/*
 * Hosts three TradingRecordListFragment pages (all, income, expense) in a ViewPager, with tabs
 * taken from the adapter titles. Each fragment receives its tab title as its argument and maps
 * that title to a query filter. The strings passed to newInstance must therefore match the ones
 * the fragment checks.
 */
package com.telbetra.pinbao.wallet.record;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.telbetra.library.base.activity.BaseHeadActivity;
import com.telbetra.library.base.adapter.CommonFragmentPagerAdapter;
import com.telbetra.pinbao.wallet.R;

import java.util.ArrayList;
import java.util.List;

public class TradingRecordListActivity extends BaseHeadActivity {

    private TabLayout mTabLayout = null;
    private ViewPager mViewPager = null;

    @Override
    public int bindLayoutId() {
        return R.layout.activity_trading_record_list;
    }

    @Override
    public void initViews() {
        super.initViews();
        mTabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.view_pager);
    }

    @Override
    public void initEvents() {
        super.initEvents();
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("交易记录");

        List<Fragment> fragmentList = new ArrayList<>();
        Fragment fragment1 = TradingRecordListFragment.newInstance("全部");
        Fragment fragment2 = TradingRecordListFragment.newInstance("收入");
        Fragment fragment3 = TradingRecordListFragment.newInstance("支出");
        fragmentList.add(fragment1);
        fragmentList.add(fragment2);
        fragmentList.add(fragment3);

        List<String> titles = new ArrayList<>();
        titles.add("全部");
        titles.add("收入");
        titles.add("支出");
        // Fragment order and title order must line up, because the adapter pairs them by index.
        CommonFragmentPagerAdapter adapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, titles);
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // With the limit equal to the page count, all three pages stay alive, so switching tabs
        // doesn't rebuild them or reload their data.
        mViewPager.setOffscreenPageLimit(fragmentList.size());

        // An optional key_type extra picks the starting tab by index: 0 is all, 1 is income, 2 is
        // expense. Without the extra, the first tab shows.
        if (getType() != -1) {
            mViewPager.setCurrentItem(getType());
        }

    }

    /**
     * Returns -1 when the extra is absent; getIntExtra also falls back to -1.
     */
    private int getType() {
        if (getIntent().hasExtra("key_type")) {
            return getIntent().getIntExtra("key_type", -1);
        }
        return -1;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

}
