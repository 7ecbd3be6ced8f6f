/*
 * Wraps the body rows of CommonRVAdapter with an optional header row and an optional footer row.
 * Each one exists only when its layout resource id is greater than 0, and both take their data
 * from one shared HF object. The header takes position 0 and the footer the last position, so body
 * rows are shifted down by one when a header exists. A layout id also serves as the view type, so
 * the inherited onCreateViewHolder inflates the header and footer layouts directly.
 */
package com.telbetra.library.base.adapter;

import android.content.Context;

import com.telbetra.library.base.adapter.holder.ViewHolder;

import java.util.List;

/**
 * 带头部和尾部布局的RecyclerView通用适配器。
 */
public abstract class CommonHFRVAdapter<HF, T> extends CommonRVAdapter<T> {
	
	/**
	 * 头部和尾部布局共用的数据对象，类型由子类决定。
	 */
	private HF mHF = null;
	
	public CommonHFRVAdapter(Context context) {
		super(context);
	}
	
	public CommonHFRVAdapter(Context context, List<T> list, HF hfd) {
		super(context, list);
		mHF = hfd;
	}
	
	/*
	 * 需要传过来头布局的资源id.
	 */
	protected abstract int getHeadLayoutResource();
	
	/*
	 * 需要传过来尾布局的资源id.
	 */
	protected abstract int getFooterLayoutResource();
	
	@Override
	public int getItemCount() {
		// For example, 5 data items with both a header and a footer give 7 rows.
		return super.getItemCount() +
				(isExistHeadLayout() ? 1 : 0) +
				(isExistFooterLayout() ? 1 : 0);
	}
	
	@Override
	public int getItemViewType(int position) {
		if (isExistHeadLayout() && position == 0) {
			// The header's layout id is its view type, so onCreateViewHolder inflates it without
			// any special case.
			return getHeadLayoutResource();
		} else if (isExistFooterLayout() && position == getItemCount() - 1) {
			return getFooterLayoutResource();
		} else { // 此处position需要-1，是因为有一个头视图，头视图占用了一个位置。
			position = position - (isExistHeadLayout() ? 1 : 0);
			// For example, with a header, position 3 maps to data index 2, and that adjusted index
			// is also passed to the layout choice.
			return getMultipleType().getLayoutId(mDataList.get(position), position);
		}
	}
	
	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		if (holder != null) {
			if (isExistHeadLayout() && position == 0) {
				// 避免空指针
				if (mHF != null) {
					// If mHF is null, the header is not bound, and a recycled header holder keeps
					// whatever it showed before.
					bindHeadData(holder, mHF);
				}
			} else if (isExistFooterLayout() && position == getItemCount() - 1) {
				if (mHF != null) {
					bindFooterData(holder, mHF);
				}
			} else {
				// 有头视图时，数据的位置要减去头视图占用的一个位置。
				if (isExistHeadLayout()) {
					position -= 1;
				}
				T bean = mDataList.get(position);
				if (bean != null) {
					// Body rows whose item is null are left unbound.
					bindBodyData(holder, bean, position);
				}
			}
		}
	}
	
	@Override
	public void release() {
		// 先释放头部尾部布局数据，再进行正常的对象释放。
		if (mHF != null) {
			mHF = null;
		}
		super.release();
	}
	
	/**
	 * 是否存在头部布局。
	 *
	 * @return ture存在。
	 */
	private boolean isExistHeadLayout() {
		// A layout id of 0 or less switches the header off and removes its row from the count.
		return getHeadLayoutResource() > 0;
	}
	
	/**
	 * 是否存在尾部布局。
	 *
	 * @return true存在。
	 */
	private boolean isExistFooterLayout() {
		return getFooterLayoutResource() > 0;
	}
	
	/**
	 * 更新头部尾部布局数据，并刷新存在的头部和尾部。
	 *
	 * @param hfd 更新的数据。
	 */
	public void setHFData(HF hfd) {
		mHF = hfd;
		if (isExistHeadLayout()) {
			notifyItemChanged(0);
		}
		if (isExistFooterLayout()) {
			// The footer position is read after the data count, so it points at the current last
			// row.
			notifyItemChanged(getItemCount() - 1);
		}
	}
	
	
	/**
	 * 绑定头布局的数据，此方法被调用前避免了mHF空指针，调用时无需判空。
	 *
	 * @param holder 封装视图，这里用于更好的获取布局的id。
	 * @param hfd    泛型类对象。
	 */
	protected abstract void bindHeadData(ViewHolder holder, HF hfd);
	
	/**
	 * 绑定尾布局的数据，此方法被调用前避免了mHF空指针，调用时无需判空。
	 *
	 * @param holder 封装视图，这里用于更好的获取布局的id。
	 * @param hfd    泛型类对象。
	 */
	protected abstract void bindFooterData(ViewHolder holder, HF hfd);
	
}
