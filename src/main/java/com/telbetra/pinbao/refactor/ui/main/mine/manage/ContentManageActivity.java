/*
 * Shows a headed screen titled 内容管理 whose tab strip and pager hold three ContentManageFragment
 * lists, one per status code. Each fragment gets its code through newInstance. The pager adapter
 * receives the fragments and the titles as two lists, so the tabs read 全部, 已发布 and 已下架 in that
 * order.
 */
package com.telbetra.pinbao.refactor.ui.main.mine.manage;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.telbetra.library.base.activity.BaseHeadActivity;
import com.telbetra.library.base.adapter.CommonFragmentPagerAdapter;
import com.telbetra.pinbao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * ARouter opens this activity by this path string.
 */
@Route(path = "/pinbao/content/manage")
public class ContentManageActivity extends BaseHeadActivity {
    @Override
    public int bindLayoutId() {
        return R.layout.activity_content_manage;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    public void initValue() {
        super.initValue();

        setHeadTitle("内容管理");
    }

    @Override
    public void initViews() {
        super.initViews();

        TabLayout tabLayout = findViewById(R.id.tab_layout);
        ViewPager viewPager = findViewById(R.id.view_pager);

        List<Fragment> fragmentList = new ArrayList<>();

        // 状态: "0" 全部, "2" 已发布, "5" 已下架
        ContentManageFragment fragmentAll = ContentManageFragment.newInstance("0", "");
        ContentManageFragment fragmentPublished = ContentManageFragment.newInstance("2", "");
        ContentManageFragment fragmentRemoved = ContentManageFragment.newInstance("5", "");

        fragmentList.add(fragmentAll);
        fragmentList.add(fragmentPublished);
        fragmentList.add(fragmentRemoved);

        List<String> titles = new ArrayList<>();
        titles.add("全部");
        titles.add("已发布");
        titles.add("已下架");

        // Both lists go to the adapter together, so keep them the same length and order when
        // adding a tab.
        CommonFragmentPagerAdapter adapter = new CommonFragmentPagerAdapter(
            getSupportFragmentManager(), fragmentList, titles);
        viewPager.setAdapter(adapter);
        // Builds one tab per adapter page, taking each tab's text from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
        // With a limit of 3 and only three pages, ViewPager keeps every page's fragment alive, so
        // switching tabs does not tear down and reload a list.
        viewPager.setOffscreenPageLimit(fragmentList.size());
    }
}
