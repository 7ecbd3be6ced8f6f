package com.telbetra.library.base.mvp.p;

/**
 * 具刷新能力的 Presenter 接口
 */
public interface IRefreshPresenter extends IBasePresenter {

    /**
     * 刷新数据
     *
     * @param displayLoading 是否展示 loading
     */
    void refresh(boolean displayLoading);

    /**
     * 加载更多数据
     */
    void loadmore();
}
