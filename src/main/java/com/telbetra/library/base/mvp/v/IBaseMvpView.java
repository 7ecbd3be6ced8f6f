/*
 * View contract that adds loading, empty and no-network state views. Each can be shown in a
 * default form, from a resource id or from text, and concealAll hides them.
 */
package com.telbetra.library.base.mvp.v;

/**
 * 扩展常用接口
 */
public interface IBaseMvpView extends IBaseView {

    /**
     * 显示 Loading
     */
    void displayLoading();

    void displayLoading(int resId);

    void displayLoading(String text);

    /**
     * 显示空数据
     */
    void displayEmpty();

    void displayEmpty(int resId);

    void displayEmpty(String text);

    /**
     * 显示无网络
     */
    void displayNoNetwork();

    void displayNoNetwork(int resId);

    void displayNoNetwork(String text);

    /**
     * 隐藏所有状态视图
     */
    void concealAll();
}
