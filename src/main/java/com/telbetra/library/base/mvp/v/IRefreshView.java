package com.telbetra.library.base.mvp.v;

import java.util.List;

/**
 * 具刷新能力的 V 层接口，泛型为列表数据的类型
 */
public interface IRefreshView<T> extends IBaseRefreshView {

    /**
     * 刷新数据结果
     *
     * @param data 刷新数据
     */
    void setRefreshData(List<T> data);

    /**
     * 加载更多数据结果
     *
     * @param data 更多数据
     */
    void setLoadmoreData(List<T> data);
}
