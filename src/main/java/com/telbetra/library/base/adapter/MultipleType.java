package com.telbetra.library.base.adapter;

/**
 * @描述：MultipleType是用来获取布局的接口，将获取布局的逻辑抽离出来。
 */
public interface MultipleType<T> {
	/**
	 * 获取布局id。
	 *
	 * @param item     item子项
	 * @param position 位置
	 * @return 布局id
	 */
	int getLayoutId(T item, int position);
}
