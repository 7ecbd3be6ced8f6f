/*
 * Hosts two tabs, friend messages and system notifications, each backed by a fragment in a
 * ViewPager. initViews builds the pager and links the TabLayout to it. It then gives each tab a
 * custom view that holds the title and a red unread dot, which starts hidden. The public
 * updateUnreadNum shows or hides the dot on the last tab. The titles array and the fragment list
 * must stay in the same order, since index i of each describes the same page.
 */
package com.telbetra.pinbao.refactor.ui.message;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.telbetra.library.base.activity.BaseHeadActivity;
import com.telbetra.library.base.adapter.CommonFragmentPagerAdapter;
import com.telbetra.library.utils.DrawableUtil;
import com.telbetra.library.utils.ResourcesUtil;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.ui.message.fragment.NewFriendFragment;
import com.telbetra.pinbao.refactor.ui.message.fragment.SystemNotificationFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Route(path = "/pinbao/new/message")
public class NewMessageActivity extends BaseHeadActivity {
    private TabLayout  tabLayout;
    private ViewPager  viewPager;

    /**
     * Index i names fragment i, and updateUnreadNum treats the last index as the notification tab.
     */
    private String[] titles = {"好友消息", "系统通知"};

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_new_message;
    }

    @Override
    public void initViews() {
        super.initViews();

        // 基本信息
        tabLayout  = findViewById(R.id.tab_layout);
        viewPager  = findViewById(R.id.view_pager);

        // 设置ViewPager和Fragments
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new NewFriendFragment());
        fragments.add(new SystemNotificationFragment());

        // The titles are passed to the adapter as page titles, which setupWithViewPager uses when
        // it creates the tabs.
        CommonFragmentPagerAdapter pagerAdapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(), fragments, Arrays.asList(titles));

        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter, so the custom views must be
        // applied after this call, as the loop below does.
        tabLayout.setupWithViewPager(viewPager);
        // The limit equals the page count (2 here), so both fragments stay alive while the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(fragments.size());

        // Replaces each tab's default view with the custom layout, and skips any tab or custom
        // view that comes back null.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            if (tabAt != null) {
                tabAt.setCustomView(R.layout.tablayout_item_new_message);
                if (tabAt.getCustomView() != null) {
                    TextView tv_value  = tabAt.getCustomView().findViewById(R.id.tv_value);
                    View     v_unread_num = tabAt.getCustomView().findViewById(R.id.v_unread_num);

                    tv_value.setText(titles[i]);
                    // The dot gets a rounded dp8 background and stays hidden until updateUnreadNum
                    // turns it on.
                    v_unread_num.setBackground(DrawableUtil.getDrawable(ResourcesUtil.getDimenRes(R.dimen.dp8), Color.parseColor("#F24C4C")));
                    v_unread_num.setVisibility(View.GONE);
                }
            }
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Keeps the pager in step with the tab the user selects.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    public View getTabView(int position) {
        // Inflates a separate tab view with no parent, with the given title and the dot shown.
        View view = LayoutInflater.from(this).inflate(R.layout.tablayout_item_new_message, null);
        TextView tv_value  = (TextView) view.findViewById(R.id.tv_value);
        View     v_unread_num = view.findViewById(R.id.v_unread_num);

        tv_value.setText(titles[position]);
        v_unread_num.setVisibility(View.VISIBLE);

        return view;
    }

    @Override
    public void initValue() {
        super.initValue();

        // 基本信息
        setHeadTitle("新消息").setIsShowLine(true);

    }

    //---------------------------------------------------------------------------
    // Function
    //---------------------------------------------------------------------------
    public void updateUnreadNum(int unreadNum) {
        // With two titles, titles.length - 1 is 1, the system notification tab. Only the dot's
        // visibility changes: a count above 0 shows it, and 0 or a negative count hides it.
        TabLayout.Tab tabAt = tabLayout.getTabAt(titles.length - 1);
        if (tabAt != null && tabAt.getCustomView() != null) {
            View   v_unread_num = tabAt.getCustomView().findViewById(R.id.v_unread_num);

            v_unread_num.setVisibility(unreadNum > 0 ? View.VISIBLE : View.GONE);
        }
    }

}
