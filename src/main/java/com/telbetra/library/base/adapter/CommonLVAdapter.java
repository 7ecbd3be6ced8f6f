/*
 * Adapts a list of items to a ListView. The subclass chooses a layout for each row, and each
 * created row view keeps its ViewHolder in its tag. A weak map records which layout each created
 * view was inflated from. A recycled view is reused only for a row that needs the same layout, and
 * otherwise a new view is inflated. Data is held in an ArrayList that is changed through
 * setDataList, addAll and addData, and release clears it and drops the context and inflater.
 */
package com.telbetra.library.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telbetra.library.base.IRelease;
import com.telbetra.library.base.adapter.holder.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public abstract class CommonLVAdapter<T> extends BaseAdapter implements IRelease {
	
	protected LayoutInflater mInflater;
	protected ArrayList<T> mDataList;
	private Context mContext = null;
	/**
	 * Weak keys let row views the ListView has let go of be collected without being removed here
	 * by hand.
	 */
	private final WeakHashMap<View, Integer> mLayoutIds = new WeakHashMap<>();
	
	public CommonLVAdapter(Context context) {
		init(context);
	}
	
	public CommonLVAdapter(Context context, List<T> dataList) {
		init(context);
		addAll(dataList);
	}
	
	@Override
	public int getCount() {
		// After release the list is null, so the count falls back to 0.
		return mDataList != null ? mDataList.size() : 0;
	}
	
	@Override
	public T getItem(int position) {
		return mDataList.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// The row id is simply its position.
		return position;
	}
	
	private View createView(int layoutId, ViewGroup parent) {
		return mInflater.inflate(layoutId, parent, false);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		T bean = getItem(position);
		// The layout is chosen for every row. A recycled convertView is reused only when it was
		// created with the same layout.
		int layoutId = getMultipleType().getLayoutId(bean, position);
		// For example, a recycled view built from layout A that is offered for a row needing
		// layout B is not reused, and a new view is inflated instead.
		if (convertView == null || !Integer.valueOf(layoutId).equals(mLayoutIds.get(convertView))) {
			convertView = createView(layoutId, parent);
			mLayoutIds.put(convertView, layoutId);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		// The holder is read from the tag in both paths, so reused and new views are bound the
		// same way.
		holder = (ViewHolder) convertView.getTag();
		if (holder != null) {
			if (bean != null) {
				bindBodyData(holder, bean, position);
			}
		}
		return convertView;
	}
	
	protected abstract int getBodyLayoutResource(T item, int position);
	
	protected abstract void bindBodyData(ViewHolder holder, T mData, int position);
	
	protected void init(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		if (mDataList == null) {
			mDataList = new ArrayList<>();
		}
	}
	
	private MultipleType<T> getMultipleType() {
		// A new wrapper is made on every call, and it only forwards to getBodyLayoutResource.
		return new MultipleType<T>() {
			@Override
			public int getLayoutId(T item, int position) {
				return getBodyLayoutResource(item, position);
			}
		};
	}
	
	/**
	 * 清空了集合，释放了上下文和布局填充器的引用。
	 */
	@Override
	public void release() {
		// After release, getCount returns 0, but the add and set methods need the list again.
		if (mDataList != null) {
			mDataList.clear();
			mDataList = null;
		}
		if (mContext != null) {
			mContext = null;
		}
		if (mInflater != null) {
			mInflater = null;
		}
	}
	
	public Context getContext() {
		return mContext;
	}
	
	
	private boolean isAdd(List<T> list) {
		boolean added = false;
		// A null or empty list, or a list that has been released, adds nothing and returns false.
		if (!(list == null || list.isEmpty() || mDataList == null)) {
			added = mDataList.addAll(list);
		}
		return added;
	}
	
	public void setDataList(List<T> list) {
		// The list is cleared even when the new list is null or empty, and a refresh is always
		// triggered.
		mDataList.clear();
		isAdd(list);
		notifyDataSetChanged(); // 刷新listView自己的UI
	}
	
	public List<T> getDataList() {
		return mDataList;
	}
	
	public void addAll(List<T> list) {
		if (isAdd(list)) {
			notifyDataSetChanged();
		}
	}
	
	public boolean addData(T bean) {
		if (bean != null) {
			// This adds one item without refreshing the list, and null items are refused.
			return mDataList.add(bean);
		}
		return false;
	}
}
