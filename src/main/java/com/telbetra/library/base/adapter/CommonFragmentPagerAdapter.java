/*
 * Shows a list of fragments, with optional titles, in a ViewPager. instantiateItem removes every
 * fragment this pager has added to the manager under its tag format, then adds the fragment for
 * the requested position under the same tag. The list passed to the constructor is kept as is, so
 * setDataList and addAll change that same list. getItemPosition returns POSITION_NONE, so every
 * page is rebuilt after a change notification.
 */
package com.telbetra.library.base.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.telbetra.library.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager + Fragment 通用的适配器。
 * <p>
 * instantiateItem中先移除已添加的Fragment，再添加当前位置的Fragment。
 */
public class CommonFragmentPagerAdapter extends FragmentPagerAdapter {
	
	/**
	 * The manager is kept because instantiateItem runs its own transactions rather than relying on
	 * the parent's.
	 */
	private FragmentManager fm;
	
	/**
	 * 存放Fragment的集合。
	 */
	private List<Fragment> fragments;
	
	/**
	 * 存放Fragment头标题的集合。
	 */
	private List<String> titles;
	
	public CommonFragmentPagerAdapter(FragmentManager fm) {
		this(fm, null, null);
	}
	
	public CommonFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		this(fm, fragments, null);
	}
	
	public CommonFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
		super(fm);
		this.fm = fm;
		// A null list becomes an empty one, so getCount returns 0 instead of failing.
		if (null == fragments) {
			this.fragments = new ArrayList<>();
		} else {
			this.fragments = fragments;
		}
		this.titles = titles;
	}
	
	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}
	
	@Override
	public int getCount() {
		return fragments.size();
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		//设置一个变量来缓存当前的事务管理
		FragmentTransaction transaction = fm.beginTransaction();
		
		for (int i = 0; i < getCount(); i++) {
			long itemId = getItemId(i);
			// The tag is built from the container id and the item id, which by default is the
			// position.
			String tag = makeFragmentName(container.getId(), itemId);
			// Every fragment found under these tags must be a BaseFragment, or this cast throws.
			BaseFragment fragment = (BaseFragment) fm.findFragmentByTag(tag);
			if (null != fragment) {
				// Removing every page leaves only the requested page in the container once the
				// transaction is committed.
				transaction.remove(fragment);
			}
		}
		
		// commitAllowingStateLoss lets the change go through even after the activity's state has
		// been saved, instead of throwing.
		transaction.add(container.getId(), getItem(position), makeFragmentName(container.getId(), getItemId(position)))
				.attach(getItem(position))
				.commitAllowingStateLoss();
		return getItem(position);
	}
	
	private String makeFragmentName(int viewId, long id) {
		// For example, a container id of 100 and an item id of 2 give the tag
		// "android:switcher:100:2".
		return "android:switcher:" + viewId + ":" + id;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		// If the title list is missing or shorter than the pages, the parent's default title is
		// used.
		if (null != titles && position < titles.size()) {
			return titles.get(position);
		}
		return super.getPageTitle(position);
	}
	
	private boolean isAdd(List<Fragment> list) {
		boolean added = false;
		// Only a non-null, non-empty list is appended, and only a successful append returns true.
		if (!(list == null || list.isEmpty() || fragments == null)) {
			added = fragments.addAll(list);
		}
		return added;
	}
	
	/**
	 * 清空后添加数据。
	 *
	 * @param list 子页面。
	 */
	public void setDataList(List<Fragment> list) {
		// The current pages are cleared first; the adapter is always notified afterwards.
		fragments.clear();
		isAdd(list);
		notifyDataSetChanged();
	}
	
	/**
	 * 获取子页面集合。
	 *
	 * @return 子页面集合。
	 */
	public List<Fragment> getDataList() {
		return fragments;
	}
	
	/**
	 * 追加数据。
	 *
	 * @param list 子页面。
	 */
	public void addAll(List<Fragment> list) {
		// Only a successful append triggers a refresh, so a null or empty list changes nothing.
		if (isAdd(list)) {
			notifyDataSetChanged();
		}
	}
	
	/**
	 * 返回POSITION_NONE，使notifyDataSetChanged后所有页面都重新创建。
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
	
}
