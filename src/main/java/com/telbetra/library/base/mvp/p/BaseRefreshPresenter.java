/*
 * Keeps page state for list screens. refreshData and loadMoreData turn the view's load-more on or
 * off, show the empty view or hide all state views, and advance currentPage when a full page
 * arrives. Load-more follows the list bean's hasNextPage when a bean is given, and otherwise
 * whether the page came back full. isEmptyData only holds while currentPage is at most 1, so
 * resetPage has to run before a refresh for an empty result to reach displayEmpty.
 */
package com.telbetra.library.base.mvp.p;

import com.telbetra.library.app.BaseApp;
import com.telbetra.library.base.entity.gson.BaseListBean;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.v.IBaseRefreshView;

import java.util.List;

/**
 * 可刷新的 P 层默认实现，包含常用的分页、数据处理、UI 操作
 */
public abstract class BaseRefreshPresenter<M extends IBaseModel, V extends IBaseRefreshView> extends BasePresenter<M, V> implements IRefreshPresenter {

    protected int currentPage = 1;//当前页

    public BaseRefreshPresenter(V view) {
        super(view);
    }

    /**
     * 处理刷新数据
     * @param data 获取接口返回的数据
     * @return 处理后的数据
     */
    @SuppressWarnings("unchecked")
    protected <T> List<T> refreshData(List<T> data, BaseListBean baseList) {
        // This is set even for an empty result, so later system errors go to onFailed instead of
        // the no-network page.
        hasLoadData = true;
        ((IBaseRefreshView) mView).setEnableLoadmore(isEnableLoadmore(data, baseList));
        // On an empty first page the page number does not advance.
        if (isEmptyData(data)) {
            ((IBaseRefreshView) mView).displayEmpty();
        } else {
            ((IBaseRefreshView) mView).concealAll();
            addPageNumber(data);
            return data;
        }
        return data;
    }

    protected  <T> List<T> refreshData(List<T> data) {
        return refreshData(data, null);
    }

    /**
     * 处理加载更多数据
     * @param data 获取接口返回的数据
     * @return 处理后的数据
     */
    @SuppressWarnings("unchecked")
    protected <T> List<T> loadMoreData(List<T> data, BaseListBean baseList) {
        ((IBaseRefreshView) mView).setEnableLoadmore(isEnableLoadmore(data, baseList));
        // Unlike refreshData, there is no empty check here, so an empty extra page only turns off
        // load-more through a false isEnableLoadmore.
        addPageNumber(data);
        return data;
    }

    protected <T> boolean isEnableLoadmore(List<T> data, BaseListBean baseList) {
        if (baseList != null){
            // The server's hasNextPage flag takes precedence over the page-size heuristic.
            return baseList.isHasNextPage();
        } else {
            return isLoadMore(data);
        }
    }

    protected <T> List<T> loadMoreData(List<T> data) {
        return loadMoreData(data, null);
    }

    /**
     * 重置页码
     */
    protected void resetPage() {
        currentPage = 1;
    }

    /**
     * 判断是否为空数据：仅在第一页且数据为 null 或为空时成立
     */
    private <T> boolean isEmptyData(List<T> data){
        return currentPage <= 1 && (data == null || data.isEmpty());
    }

    /**
     * 页码增加
     */
    private <T> void addPageNumber(List<T> data) {
        // With pageSize 20, a 20-item page moves page 1 to 2. A 19-item page leaves currentPage
        // unchanged.
        if (data != null && data.size() >= pageSize()) {
            currentPage ++;
        }
    }

    /**
     *  判断是否有更多数据：返回条数不少于页码大小时认为还有更多数据
     */
    protected <T> boolean isLoadMore(List<T> data) {
        return data != null && data.size() >= pageSize();
    }

    /**
     * 页码大小
     * 由 BaseApp 配置提供
     */
    protected int pageSize(){
        // The size is read from the BaseApp configuration on every call, not cached.
        return BaseApp.getConfiguration().PAGE_SIZE();
    }
}
