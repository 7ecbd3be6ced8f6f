/*
 * Adapts a list of items to a RecyclerView. The layout id returned by getBodyLayoutResource is
 * also the view type, and onCreateViewHolder inflates it directly. Rows with different layouts
 * therefore get separate holders without any extra mapping. Data is held in an ArrayList changed
 * through setDataList, addAll, addBean and removeItem, and release clears the list and drops the
 * context and inflater.
 */
package com.telbetra.library.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telbetra.library.base.IRelease;
import com.telbetra.library.base.adapter.holder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * RecycleView通用的适配器。
 * <p>
 * getBodyLayoutResource根据item和position返回布局id，布局id同时作为viewType。
 */
public abstract class CommonRVAdapter<T> extends RecyclerView.Adapter<ViewHolder> implements IRelease {
	
	protected LayoutInflater mInflater;
	protected Context mContext;
	protected ArrayList<T> mDataList;
	
	public CommonRVAdapter(Context context) {
		init(context);
	}
	
	public CommonRVAdapter(Context context, List<T> dataList) {
		init(context);
		addAll(dataList);
	}
	
	@Override
	public int getItemCount() {
		return mDataList != null ? mDataList.size() : 0;
	}
	
	@Override
	public int getItemViewType(int position) {
		// For positions outside the list, getBodyLayoutResource receives a null item, so
		// subclasses must handle a null item there.
		if (position >= 0 && position < mDataList.size()) {
			T item = mDataList.get(position);
			return getMultipleType().getLayoutId(item, position);
		}
		return getMultipleType().getLayoutId(null, position);
	}
	
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The view type must be a real layout resource id, since it is inflated as one.
		View itemView = mInflater.inflate(viewType, parent, false);
		return new ViewHolder(itemView);
	}
	
	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		T bean = mDataList.get(position);
		// Null items are skipped, so their holders keep their earlier content.
		if (bean != null) {
			bindBodyData(holder, bean, position);
		}
	}
	
	protected abstract int getBodyLayoutResource(T item, int position);
	
	protected abstract void bindBodyData(ViewHolder holder, T Data, int position);
	
	protected void init(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		if (mDataList == null) {
			mDataList = new ArrayList<>();
		}
		
	}
	
	protected MultipleType<T> getMultipleType() {
		return new MultipleType<T>() {
			@Override
			public int getLayoutId(T item, int position) {
				return getBodyLayoutResource(item, position);
			}
		};
	}
	
	/**
	 * 清空集合，释放上下文和布局填充器的引用。
	 */
	@Override
	public void release() {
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
		// The list is cleared even when the new list is null or empty; the view is told either way.
		mDataList.clear();
		isAdd(list);
		notifyDataSetChanged();
	}
	
	public List<T> getDataList() {
		return mDataList;
	}
	
	/**
	 * 添加一条数据，不刷新列表。
	 */
	public boolean addBean(T t) {
		if (mDataList != null) {
			// Unlike CommonLVAdapter.addData, this accepts null items; such rows are counted but
			// never bound.
			return mDataList.add(t);
		}
		return false;
	}
	
	public void addAll(List<T> list) {
		if (isAdd(list)) {
			notifyDataSetChanged();
		}
	}
	
	public void removeItem(int position) {
		// Removing an item shifts every later item down by one, and the whole list is refreshed
		// rather than just the removed row.
		mDataList.remove(position);
		notifyDataSetChanged();
	}
}
