package com.telbetra.library.base.mvp.v;

/**
 * 分页能力接口
 */
public interface IBaseRefreshView extends IBaseMvpView {

    /**
     * 完成加载更多刷新
     *
     */
    void finishLoadmore();

    /**
     * 完成刷新
     *
     */
    void finishRefresh();

    /**
     * 是否开启上拉加载
     *
     * @param enableLoadmore 是否开启上拉加载
     */
    void setEnableLoadmore(boolean enableLoadmore);
}
